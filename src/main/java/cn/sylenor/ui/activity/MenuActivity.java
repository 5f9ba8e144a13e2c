/*
 * Main screen: a reside side menu plus three fragments that are shown and hidden in one container.
 * A static instance lets the static helpers called by other screens change this activity's title
 * bar and icons; each helper does nothing when there is no instance. The static fields
 * MENU_SELECTED, isList and isPlaying hold the shared page and Tickets state. fragmentCityIds
 * records the city each page last loaded for, and showFragment sends a refresh broadcast when that
 * city has changed. Tip broadcasts set the red-dot flags.
 */
package cn.sylenor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.ui.fragment.CinemasFragment;
import cn.sylenor.ui.fragment.MyFragment;
import cn.sylenor.ui.fragment.TicketsFragment;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.SetTheme.SetTheme;

import com.special.residemenu.ResideMenu;

/**
 * 主界面：侧滑菜单 + 影片、影院、我的三个页面
 */
public class MenuActivity extends FragmentActivity {

	/**
	 * TICKETS, CINEMAS and MY index both fragments and fragmentCityIds, so their order must match
	 * the array built in onCreate.
	 */
	public static final int TICKETS = 0;
	public static final int CINEMAS = 1;
	public static final int MY = 2;
	/** 菜单中的城市项 */
	private static final int CITY = 3;

	/** 当前显示的页面 */
	public static int MENU_SELECTED = TICKETS;
	/** 影片页：列表/大图 */
	public static boolean isList = true;
	/** 影片页：正在热映/即将上映 */
	public static boolean isPlaying = true;

	/**
	 * Static, so the red-dot state persists across activity instances and refreshTips can read it
	 * without an instance.
	 */
	private static boolean isMenuTipVisible, isItemMyTipVisible;
	/** 影片、影院页的刷新广播 */
	private static final String[] REFRESH_ACTIONS = { Contant.ActionName.ACTION_NAME_TICKETS_FRAGMENT_REFRESH,
			Contant.ActionName.ACTION_NAME_CINEMAS_FRAGMENT_REFRESH };

	/** 当前显示的 MenuActivity，供静态方法使用 */
	private static MenuActivity instance;

	private ResideMenu resideMenu;
	private TicketsFragment ticketsFragment;
	private Fragment[] fragments;
	/** 各页数据所属的城市 */
	private String[] fragmentCityIds = new String[3];
	private View rl_title, layout_tickets, btn_playing_big, btn_playing_small, btn_upcoming_big,
			btn_upcoming_small, btn_titlebar_right_setting, iv_red_tips, iv_my_tip;
	private ImageView iv_switch;
	private TextView tv_menu_city;

	/** 菜单红点提示刷新 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Contant.ActionName.ACTION_NAME_MENU_ACTIVITY_TIP_REFRESH.equals(action)) {
				// Any other action leaves both flags unchanged but still redraws the dots.
				isMenuTipVisible = intent.getBooleanExtra(Contant.BundleKey.BUNDLE_KEY_MENU_ACTIVITY_TIP, false);
			} else if (Contant.ActionName.ACTION_NAME_MENU_ITEM_MY_TIP_REFRESH.equals(action)) {
				isItemMyTipVisible = intent.getBooleanExtra(Contant.BundleKey.BUNDLE_KEY_MENU_ITEM_MY_TIP, false);
			}
			refreshTips();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SetTheme.setThemeTop(this);
		setContentView(R.layout.menu_activity);
		// Set before the views are built so the static helpers can reach this activity as soon as
		// fragments call them.
		instance = this;
		initView();
		initResideMenu();
		ticketsFragment = new TicketsFragment(this);
		CinemasFragment cinemasFragment = new CinemasFragment(this);
		fragments = new Fragment[] { ticketsFragment, cinemasFragment, new MyFragment(this) };
		// The Tickets and Cinemas receivers are registered here, so they receive refresh
		// broadcasts even before their page has been shown.
		BroadcastUtil.registerBoradcastReceiver(this, ticketsFragment.mBroadcastReceiver,
				Contant.ActionName.ACTION_NAME_TICKETS_FRAGMENT_REFRESH);
		BroadcastUtil.registerBoradcastReceiver(this, cinemasFragment.mBroadcastReceiver,
				Contant.ActionName.ACTION_NAME_CINEMAS_FRAGMENT_REFRESH);
		showFragment(TICKETS);
		// Applies red-dot flags that earlier broadcasts may have set, since the flags are static.
		refreshTips();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从城市列表返回：当前页已由城市列表的广播刷新
		tv_menu_city.setText(Contant.CityInfo.cityName);
		// Marks the current page as holding the current city, so a later showFragment does not
		// refresh it a second time.
		fragmentCityIds[MENU_SELECTED] = Contant.CityInfo.cityId;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未显示过的页面不会自己解除注册
		BroadcastUtil.mUnregisterReceiver(this, ticketsFragment.mBroadcastReceiver);
		BroadcastUtil.mUnregisterReceiver(this, ((CinemasFragment) fragments[CINEMAS]).mBroadcastReceiver);
		// Cleared only if no newer MenuActivity has already replaced the instance.
		if (instance == this) {
			instance = null;
		}
	}

	private void initView() {
		MyClick myClick = new MyClick();
		rl_title = findViewById(R.id.rl_title);
		layout_tickets = findViewById(R.id.layout_tickets);
		btn_playing_big = findViewById(R.id.btn_playing_big);
		btn_playing_small = findViewById(R.id.btn_playing_small);
		btn_upcoming_big = findViewById(R.id.btn_upcoming_big);
		btn_upcoming_small = findViewById(R.id.btn_upcoming_small);
		btn_titlebar_right_setting = findViewById(R.id.btn_titlebar_right_setting);
		iv_red_tips = findViewById(R.id.iv_red_tips);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		findViewById(R.id.title_bar_left_menu).setOnClickListener(myClick);
		btn_playing_small.setOnClickListener(myClick);
		btn_upcoming_small.setOnClickListener(myClick);
		btn_titlebar_right_setting.setOnClickListener(myClick);
		iv_switch.setOnClickListener(myClick);
	}

	private void initResideMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		addMenuItem(R.drawable.icon_tickets, getString(R.string.tickets), TICKETS);
		addMenuItem(R.drawable.icon_cinemas, getString(R.string.cinemas), CINEMAS);
		// The MY item's red circle becomes the My tip dot.
		iv_my_tip = addMenuItem(R.drawable.icon_my, getString(R.string.my), MY).findViewById(R.id.iv_red_circle);
		// The city item's title view is kept so setResideMenuCity and onResume can change its
		// text.
		tv_menu_city = (TextView) addMenuItem(R.drawable.icon_city_selected, Contant.CityInfo.cityName, CITY)
				.findViewById(R.id.tv_title);
	}

	private View addMenuItem(int iconResId, String title, int item) {
		View view = LayoutInflater.from(this).inflate(R.layout.residemenu_item, null);
		((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(iconResId);
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		// Every item's dot starts hidden; only the MY item's dot is changed later.
		view.findViewById(R.id.iv_red_circle).setVisibility(View.GONE);
		// The Integer tag is what MyClick uses to tell menu items apart from title-bar buttons.
		view.setTag(item);
		view.setOnClickListener(new MyClick());
		resideMenu.addMenuItem(view);
		return view;
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	/** 显示某一页，第一次显示时才加入 */
	private void showFragment(int item) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != item) {
				if (fragments[i].isAdded()) {
					ft.hide(fragments[i]);
				}
			} else if (fragments[i].isAdded()) {
				ft.show(fragments[i]);
				// Example: the city was changed while on Cinemas, so fragmentCityIds[TICKETS] is
				// stale and going back to Tickets broadcasts its refresh.
				if (i < REFRESH_ACTIONS.length && !TextUtils.equals(fragmentCityIds[i], Contant.CityInfo.cityId)) {
					// 在别的页换过城市
					sendBroadcast(new Intent(REFRESH_ACTIONS[i]));
				}
			} else {
				// A page is added on its first showing; a newly added fragment loads its own data,
				// so no refresh is sent.
				ft.add(R.id.main_fragment, fragments[i]);
			}
		}
		// Checked before the transaction commits, so this is true only when Tickets was added
		// earlier and is being shown again.
		boolean isReshowTickets = item == TICKETS && ticketsFragment.isAdded();
		MENU_SELECTED = item;
		fragmentCityIds[item] = Contant.CityInfo.cityId;
		layout_tickets.setVisibility(item == TICKETS ? View.VISIBLE : View.GONE);
		iv_switch.setVisibility(item == TICKETS ? View.VISIBLE : View.GONE);
		if (item != TICKETS) {
			// The other pages use the blue title; Tickets sets its own colour below.
			setTitleBg(getResources().getColor(R.color.titlebar_bg_blue));
		}
		ft.commit();
		// Runs the transaction at once so that Tickets is visible before switchManager runs and
		// its background is read.
		getSupportFragmentManager().executePendingTransactions();
		if (isReshowTickets) {
			// 恢复影片页的标题颜色和数据；列表样式不设颜色，标题取回与影片页背景相同的颜色
			ticketsFragment.switchManager(isList, isPlaying);
			// Only a ColorDrawable background exposes a colour; any other background leaves the
			// title colour unchanged.
			if (TicketsFragment.fl_tickets.getBackground() instanceof ColorDrawable) {
				setTitleBg(((ColorDrawable) TicketsFragment.fl_tickets.getBackground()).getColor());
			}
		}
	}

	/** 正在热映/即将上映 切换 */
	private void switchPlaying(boolean playing) {
		changeTicketsTopIcon(playing);
		// Reloads Tickets with the current list/pager style and the chosen playing state.
		ticketsFragment.switchManager(isList, playing);
	}

	private static void refreshTips() {
		// Tip broadcasts that arrive while no MenuActivity exists are kept in the flags and
		// applied in onCreate.
		if (instance == null) {
			return;
		}
		setVisible(instance.iv_red_tips, isMenuTipVisible);
		setVisible(instance.iv_my_tip, isItemMyTipVisible);
	}

	private static void setVisible(View view, boolean isVisible) {
		view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/** 影片页顶部 正在热映/即将上映 图标 */
	public static void changeTicketsTopIcon(boolean isPlaying) {
		MenuActivity.isPlaying = isPlaying;
		if (instance != null) {
			setVisible(instance.btn_playing_big, isPlaying);
			// Each pair shows one big and one small button, so the current state appears big and
			// the other state appears as the small tappable button.
			setVisible(instance.btn_upcoming_small, isPlaying);
			setVisible(instance.btn_playing_small, !isPlaying);
			setVisible(instance.btn_upcoming_big, !isPlaying);
		}
	}

	/** 列表/大图 切换图标：显示的是将要切换到的样式 */
	public static void setSwitchIcon(boolean isList) {
		if (instance != null) {
			instance.iv_switch.setImageResource(isList ? R.drawable.titlebar_right_viewpager_selector
					: R.drawable.titlebar_right_listview_selector);
		}
	}

	public static void setTitleBg(int color) {
		if (instance != null) {
			instance.rl_title.setBackgroundColor(color);
		}
	}

	public static void setSettingVisible(boolean isVisible) {
		if (instance != null) {
			setVisible(instance.btn_titlebar_right_setting, isVisible);
		}
	}

	public static void setResideMenuCity(String cityName) {
		if (instance != null) {
			instance.tv_menu_city.setText(cityName);
		}
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof Integer) {
				// The menu is closed before the page switch or the city screen starts.
				resideMenu.closeMenu();
				int item = (Integer) v.getTag();
				if (item == CITY) {
					// 选城市后由 CityListActivity 发广播刷新当前页并返回
					Intent intent = new Intent(MenuActivity.this, CityListActivity.class);
					intent.putExtra(Contant.BundleKey.BUNDLE_KEY_ISTOMENU, false);
					startActivity(intent);
				} else if (item != MENU_SELECTED) {
					showFragment(item);
				}
				return;
			}
			switch (v.getId()) {
			case R.id.title_bar_left_menu:
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
				break;
			case R.id.btn_playing_small:
				switchPlaying(true);
				break;
			case R.id.btn_upcoming_small:
				switchPlaying(false);
				break;
			case R.id.iv_switch:
				// The flag is flipped before the icon and the fragment are updated, so both
				// receive the new style.
				isList = !isList;
				setSwitchIcon(isList);
				ticketsFragment.setSwitch(isList, isPlaying);
				break;
			case R.id.btn_titlebar_right_setting:
				ToActivity.goToSettingActivity(MenuActivity.this, false);
				break;
			default:
				break;
			}
		}
	}
}
