/*
 * Calls ServiceClient.getUnPayOrder off the UI thread, forwarding the handler, an integer flag and
 * the user id. The constructor takes flag before userId, in the same order as the call.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncUnPayOrderTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String userId;
	private int flag;
	public AsyncUnPayOrderTask(Handler handler, int flag, String userId) {
		this.handler = handler;
		this.userId = userId;
		this.flag = flag;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getUnPayOrder(handler, flag, userId);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
