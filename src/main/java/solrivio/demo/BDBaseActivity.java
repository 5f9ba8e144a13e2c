/*
 * Base activity that shows a shared title bar above an empty content area, which subclasses fill
 * and adjust. onCreate inflates bdbase_activity and looks up the title-bar views once. Subclasses
 * then call baseSetContentView to add their own layout into ll_content, and use the setters to
 * change the title text, the colors and which buttons appear. The back button finishes the
 * activity.
 */
package solrivio.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylenor.R;

public class BDBaseActivity extends Activity{

	private  LinearLayout ll_content;  // 中间部分布局
	
	private TextView tv_title;  // 标题
	
	private ImageView iv_back; // 返回
	
	private RelativeLayout titlebar; // 标题部分布局
	
	private ImageView iv_share; // 分享
	
	private TextView tv_sure;  // 提交
	
	private TextView tv_navigation;  // 查找附近
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bdbase_activity);
		// Runs after setContentView so that findViewById finds the views. Every setter below uses
		// the fields set here, so subclasses should call them only after super.onCreate.
		init();
	}
	
	/** 
	* @Description: 供子类调用  
	*/
	public void baseSetContentView(int layoutid){
		// The new content is added, not swapped in, so calling this twice stacks both layouts
		// inside ll_content.
		LinearLayout ll_content = (LinearLayout)findViewById(R.id.ll_content);
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, the inflated root's own layout_ attributes are dropped, and
		// ll_content applies its default layout params.
		View v = mInflater.inflate(layoutid, null);
		ll_content.addView(v);
	}
	
	private void init(){
		tv_title = (TextView)findViewById(R.id.title);
		iv_back = (ImageView)findViewById(R.id.titlbarback);
		ll_content = (LinearLayout)findViewById(R.id.ll_content);
		titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		iv_share = (ImageView)findViewById(R.id.iv_share);
		tv_sure = (TextView)findViewById(R.id.tv_sure);
		tv_navigation = (TextView)findViewById(R.id.tv_navigation);
		// Only the back button gets a click listener; the share, submit and navigation views get
		// none here.
		iv_back.setOnClickListener(new MyClick());
	}
	
	/** 
	* @Description: 标题
	*/
	public void setTitleText(String titleStr){
		tv_title.setText(titleStr);
	}
	
	/** 
	* @Description: 内容部分背景色
	*/
	public void setBgColor(int color){
		ll_content.setBackgroundColor(color);
	}
	
	/** 
	* @Description: 标题部分背景色
	*/
	public void setTitleBarBgColor(int color){
		titlebar.setBackgroundColor(color);
	}
	
	/** 
	* @Description: 返回按钮背景色  
	*/
	public void setTitlteBarBackBgColor(int resid){
		iv_back.setBackgroundResource(resid);
	}
	
	/** 
	* @Description: 返回按钮是否显示 ,默认显示 
	*/
	public void setBackVisible(boolean isShow){
		if(isShow){
			iv_back.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the hidden button gives up its space in the title
			// bar.
			iv_back.setVisibility(View.GONE);
		}
	}
	
	/** 
	* @Description: 分享按钮是否显示
	*/
	public void setShareVisible(boolean isShow){
		if(isShow){
			iv_share.setVisibility(View.VISIBLE);
		}else{
			iv_share.setVisibility(View.GONE);
		}
	}
	
	/** 
	* @Description: 提交按钮是否显示  
	*/
	public void setSureBtnVisible(boolean isShow){
		if(isShow){
			tv_sure.setVisibility(View.VISIBLE);
		}else{
			tv_sure.setVisibility(View.GONE);
		}
	}
	
	/** 
	* @Description: 导航按钮是否显示
	*/
	public void setNavigationBtnVisible(boolean isShow){
		if(isShow){
			tv_navigation.setVisibility(View.VISIBLE);
		}else{
			tv_navigation.setVisibility(View.GONE);
		}
	}
	
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Checks the id, so this listener does nothing if it is attached to any other view.
			if(v.getId() == R.id.titlbarback){
				finish();
			}
		}
	}
	
}
