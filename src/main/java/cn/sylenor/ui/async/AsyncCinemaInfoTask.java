/*
 * Calls ServiceClient.getCinemaInfo on a background thread with the stored handler and cinema id.
 * The task's own result is always null, and nothing beyond the superclass runs when it completes.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncCinemaInfoTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String cinemaId;

	public AsyncCinemaInfoTask(Handler handler, String cinemaId) {
		this.handler = handler;
		this.cinemaId = cinemaId;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getCinemaInfo(handler, cinemaId);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
