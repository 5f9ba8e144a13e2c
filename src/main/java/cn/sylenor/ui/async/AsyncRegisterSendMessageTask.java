/*
 * Calls ServiceClient.doSendMessage for one mobile number on an AsyncTask worker thread,
 * forwarding the caller's handler unchanged. doInBackground returns null, so onPostExecute has no
 * result.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncRegisterSendMessageTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String mobile;
	
	public AsyncRegisterSendMessageTask(Handler handler, String mobile) {
		this.handler = handler;
		this.mobile = mobile;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.doSendMessage(handler, mobile);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
