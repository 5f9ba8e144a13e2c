/*
 * Calls ServiceClient.getSoldSeats for one plan id on an AsyncTask worker thread and passes the
 * stored handler through. doInBackground returns null, so onPostExecute receives null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncSoldSeatsTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String planId;

	public AsyncSoldSeatsTask(Handler handler, String planId) {
		this.handler = handler;
		this.planId = planId;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getSoldSeats(handler, planId);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
