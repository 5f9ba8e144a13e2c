/*
 * Calls ServiceClient.getUpcomingMovies on a worker thread and forwards the stored handler. The
 * task returns null, so onPostExecute has no result to use.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncUpcomingMoviesTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	
	public AsyncUpcomingMoviesTask(Handler handler) {
		this.handler = handler;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getUpcomingMovies(handler);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
