/*
 * Shows a list of cities grouped by sort letter, with a side letter index and an option to pick
 * the located city, and records the chosen city. onCreate shows a loading dialog and calls
 * loadData, which requests the city data with mHandler. On SUCCESS the handler caches the JSON in
 * the database, flattens the data into CityModel rows and letter strings, inflates the layout with
 * initData, attaches the adapter and only then starts location, whose answer comes back as
 * LOCATION_SUCCESS. A pick writes name and id into the shared Contant.CityInfo statics and
 * SharedPreferences, then opens MenuActivity or broadcasts a refresh and finishes. setCityInfo and
 * isExistCityCacheFromDB work only from the database cache and take the context from their caller.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.cn.sylenor.bean.CityIdName;
import base.cn.sylenor.bean.Citys;
import base.cn.sylenor.bean.TicketCity;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.city.model.CityModel;
import cn.sylenor.city.view.MyLetterListView;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.fragment.TicketsFragment;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BaiduLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityListActivity extends BaseActivity {

	private BaseAdapter adapter;
	private MyLetterListView letterListView;
	/**
	 * Maps a sort letter to the list position of its first city; rebuilt by each ListAdapter
	 * constructor.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * One slot per list row; only a row that starts a new letter holds that letter, the rest stay
	 * null.
	 */
	private String[] sections;
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;// 浮动显示字母
	public static final int SUCCESS = 0;
	private Context context;
	private TextView tv_city;
	private RelativeLayout rl_location_city;
	private RelativeLayout rl_selected_city;
	private LinearLayout ll_locationing;
	private LinearLayout ll_location_result;
	private TextView tv_location_city_result;
	private TextView tv_location_tip;
	private TextView location_without_result;
	private TextView tv_location_img;
	/**
	 * Stays true unless the starting intent carries "bundle_key_istomenu".
	 */
	private boolean isToMenu = true;
	private ListView mCityLit;
	private ArrayList<CityModel> mCityNames;
	private SQLiteDatabase database;
	/**
	 * Letter groups in Contant.letters order, so group i belongs to Contant.letters[i]; a group
	 * may be null.
	 */
	private List<List<CityIdName>> letterList;
	/**
	 * Letters for the side index: "#" followed by each letter whose group is non-empty.
	 */
	private List<String> letterStrList;
	private LoadingDialog loadDialog;

	private static final int LOCATION_SUCCESS = 10001;
	/**
	 * Set in onDestroy so that mHandler ignores messages that arrive afterwards.
	 */
	private boolean mDestroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleText(getString(R.string.city_title));
		context = this;
		try {
			// getExtras() returns null when the intent has no extras; the exception is swallowed
			// and isToMenu keeps its default.
			isToMenu = getIntent().getExtras().getBoolean(
					"bundle_key_istomenu");
		} catch (Exception e) {

		}
		loadDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		loadDialog.show();
		// The content layout is set only when the SUCCESS message arrives, so until then only the
		// loading dialog shows.
		loadData();
	}

	public void CityListActivity() {

	}

	/**
	 * Must run before setAdapter, because it inflates the layout that mCityLit and the letter view
	 * come from.
	 */
	private void initData() {
		baseSetContentView(R.layout.city_list);
		initView();
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		mCityLit.setOnItemClickListener(new CityListOnItemClick());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
		// Drops queued network and location messages so they cannot touch views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		// handler only exists once the city list has been loaded
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// The overlay sits directly in the WindowManager, not in the activity layout, so it has to
		// be removed here; getParent() is null when addView failed.
		if (overlay != null && overlay.getParent() != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.removeView(overlay);
		}
	}

	/**
	 * Flattens the letter groups into one row list in group order, so same-letter rows are
	 * adjacent. Example: group 0 with two cities, group 1 null, group 2 with one city gives three
	 * rows sorted letters[0], letters[0], letters[2] and index "#", letters[0], letters[2]. A null
	 * citys returns an empty list and leaves letterList and letterStrList as they were.
	 */
	private ArrayList<CityModel> getCityNames(Citys citys) {
		ArrayList<CityModel> cityNameList = new ArrayList<CityModel>();
		List<CityIdName> citName = new ArrayList<CityIdName>();
		if (null != citys) {
			letterList = new ArrayList<List<CityIdName>>();
			letterStrList = new ArrayList<String>();
			letterStrList.add("#");
			letterList.add(citys.getA());
			letterList.add(citys.getB());
			letterList.add(citys.getC());
			letterList.add(citys.getD());
			letterList.add(citys.getE());
			letterList.add(citys.getF());
			letterList.add(citys.getG());
			letterList.add(citys.getH());
			letterList.add(citys.getI());
			letterList.add(citys.getJ());
			letterList.add(citys.getK());
			letterList.add(citys.getL());
			letterList.add(citys.getM());
			letterList.add(citys.getN());
			letterList.add(citys.getO());
			letterList.add(citys.getP());
			letterList.add(citys.getQ());
			letterList.add(citys.getR());
			letterList.add(citys.getS());
			letterList.add(citys.getT());
			letterList.add(citys.getU());
			letterList.add(citys.getV());
			letterList.add(citys.getW());
			letterList.add(citys.getX());
			letterList.add(citys.getY());
			letterList.add(citys.getZ());

			for (int i = 0; i < letterList.size(); i++) {
				// The null test in the loop condition makes a missing group yield no rows.
				for (int j = 0; letterList.get(i) != null
						&& j < letterList.get(i).size(); j++) {
					CityModel city = new CityModel();
					city.setCityName(letterList.get(i).get(j).getCityName());
					// The sort key is taken from Contant.letters at the same index i as the group. The
					// order of the citys.getA()..getZ() adds must stay aligned with Contant.letters's
					// indexes.
					city.setNameSort(Contant.letters[i]);
					cityNameList.add(city);
				}
				// A letter enters the side index only when its group has at least one city.
				if (null != letterList.get(i)) {
					if (letterList.get(i).size() != 0) {
						letterStrList.add(Contant.letters[i]);
					}
				}
			}
		}
		return cityNameList;
	}

	/**
	 * Returns null for a null list; otherwise copies the entries in the same order.
	 */
	private String[] list2Array(List<String> arrayList) {
		if (arrayList == null) {
			return null;
		}
		String[] array = new String[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			array[i] = arrayList.get(i);
		}
		return array;
	}

	private void setAdapter(List<CityModel> list) {
		// A null list leaves the ListView without an adapter, as when the first response was not
		// usable.
		if (list != null) {
			adapter = new ListAdapter(this, list);
			mCityLit.setAdapter(adapter);
		}
	}

	/**
	 * The letter popup is a window-level view that is not touchable or focusable, so touches reach
	 * the list beneath; an addView failure is swallowed and the view stays detached.
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		try {
			windowManager.addView(overlay, lp);
		} catch (Exception e) {

		}
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no row, such as "#", do nothing; sections[position] is non-null because
			// alphaIndexer only stores positions where a section starts.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mCityLit.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first makes each touch restart the 1.5 second timer.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	/**
	 * A Runnable posted on the main-thread handler, not a separate thread; it hides the letter
	 * popup.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Besides serving rows, the constructor rebuilds the activity's alphaIndexer and sections.
	 * Example: sort letters X, X, Y give alphaIndexer {X:0, Y:2} and sections [X, null, Y].
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CityModel> list;

		public ListAdapter(Context context, List<CityModel> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;

			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).getNameSort();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort()
						: " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getCityName());
			String currentStr = list.get(position).getNameSort();
			String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort()
					: " ";
			// Recycled views keep their old header state, so visibility is set in both branches.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
		}

	}

	/**
	 * The current city text comes from the shared Contant.CityInfo.cityName, not from the
	 * downloaded list.
	 */
	private void initView() {
		mCityLit = (ListView) findViewById(R.id.city_list);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		tv_city = (TextView) findViewById(R.id.tv_city);
		rl_selected_city = (RelativeLayout) findViewById(R.id.rl_selected_city);
		ll_locationing = (LinearLayout) findViewById(R.id.ll_locationing);
		ll_location_result = (LinearLayout) findViewById(R.id.ll_location_result);
		tv_location_city_result = (TextView) findViewById(R.id.tv_location_city_result);
		tv_location_tip = (TextView) findViewById(R.id.tv_location_tip);
		location_without_result = (TextView) findViewById(R.id.location_without_result);
		rl_location_city = (RelativeLayout) findViewById(R.id.rl_location_city);
		tv_location_img = (TextView) findViewById(R.id.tv_location_img);
		rl_location_city.setOnClickListener(new MyClick());
		rl_selected_city.setOnClickListener(new MyClick());

		tv_city.setText(Contant.CityInfo.cityName);
	}

	class CityListOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Sets a static flag on TicketsFragment before the city changes.
			TicketsFragment.isClickCityDialog = true;
			CityModel cityModel = (CityModel) mCityLit.getAdapter().getItem(pos);
			Toast.makeText(CityListActivity.this, cityModel.getCityName(),
					Toast.LENGTH_SHORT).show();
			Contant.CityInfo.cityName = cityModel.getCityName();
			// Needs letterList from getCityNames; the id is found by name inside the group of this
			// row's sort letter.
			Contant.CityInfo.cityId = getCityIdByCityName(
					cityModel.getCityName(), cityModel.getNameSort());
			saveCityName(Contant.CityInfo.cityName, Contant.CityInfo.cityId);

			if (isToMenu) {
				goToMenuActivity();
			} else {
				// Only the tickets or cinemas tab gets a refresh broadcast; other tabs simply see
				// the activity finish.
				if(MenuActivity.MENU_SELECTED == MenuActivity.TICKETS){
					Intent mIntent = new Intent("tickets_fragment_refresh");
					mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
					sendBroadcast(mIntent);
				}else if(MenuActivity.MENU_SELECTED == MenuActivity.CINEMAS){
					Intent mIntentCinemas = new Intent("cinemas_fragment_refresh");
					sendBroadcast(mIntentCinemas);
				}
				
				finish();
			}

		}

	}

	private void goToMenuActivity() {
		Intent intent = new Intent(context, MenuActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Handles both header rows; the located-city row uses cityNameTemp and citySortNameTemp, which
	 * checkCityIsExist sets only on a match.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_location_city:
				// isLocationFail stays true until a located city matches a list entry, so until
				// then only the tip is shown.
				if (isLocationFail) {
					String msg_content = CityListActivity.this.context
							.getResources().getString(R.string.city_list_tips);
					ToastUtil.showMessage(CityListActivity.this.context,
							msg_content);
				} else {
					Contant.CityInfo.cityName = cityNameTemp;
					Contant.CityInfo.cityId = getCityIdByCityName(
							cityNameTemp, citySortNameTemp);
					saveCityName(Contant.CityInfo.cityName,
							Contant.CityInfo.cityId);
					if (isToMenu) {
						goToMenuActivity();
					} else {
						
						if(MenuActivity.MENU_SELECTED == MenuActivity.TICKETS){
							Intent mIntent = new Intent("tickets_fragment_refresh");
							mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
							sendBroadcast(mIntent);
						}else if(MenuActivity.MENU_SELECTED == MenuActivity.CINEMAS){
							Intent mIntentCinemas = new Intent("cinemas_fragment_refresh");
							sendBroadcast(mIntentCinemas);
						}
						
						CityListActivity.this.finish();
					}
				}

				break;
			case R.id.rl_selected_city:
				// Treats empty text or the placeholder text as no city chosen.
				if (tv_city.getText().toString() == null
						|| tv_city.getText().toString().equals("")
						|| tv_city.getText().toString().equals("无")) {
					String msg_content = CityListActivity.this.context
							.getResources().getString(R.string.city_list_tips);
					ToastUtil.showMessage(CityListActivity.this.context,
							msg_content);
				} else {
					// Finishes without changing the stored city.
					CityListActivity.this.finish();
				}
				break;
			default:
				break;
			}
		}
	}

	private void loadData() {
		// initData runs only from the SUCCESS message, so with no network the dialog closes and
		// the city layout is never shown.
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.getTicketCity(mHandler);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
			if (loadDialog != null)
				loadDialog.dismiss();
		}
	}

	/**
	 * A nameSort not in Contant.letters falls back to group 0; in both loops the last match wins,
	 * and no name match returns null. letterList and the chosen group must be non-null here.
	 */
	private String getCityIdByCityName(String name, String nameSort) {
		String cityId = null;
		int index = 0;
		for (int i = 0; i < Contant.letters.length; i++) {
			if (Contant.letters[i].equals(nameSort)) {
				index = i;
			}
		}
		for (int j = 0; j < letterList.get(index).size(); j++) {
			if (letterList.get(index).get(j).getCityName().equals(name)) {
				cityId = letterList.get(index).get(j).getId();
			}
		}

		return cityId;

	}

	private void saveCityName(String name, String id) {
		// Stored in the "city_name" preferences file; commit() writes synchronously.
		SharedPreferences sp = context.getSharedPreferences("city_name",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("city_name", name);
		editor.putString("city_id", id);
		editor.commit();
	}

	private void locationAddress() {
		// The result is handled as a LOCATION_SUCCESS message on mHandler, with a BDLocation or
		// null as obj.
		new BaiduLocation(context, LOCATION_SUCCESS, mHandler);
	}

	private void dealLocationFail() {
		ll_locationing.setVisibility(View.GONE);
		location_without_result.setVisibility(View.VISIBLE);
		tv_location_img.setVisibility(View.VISIBLE);
		tv_location_img.setBackgroundResource(R.drawable.location_failure);
	}

	private boolean isLocationFail = true;

	/**
	 * A located city that is missing from the list shows the failure icon but leaves
	 * isLocationFail true, so tapping the row gives only the tip.
	 */
	private void dealLocationInfo(BDLocation locationInfo) {
		ll_locationing.setVisibility(View.GONE);
		if (locationInfo.getCity() != null
				&& !locationInfo.getCity().equals("")) {
			ll_location_result.setVisibility(View.VISIBLE);
			tv_location_city_result.setText(locationInfo.getCity());

			if (checkCityIsExist(locationInfo.getCity())) {
				tv_location_img.setVisibility(View.VISIBLE);
				tv_location_img.setBackgroundResource(R.drawable.location_success);
				tv_location_tip.setVisibility(View.VISIBLE);
				tv_location_tip.setText("定位结果");
				isLocationFail = false;
			} else {
				tv_location_tip.setVisibility(View.VISIBLE);
				tv_location_img.setVisibility(View.VISIBLE);
				tv_location_img.setBackgroundResource(R.drawable.location_failure);
			}
		} else {
			dealLocationFail();
		}
	}

	private String cityNameTemp;
	private String citySortNameTemp;

	/**
	 * Drops the last character when 市, 州, 县 or 省 occurs after index 0, e.g. a four-character name
	 * ending in 市 becomes its first three characters. The rest is compiled as a regular
	 * expression, and find() accepts any list name containing it; the first match wins and fills
	 * the temp fields.
	 */
	private boolean checkCityIsExist(String cityName) {
		String replaceStr;
		if (cityName.lastIndexOf("市") > 0 || cityName.lastIndexOf("州") > 0
				|| cityName.lastIndexOf("县") > 0 || cityName.lastIndexOf("省") > 0) {
			replaceStr = cityName.substring(0, cityName.length() - 1);
		} else {
			replaceStr = cityName;
		}
		boolean iscitynameExist = false;
		if (mCityNames == null) {
			return false;
		}
		int size = mCityNames.size();
		Pattern p = Pattern.compile(replaceStr);
		for (int i = 0; i < size; i++) {
			Matcher m = p.matcher(mCityNames.get(i).getCityName());
			if (m.find()) {
				iscitynameExist = true;
				cityNameTemp = mCityNames.get(i).getCityName();
				citySortNameTemp = mCityNames.get(i).getNameSort();
				break;
			}
		}

		return iscitynameExist;
	}

	/**
	 * Created at field initialisation on the main thread, so its messages run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
			case SUCCESS:
				TicketCity ticketCity = (TicketCity) msg.obj;
				// When the data is unusable, the branches below still run with the old mCityNames,
				// which is null on first load, so no adapter is set.
				if (ticketCity != null && ticketCity.getStatus().equals("ok")
						&& null != ticketCity.getCitys()) {
					Gson gson = new Gson();
					String json = gson.toJson(ticketCity.getCitys());
					saveCityList2DB(json);
					mCityNames = getCityNames(ticketCity.getCitys());
					String[] letters = list2Array(letterStrList);
					// The letter array is static on MyLetterListView and is assigned before
					// initData inflates the layout holding the letter view.
					MyLetterListView.letters = null;
					MyLetterListView.letters = letters;
				}
				initData();
				setAdapter(mCityNames);
				if (null != loadDialog) {
					loadDialog.dismiss();
				}
				// Location starts only after mCityNames is filled, so checkCityIsExist has rows to
				// match against.
				locationAddress();
				break;
			case LOCATION_SUCCESS:
				BDLocation locationInfo = (BDLocation) msg.obj;
				if (locationInfo != null) {
					dealLocationInfo(locationInfo);
				} else {
					dealLocationFail();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Caches the JSON of the Citys object so getCityListFromDB can rebuild it without the network.
	 */
	private void saveCityList2DB(String json){
		DatabaseAdapter da = new DatabaseAdapter(context);
		da.saveCityList(json);
	}
	
	/**
	 * Returns null when the read throws or the stored JSON is empty.
	 */
	private Citys getCityListFromDB(){
		Citys cityList = null;
		DatabaseAdapter da = new DatabaseAdapter(context);
		String json;
		try{
			json = da.getCityList();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		if(StringUtil.isEmpty(json)){
			return null;
		}else{
			 cityList = new Gson().fromJson(json, Citys.class);
		}
		return cityList;
	}
	
	/**
	 * Rebuilds rows from the database cache; getCityNames also refreshes letterList for the id
	 * lookup that follows. It never returns null, so the null branch is not taken; with no match
	 * array[0] stays null. Without a break the last matching city wins, and cityNameTemp and
	 * citySortNameTemp are overwritten too.
	 */
	private String[] getCityNameAndSort(String cityName){	
		String[] arrayNameAndSort = null;
		ArrayList<CityModel> mCityNames = getCityNames(getCityListFromDB());
		if(null == mCityNames){
			return null;
		}else{
			arrayNameAndSort = new String[2];
		}
		
		String replaceStr;
		if (cityName.lastIndexOf("市") > 0 || cityName.lastIndexOf("州") > 0
				|| cityName.lastIndexOf("县") > 0 || cityName.lastIndexOf("省") > 0) {
			replaceStr = cityName.substring(0, cityName.length() - 1);
		} else {
			replaceStr = cityName;
		}
		int size = mCityNames.size();
		Pattern p = Pattern.compile(replaceStr);
		for (int i = 0; i < size; i++) {
			Matcher m = p.matcher(mCityNames.get(i).getCityName());
			while (m.find()) {
				cityNameTemp = mCityNames.get(i).getCityName();
				citySortNameTemp = mCityNames.get(i).getNameSort();
				arrayNameAndSort[0] = cityNameTemp;
				arrayNameAndSort[1] = citySortNameTemp;
			}
		}
		return arrayNameAndSort;
	}
	
	/**
	 * Can run on an instance that was never started as an activity, since it uses the given
	 * context; nothing changes unless a cached city matches.
	 */
	public void setCityInfo(String cityName, Context context){
		this.context = context;
		String[] array = getCityNameAndSort(cityName);
		if(null != array && array.length >= 2 && null != array[0]){
			Contant.CityInfo.cityName = array[0];
			Contant.CityInfo.cityId = getCityIdByCityName(
					Contant.CityInfo.cityName, array[1]);
			saveCityName(Contant.CityInfo.cityName,
					Contant.CityInfo.cityId);
			MenuActivity.setResideMenuCity(Contant.CityInfo.cityName);
			HLog.d("", "--cityName->>" + Contant.CityInfo.cityName);
			HLog.d("", "--cityId->>" + Contant.CityInfo.cityId);
		}
	}
	
	/**
	 * True only when the cache read succeeds and holds non-empty JSON.
	 */
	public boolean isExistCityCacheFromDB(Context context){
		this.context = context;
		Citys cityList = getCityListFromDB();
		if(null == cityList){
			return false;
		}else{
			return true;
		}
	}
}
