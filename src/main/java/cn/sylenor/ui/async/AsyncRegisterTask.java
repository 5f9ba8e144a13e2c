/*
 * Calls ServiceClient.doRegister off the UI thread with the handler plus mobile, valiCode,
 * outTime, nickName and password. The constructor stores these exactly as given, and the task's
 * result is always null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.sylenor.service.ServiceClient;

public class AsyncRegisterTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String mobile;
	private String valiCode;
	private String outTime;
	private String nickName;
	private String password;
	
	public AsyncRegisterTask(Handler handler, String mobile, String valiCode,
			String outTime, String nickName, String password) {
		this.handler = handler;
		this.mobile = mobile;
		this.valiCode = valiCode;
		this.outTime = outTime;
		this.nickName = nickName;
		this.password = password;
	}
	@Override
	protected String doInBackground(Void... arg0) {
		// The order here must match doRegister's parameters. All five values are Strings, so
		// swapping two of them would still compile without any error.
		ServiceClient.doRegister(handler, 
				mobile, valiCode, outTime, nickName, password);
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
