package cn.prirarel;

public final class R {

	public static final class style {

		public static final int AppBaseTheme = 0x7F090000;
		public static final int AppTheme = 0x7F090001;
		public static final int LoadingDialogStyle = 0x7F090005;
		public static final int PopupAnimation = 0x7F09000E;
		public static final int PopupAnimationFromTop = 0x7F090010;
		public static final int activity_style = 0x7F090011;
		public static final int dialog = 0x7F090012;
		public static final int fragment_text = 0x7F090013;
		public static final int imageview = 0x7F090014;
		public static final int textview = 0x7F090015;
		public static final int textview_cinema_fragment_item = 0x7F090016;
		public static final int tickets_viewpager_bottom_text = 0x7F090017;
		public static final int tickets_viewpager_movieinfo = 0x7F090018;
		public static final int tickets_viewpager_movieinfo_arrow = 0x7F090019;
		public static final int titlebar_button = 0x7F09001A;
	}

	public static final class string {
		public static final int action_settings = 0x7F080000;
		public static final int app_name = 0x7F080002;
		public static final int hello_world = 0x7F0800BC;
		public static final int share_cancel = 0x7F080191;
		public static final int share_qq = 0x7F080192;
		public static final int share_qq_zone = 0x7F080193;
		public static final int share_sina = 0x7F080194;
		public static final int share_sms = 0x7F080195;
		public static final int share_title = 0x7F080197;
		public static final int share_wechat = 0x7F080198;
		public static final int share_wechat_friend = 0x7F080199;
		public static final int viewpager_indicator = 0x7F0801F5;
	}

	public static final class layout {

		public static final int activity_main = 0x7F030010;

		public static final int activity_main_image = 0x7F030014;
		public static final int alert_dialog = 0x7F030028;
		public static final int common_datetime = 0x7F030047;

		public static final int fragment_main = 0x7F030056;
		public static final int gridview_item = 0x7F030059;
		public static final int image_detail_fragment = 0x7F03005B;
		public static final int list_item = 0x7F030085;
		
		public static final int view_choose_cinema_pop = 0x7F0300F7;
		public static final int view_choose_cinema_pop2 = 0x7F0300F8;

		public static final int view_choose_cinema_pop_item = 0x7F0300F9;
	}

	public static final class id {
		public static final int album_image = 0x7F0B0195;
		public static final int btn_cancel = 0x7F0B00BA;
		public static final int datepicker = 0x7F0B0162;
		public static final int image = 0x7F0B01A5;
		public static final int iv_qq = 0x7F0B00B2;
		public static final int iv_qq_zone = 0x7F0B00B4;
		public static final int iv_sina = 0x7F0B00B6;
		public static final int iv_sms = 0x7F0B00B8;
		public static final int iv_wechat = 0x7F0B00AE;
		public static final int iv_wechat_friend = 0x7F0B00B0;
		public static final int ll_cancel = 0x7F0B00B9;
		public static final int ll_item_view = 0x7F0B00D6;
		public static final int ll_lv = 0x7F0B00D4;
		public static final int ll_popwindow = 0x7F0B03B9;
		public static final int loading = 0x7F0B01A6;

		public static final int lv = 0x7F0B00D5;

		public static final int name = 0x7F0B002A;
		/** 分享 */
		public static final int pop_layout = 0x7F0B00AD;
		public static final int rl_qq = 0x7F0B00B1;
		public static final int rl_qq_zone = 0x7F0B00B3;
		public static final int rl_sina = 0x7F0B00B5;
		public static final int rl_sms = 0x7F0B00B7;
		public static final int rl_wx = 0x7F0B00AF;
		public static final int tv_content = 0x7F0B00D8;
	}

	public static final class drawable {
		public static final int btn_hot_buy_text_selector = 0x7F020039;
		/** 提示框 **/
		public static final int btn_style_alert_dialog_button = 0x7F020063;
		public static final int empty_photo = 0x7F0200D4;
		public static final int hot_buy_red = 0x7F020239;
		public static final int hot_buy_white = 0x7F02023B;
		public static final int ic_launcher = 0x7F0200E1;
		public static final int icon_qq = 0x7F02013F;
		public static final int icon_qq_zone = icon_qq + 1;
		public static final int icon_sina = icon_qq + 8;
		public static final int icon_sms = icon_qq + 9;
		public static final int icon_wechat = icon_qq + 21;
		public static final int icon_wechat_friend = icon_qq + 22;
		public static final int icon_zone = icon_qq + 23;
		public static final int item_choose_cinema_pop_listview_selector = icon_qq + 25;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7F060000;
		public static final int activity_vertical_margin = 0x7F060000 + 1;

		/** 有效的优惠券每一个Item的Padding值 */
		public static final int available_coupon_item_l = 0x7F060000 + 2;
		public static final int available_coupon_item_r = 0x7F060000 + 3;
		public static final int available_coupon_item_tb = 0x7F060000 + 4;
		public static final int cinema_fragment_item_service_icon_margin = 0x7F060000 + 7;
		public static final int coupon_info_margin_lr = 0x7F060000 + 8;

		public static final int coupon_info_textsize = 0x7F060000 + 9;
		public static final int gallery_item_width = 0x7F060000 + 10;
		public static final int gallery_spacing = 0x7F060000 + 11;
		public static final int margin_1 = 0x7F060000 + 12;
		public static final int margin_10 = 0x7F060000 + 13;

		public static final int margin_15 = margin_10 + 3;
		public static final int margin_2 = 0x7F060000 + 17;
		public static final int margin_20 = 0x7F060000 + 18;

		public static final int margin_3 = 0x7F060000 + 21;
		public static final int margin_30 = 0x7F060000 + 22;
		public static final int margin_5 = 0x7F060000 + 23;
		public static final int margin_50 = 0x7F060000 + 24;
		public static final int seat_init_height = 0x7F060000 + 25;
		public static final int seat_init_width = 0x7F060000 + 26;
		public static final int seat_max_height = 0x7F060000 + 27;
		public static final int seat_max_width = 0x7F060000 + 28;

		public static final int seat_min_height = 0x7F060000 + 29;
		public static final int seat_min_width = 0x7F060000 + 30;
		public static final int ss_between_offset = 0x7F060000 + 31;
		public static final int ss_seat_check_size = 0x7F060000 + 32;
		public static final int ss_seat_thum_size_h = 0x7F060000 + 33;
		public static final int ss_seat_thum_size_w = 0x7F060000 + 34;
		public static final int textsize_12 = 0x7F060000 + 36;
		public static final int textsize_13 = 0x7F060000 + 37;
		public static final int textsize_14 = 0x7F060000 + 38;
		public static final int textsize_15 = 0x7F060000 + 39;
		public static final int textsize_16 = 0x7F060000 + 40;
		public static final int textsize_17 = 0x7F060000 + 41;

		public static final int textsize_18 = 0x7F060000 + 42;
		public static final int tickets_bigimg_margin = 0x7F060000 + 48;
		public static final int tickets_bigimg_padding = 0x7F060000 + 49;

		public static final int tickets_viewpager_bottom_margin = 0x7F060000 + 50;
		public static final int titlebar_button_wh = 0x7F060000 + 51;
	}

	public static final class color {
		/** 文字颜色灰色 **/
		public static final int TextColorGray = 0x7F070000;
		public static final int about_text = 0x7F070001;
		public static final int black = 0x7F070002;

		public static final int choose_cinema_pop_selected_gray = black + 1;

		public static final int choose_seats_brick_red = black + 2;

		public static final int cinema_info_blue_bg = black + 3;
		public static final int cinema_info_gray_bg = black + 4;
		public static final int cinema_info_pink = black + 5;
		public static final int cinema_info_pink_item_bg = black + 6;

		public static final int cinema_info_pink_item_reduce = black + 7;

		public static final int cinema_info_text_dark = black + 8;
		public static final int cinema_info_text_light = black + 9;
		public static final int cinema_info_today_stop_grey = black + 10;
		public static final int cinema_of_info_official_red_light = black + 12;
		public static final int city_content_text_bg = black + 13;
		public static final int city_content_title_bg = black + 14;
		/** 城市列表分割线 */
		public static final int city_list_divider_line = black + 15;
		/** 333333 */
		public static final int coupon_info_gray_333333 = black + 16;
		/** 999999 */
		public static final int coupon_info_gray_999999 = black + 18;
		public static final int general_bg = black + 20;
		public static final int general_blue = black + 21;
		public static final int general_red = black + 22;
		public static final int menu_bg_blue = black + 26;
		public static final int my_discount_default_text_gray = black + 31;
		public static final int my_discount_selected_text_red = black + 32;
		/** 领取会员卡标题背景色 */
		public static final int receive_vip_card_title_bg = black + 35;
		public static final int red = black + 36;

		public static final int tickets_fragment_upcoming_text_red = black + 38;
		public static final int tickets_viewpager_bg_green = black + 39;

		public static final int titlebar_bg_blue = black + 40;
		public static final int trading_record_green_light = black + 41;
		public static final int transparent = black + 42;
		public static final int user_modify_password_tip_color = black + 43;

		public static final int user_protocol_first_title = black + 44;
		public static final int white = black + 45;
	}

	public static final class anim {

		/**
		 * 从上到下入场动画
		 */
		public final static int in_translate_top = 0x7F040006;
		/**
		 * 从上到下出场动画
		 */
		public final static int out_translate_top = 0x7F040007;

		/**
		 * 从底部到上进入的动画
		 */
		public final static int push_bottom_in = 0x7F040008;

		public final static int push_bottom_in_from_top = push_bottom_in + 1;

		/**
		 * 从底部到上出去的动画
		 */
		public final static int push_bottom_out = 0x7F040008 + 2;
		public final static int push_bottom_out_from_top = push_bottom_in + 3;

	}
}
