/*
 * Holds a handler, film id, cinema id, plan date and an integer time type for a background task.
 * Its doInBackground returns null at once, so onPostExecute receives null.
 */
package cn.sylenor.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

public class AsyncFilmPlanTask extends AsyncTask<Void, Void, String>{
	private Handler handler;
	private String filmId;
	private String cinemaId;
	private String planDate;
	/**
	 * A plain int that is stored exactly as the caller passes it, with no range check in this
	 * class.
	 */
	private int timeType;
	
	
	public AsyncFilmPlanTask(Handler handler, String filmId, String cinemaId,
			String planDate, int timeType) {
		super();
		this.handler = handler;
		this.filmId = filmId;
		this.cinemaId = cinemaId;
		this.planDate = planDate;
		this.timeType = timeType;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return null;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
}
