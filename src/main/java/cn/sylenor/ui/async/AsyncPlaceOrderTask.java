/*
 * Places an order off the UI thread. doInBackground reads the shared Contant.LoginInfo.member and
 * derives the user id from it. It then calls ServiceClient.doPlaceOrder with the handler, plan id,
 * cinema id, SMS mobile and seat ids. The task returns null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.base.Contant;
import cn.sylenor.service.ServiceClient;

public class AsyncPlaceOrderTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String planId;
	private String cinemaId;
	private String receiveSMSMobile;
	private String seatIds;
	
	public AsyncPlaceOrderTask(Handler handler, String planId,
			String cinemaId, String receiveSMSMobile, String seatIds) {
		super();
		this.handler = handler;
		this.planId = planId;
		this.cinemaId = cinemaId;
		this.receiveSMSMobile = receiveSMSMobile;
		this.seatIds = seatIds;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// With no member logged in, the order sends an empty user id rather than null. In that
		// case userId stays "", while the relation id argument becomes null.
		String userId = "";
		// The empty branch leaves userId as "" for the no-member case. Only a non-null member
		// supplies its id.
		if(Contant.LoginInfo.member == null){
		}else{
			userId = Contant.LoginInfo.member.getId();
		}
		// Reads the member relation id from the logged-in member as well, when there is one.
		ServiceClient.doPlaceOrder(handler, 
				userId, planId, cinemaId, 
				receiveSMSMobile, seatIds,Contant.LoginInfo.member == null ? null : Contant.LoginInfo.member.getMemberRelationId());
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
