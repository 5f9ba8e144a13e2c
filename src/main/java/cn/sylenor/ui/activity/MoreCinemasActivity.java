/*
 * Shows a list of cinemas handed over by the previous screen and opens a cinema's detail page on
 * tap. onCreate reads the list and a latitude/longitude pair from the intent. initView registers
 * the activity in Contant.activityList and builds the adapter, and updateListView then passes the
 * coordinates to the adapter and refreshes it.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.CinemaLists;
import cn.sylenor.ui.adapter.MoreCinemasListViewAdapter;
import cn.sylenor.utils.HLog;

import java.util.ArrayList;

/**
 * 
 *
 * @description 更多影院
 */
public class MoreCinemasActivity extends BaseActivity {

    private ListView lv_cinema_scope;

    private Context context;

    private MoreCinemasListViewAdapter moreCinemasListViewAdapter;

    private String TAG = MoreCinemasActivity.class.getSimpleName();

    private ArrayList<CinemaLists> cinemaList;

    private String latitude;

    private String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	baseSetContentView(R.layout.more_cinemas_activity);
	context = this;
	setTitleText(getResources().getString(R.string.more_cinemas));
	setBgColor(getResources().getColor(R.color.general_bg));
	cinemaList = (ArrayList<CinemaLists>) getIntent().getSerializableExtra("bundle_key_cinemaid");
	latitude = (String) getIntent().getSerializableExtra("bundle_key_latitude");
	longitude = (String) getIntent().getSerializableExtra("bundle_key_longitude");
	// The intent must carry a non-null list under "bundle_key_cinemaid", since size() is called on
	// it before any view is built.
	HLog.d(TAG, "-->>" + cinemaList.size());
	initView();
	updateListView();
    }

    private void updateListView() {
	// The adapter only exists after initView, so this must run after it; otherwise the null check
	// skips the update.
	if (moreCinemasListViewAdapter != null) {
	    moreCinemasListViewAdapter.update(latitude, longitude, cinemaList);
	    moreCinemasListViewAdapter.notifyDataSetChanged();
	}

    }

    private void initView() {

	if (Contant.activityList == null) {
	    Contant.activityList = new ArrayList<>();
	}
	Contant.activityList.add(this);

	lv_cinema_scope = (ListView) findViewById(R.id.lv_cinema_scope);
	moreCinemasListViewAdapter = new MoreCinemasListViewAdapter(context, cinemaList);
	lv_cinema_scope.setAdapter(moreCinemasListViewAdapter);

	lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		CinemaLists cinemaLists = moreCinemasListViewAdapter.getItem(position);
		// The row's cinema id is the only per-item value passed; the other arguments are fixed for
		// every row.
		ToActivity.goToCinemaInfoActivity(context, false, cinemaLists.getCinemaId(), "-1");

	    }
	});

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	if (Contant.activityList == null) {
	    Contant.activityList = new ArrayList<>();
	}
	// Removes the last entry rather than this instance, which is this activity only if activities
	// leave the list in reverse order of registration.
	Contant.activityList.remove(Contant.activityList.size() - 1);
    }

}
