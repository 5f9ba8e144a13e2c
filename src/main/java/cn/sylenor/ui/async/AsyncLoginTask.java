/*
 * Passes a mobile number and password, together with the handler, to ServiceClient.doLogin on an
 * AsyncTask worker thread, which keeps the call off the UI thread. The task's own result is always
 * null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncLoginTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String mobile;
	private String password;
	
	public AsyncLoginTask(Handler handler, String mobile, String password) {
		this.handler = handler;
		this.mobile = mobile;
		this.password = password;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.doLogin(handler, mobile, password);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
