package base.cn.sylenor;

public final class R {
    public static final class attr {
        /**  progress text color
         */
        public static final int progress_text_color=0x7f010008;
        /**  progress reachedBar color
         */
        public static final int progress_reached_color=0x7f010004;
        /**  <p>May be a boolean value, such as "<code>true</code>" or
<code>false</code>.
         */
        public static final int progress_text_visibility=0x7f01000a;
        public static final int numberProgressBarStyle=0x7f01000b;
        /**  progress reachedBar height
         */
        public static final int progress_reached_bar_height=0x7f010005;
        /**  progress text offset
         */
        public static final int progress_text_offset=0x7f010009;
        /**  progress text size
         */
        public static final int progress_text_size=0x7f010007;
        /**  max progress
         */
        public static final int max=0x7f010002;
        /**  progress
         */
        public static final int progress=0x7f010001;
        /**  progress unreachedBar height
         */
        public static final int progress_unreached_bar_height=0x7f010006;
        /**  progress unreachedBar color
         */
        public static final int progress_unreached_color=0x7f010003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200e1;
        public static final int popwindow_bg1=0x7f0201d3;
        public static final int confirm_order_bottom_bg=0x7f0200a7;
        public static final int confirm_order_top_bg=0x7f0200ab;
        public static final int confirm_order_edittext_bg=0x7f0200a8;
        public static final int confirm_order_middle_bg=0x7f0200a9;
    }
    public static final class id {
        public static final int visible=0x7f0b0001;
        public static final int invisible=0x7f0b0000;
        public static final int editText_1=0x7f0b0397;
        public static final int update_progress=0x7f0b0387;
        public static final int textView1=0x7f0b0017;
        public static final int webview=0x7f0b01d1;
        public static final int rl_center=0x7f0b0399;
        public static final int sl_center=0x7f0b0398;
        public static final int linearLayout=0x7f0b039a;
        public static final int et_phone=0x7f0b0166;
        public static final int tv_seat_name=0x7f0b0164;
        public static final int tv_play_time=0x7f0b0163;
        public static final int tv_total_price=0x7f0b0165;
        public static final int btn_submit=0x7f0b0167;
        public static final int tv_cinema_name=0x7f0b010e;
        public static final int tv_film_name=0x7f0b00ff;
        public static final int action_settings=0x7f0b03c3;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        /** Application theme.
             */
        public static final int AppTheme=0x7f090001;
        public static final int NumberProgressBar_Beauty_Red=0x7f090006;
        public static final int NumberProgressBar_Default=0x7f090007;
        public static final int NumberProgressBar_Funny_Orange=0x7f090008;
        public static final int NumberProgressBar_Grace_Yellow=0x7f090009;
        public static final int NumberProgressBar_Passing_Green=0x7f09000a;
        public static final int NumberProgressBar_Relax_Blue=0x7f09000b;
        public static final int NumberProgressBar_Twinkle_Night=0x7f09000c;
        public static final int NumberProgressBar_Warning_Red=0x7f09000d;
    }
    public static final class string {
        public static final int hello_world=0x7f0800bc;
        public static final int app_name=0x7f080002;
        public static final int action_settings=0x7f080000;
        public static final int weibosdk_demo_token_has_existed=0x7f0801f6;
        public static final int weibosdk_demo_token_to_string_format_1=0x7f0801f7;
    }
    public static final class anim {
        public static final int cycle_7=0x7f040004;
        public static final int shake=0x7f040013;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class layout {
        public static final int softupdate_progress=0x7f0300d7;
        public static final int activity_main=0x7f030010;
        public static final int bug_report=0x7f030031;
        public static final int activity_main2=0x7f030011;
        public static final int activity_main3=0x7f030012;
        public static final int activity_main4=0x7f030013;
        public static final int fragment_main=0x7f030056;
        public static final int progressdi=0x7f0300c6;
        public static final int user=0x7f0300e2;
        public static final int user1=0x7f0300e3;
        public static final int user2=0x7f0300e4;
    }
    public static final class styleable {
        public static final int[] Themes={
        		0x7f01000b
        };
        public static final int Themes_numberProgressBarStyle=0;
        /** Attributes that can be used with a NumberProgressBar.
           @see #NumberProgressBar_max
           @see #NumberProgressBar_progress
           @see #NumberProgressBar_progress_reached_bar_height
           @see #NumberProgressBar_progress_reached_color
           @see #NumberProgressBar_progress_text_color
           @see #NumberProgressBar_progress_text_offset
           @see #NumberProgressBar_progress_text_size
           @see #NumberProgressBar_progress_text_visibility
           @see #NumberProgressBar_progress_unreached_bar_height
           @see #NumberProgressBar_progress_unreached_color
         */
        public static final int[] NumberProgressBar={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 
            0x7f010009, 0x7f01000a
        };
        /**  max progress
         */
        public static final int NumberProgressBar_max=1;
        /**  progress
         */
        public static final int NumberProgressBar_progress=0;
        /**  progress reachedBar height
         */
        public static final int NumberProgressBar_progress_reached_bar_height=4;
        /**  progress reachedBar color
         */
        public static final int NumberProgressBar_progress_reached_color=3;
        /**  progress text color
         */
        public static final int NumberProgressBar_progress_text_color=7;
        /**  progress text offset
         */
        public static final int NumberProgressBar_progress_text_offset=8;
        /**  progress text size
         */
        public static final int NumberProgressBar_progress_text_size=6;
        /**  <p>May be a boolean value, such as "<code>true</code>" or
<code>false</code>.
         */
        public static final int NumberProgressBar_progress_text_visibility=9;
        /**  progress unreachedBar height
         */
        public static final int NumberProgressBar_progress_unreached_bar_height=5;
        /**  progress unreachedBar color
         */
        public static final int NumberProgressBar_progress_unreached_color=2;
    }
}
