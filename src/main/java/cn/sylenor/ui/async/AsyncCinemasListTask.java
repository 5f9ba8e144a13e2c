/*
 * Calls ServiceClient.getCinemasList on an AsyncTask worker thread. Its only state is the handler,
 * which is passed through, and the task's result is always null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncCinemasListTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	
	public AsyncCinemasListTask(Handler handler) {
		this.handler = handler;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getCinemasList(handler);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
