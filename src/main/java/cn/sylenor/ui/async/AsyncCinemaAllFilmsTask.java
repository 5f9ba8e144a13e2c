/*
 * Calls ServiceClient.getCinemaAllFilms for one cinema id on an AsyncTask worker thread, keeping
 * the call off the UI thread and forwarding the stored handler. doInBackground returns null, so
 * onPostExecute receives null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncCinemaAllFilmsTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String cinemaId;

	public AsyncCinemaAllFilmsTask(Handler handler, String cinemaId) {
		this.handler = handler;
		this.cinemaId = cinemaId;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getCinemaAllFilms(handler, cinemaId);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
