/*
 * Calls ServiceClient.getTicketCity with the stored handler on a worker thread. Nothing is
 * returned from doInBackground, so onPostExecute sees null and only defers to the superclass.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncCityListTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	
	public AsyncCityListTask(Handler handler) {
		this.handler = handler;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getTicketCity(handler);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
