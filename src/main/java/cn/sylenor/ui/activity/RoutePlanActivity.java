/*
 * Shows routes from the current position to a cinema by transit, driving and walking, with one tab
 * and one list per mode plus a shared step list, lv_plan. onCreate reads the cinema name, address
 * and coordinates from the intent extras into the end node. It then wires each tab and list to its
 * mode index, shows the transit mode and starts a location request. When the handler gets the
 * location, it runs the three searches from there to the end node and fills the three lists.
 * Tapping a route fills lv_plan with that route's steps, and switching tabs hides lv_plan again.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.base.Contant.BundleKey;
import cn.sylenor.ui.adapter.RouteDriveAdapter;
import cn.sylenor.ui.adapter.RoutePlanDriveAdapter;
import cn.sylenor.ui.adapter.RoutePlanTransitAdapter;
import cn.sylenor.ui.adapter.RoutePlanWalkAdapter;
import cn.sylenor.ui.adapter.RouteTransitAdapter;
import cn.sylenor.ui.adapter.RouteWalkAdapter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import solrivio.demo.BDBaseActivity;

/**
 * 到影院的路线：从当前位置出发的公交、驾车、步行方案，点一条方案列出它的各步
 */
@SuppressLint("HandlerLeak")
public class RoutePlanActivity extends BDBaseActivity {

	private static final int SUCCESS_LOCATION = 10002;
	/**
	 * These constants index both tabs and lists, so the arrays built in onCreate must keep the
	 * same order: transit, drive, walk.
	 */
	private static final int TRANSIT = 0, DRIVE = 1, WALK = 2;

	private PlanNode end;
	private View[] tabs;
	private ListView[] lists;
	private ListView lv_plan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.activity_routeplan);
		Bundle bundle = getIntent().getExtras();
		String address = bundle.getString(BundleKey.BUNDLE_KEY_CINEMAADDRESS);
		setTitleText(bundle.getString(BundleKey.BUNDLE_KEY_CINEMANAME));
		((TextView) findViewById(R.id.tv_end)).setText(address);
		// Latitude and longitude arrive as strings, and Double.parseDouble throws if either extra
		// is missing or not numeric.
		end = PlanNode.withLocation(address, Double.parseDouble(bundle.getString(BundleKey.BUNDLE_KEY_LATITUDE)),
				Double.parseDouble(bundle.getString(BundleKey.BUNDLE_KEY_LONGITUDE)));
		tabs = new View[] { findViewById(R.id.iv_transit), findViewById(R.id.iv_drive), findViewById(R.id.iv_walk) };
		lists = new ListView[] { (ListView) findViewById(R.id.lv_transit), (ListView) findViewById(R.id.lv_drive),
				(ListView) findViewById(R.id.lv_walk) };
		lv_plan = (ListView) findViewById(R.id.lv_plan);
		for (int i = 0; i < tabs.length; i++) {
			// Each listener captures its own copy of the loop index, so every tab and list keeps
			// the mode it was created for.
			final int mode = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectMode(mode);
				}
			});
			lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked item is whatever the route list's adapter returns from getItem,
					// and showSteps casts it to that mode's route line type.
					showSteps(mode, parent.getItemAtPosition(position));
				}
			});
		}
		// The lists have no adapters yet, so the transit list stays empty until the location
		// message arrives.
		selectMode(TRANSIT);
		new BaiduLocation(this, SUCCESS_LOCATION, handler);
	}

	private void selectMode(int mode) {
		for (int i = 0; i < tabs.length; i++) {
			// The chosen tab is fully opaque and the others are at 40% alpha, and only the chosen
			// mode's list is visible.
			tabs[i].setAlpha(i == mode ? 1f : 0.4f);
			lists[i].setVisibility(i == mode ? View.VISIBLE : View.GONE);
		}
		// Hides steps left over from a route picked under another mode.
		lv_plan.setVisibility(View.GONE);
	}

	/** 一条方案的各步 */
	private void showSteps(int mode, Object line) {
		BaseAdapter adapter;
		if (mode == TRANSIT) {
			adapter = new RoutePlanTransitAdapter(this, ((TransitRouteLine) line).getAllStep());
		} else if (mode == DRIVE) {
			adapter = new RoutePlanDriveAdapter(this, ((DrivingRouteLine) line).getAllStep());
		} else {
			adapter = new RoutePlanWalkAdapter(this, ((WalkingRouteLine) line).getAllStep());
		}
		lv_plan.setAdapter(adapter);
		lv_plan.setVisibility(View.VISIBLE);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what value are ignored.
			if (msg.what == SUCCESS_LOCATION) {
				BDLocation location = (BDLocation) msg.obj;
				// The start node is labelled with the route_my_location string and placed at the
				// reported coordinates.
				PlanNode start = PlanNode.withLocation(getString(R.string.route_my_location), location.getLatitude(),
						location.getLongitude());
				lists[TRANSIT].setAdapter(new RouteTransitAdapter(RoutePlanActivity.this, RoutePlanSearch.transitSearch(start, end)));
				lists[DRIVE].setAdapter(new RouteDriveAdapter(RoutePlanActivity.this, RoutePlanSearch.drivingSearch(start, end)));
				lists[WALK].setAdapter(new RouteWalkAdapter(RoutePlanActivity.this, RoutePlanSearch.walkingSearch(start, end)));
			}
		}
	};
}
