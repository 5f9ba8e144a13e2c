/*
 * Runs ServiceClient.getAllSeats for one plan id on an AsyncTask worker thread and passes the
 * caller's handler through unchanged; doInBackground always returns null, so onPostExecute gets
 * null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncAllSeatsTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String planId;

	public AsyncAllSeatsTask(Handler handler, String planId) {
		this.handler = handler;
		this.planId = planId;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getAllSeats(handler, planId);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
