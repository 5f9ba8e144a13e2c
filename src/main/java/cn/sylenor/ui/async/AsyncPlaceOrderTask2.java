/*
 * Stores a handler, plan id, cinema id and seat ids. doInBackground takes String varargs and reads
 * the member's id and mobile only when Contant.LoginInfo.member is set. It always returns null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.base.Contant;

public class AsyncPlaceOrderTask2 extends AsyncTask<String, Void, String>{
	private Handler handler;
	private String planId;
	private String cinemaId;
	private String seatIds;
	
	public AsyncPlaceOrderTask2(Handler handler, String planId,
			String cinemaId, String seatIds) {
		super();
		this.handler = handler;
		this.planId = planId;
		this.cinemaId = cinemaId;
		this.seatIds = seatIds;
	}

	@Override
	protected String doInBackground(String... arg0) {
		if(Contant.LoginInfo.member != null){
			Contant.LoginInfo.member.getId();
			Contant.LoginInfo.member.getMobile();
		}
		return null;
	}

}
