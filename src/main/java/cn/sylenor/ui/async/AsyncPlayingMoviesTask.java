/*
 * Calls ServiceClient.getPlayingMovies on a worker thread with the stored handler. The task yields
 * null to onPostExecute, which only defers to the superclass.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncPlayingMoviesTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	
	public AsyncPlayingMoviesTask(Handler handler) {
		this.handler = handler;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getPlayingMovies(handler);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
