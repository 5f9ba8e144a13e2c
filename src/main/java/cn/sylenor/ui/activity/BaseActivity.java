/*
 * Gives each subclass a shared frame: a title bar with title, back icon, share icon and confirm
 * text, above a content area. onCreate removes the window title, calls SetTheme.setThemeTop, loads
 * base_activity and caches those views, so subclasses must call super.onCreate before
 * baseSetContentView or any setter. A subclass then inflates its own layout into the content area
 * and adjusts the bar through the setters; the back icon finishes the activity unless its listener
 * is replaced.
 */
package cn.sylenor.ui.activity;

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
import cn.sylenor.utils.SetTheme.SetTheme;

public class BaseActivity extends Activity {

    private LinearLayout ll_content;
    private TextView tv_title, tv_sure;
    private ImageView iv_back, iv_share;
    private RelativeLayout titlebar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android refuses it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SetTheme.setThemeTop(this);
        setContentView(R.layout.base_activity);
        init();
    }
    
    /**
     * 设置子布局 
     * @ methodsName baseSetContentView
     */
    public void baseSetContentView(int layoutResId){
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        // Inflated with no parent, so the root's own layout_ attributes are dropped and addView
        // applies the container's default layout params; each call appends another child rather
        // than replacing the last one.
        View v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId,  null);
        llContent.addView(v);
    }
    
    private void init(){
        tv_title = (TextView) findViewById(R.id.title);
        iv_back = (ImageView) findViewById(R.id.titlbarback);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // Only the back icon gets a listener here; tv_sure and iv_share are cached just for the
        // visibility setters.
        iv_back.setOnClickListener(new MyClick());
    }
    
    /** 1.
     * 设置标题 
     * @ methodsName setTitleText
     * @ param text 标题内容
     */
    public void setTitleText(String text){
        tv_title.setText(text);
    }
    
    /** 2.
     * 设置列表内容背景颜色
     * @ methodsName setBgColor
     * @ param color 颜色
     */
    public void setBgColor(int color){
        ll_content.setBackgroundColor(color);
    }
    
    /** 3.
     * 设置标题栏背景颜色
     * @ methodsName setTitleBarBgColor
     * @ param color
     */
    public void setTitleBarBgColor(int color){
        titlebar.setBackgroundColor(color);
    }
    
    /** 4.
     * 设置titlbarback图片(返回图标)的背景
     * @ methodsName setTitlteBarBackBgColor
     */
    public void setTitlteBarBackBgColor(int resid){
        iv_back.setBackgroundResource(resid);
    }
    
    /** 5.
     * 设置返回键是否显示
     * @ methodsName setBackVisible
     * @ param isShow
     */
    public void setBackVisible(boolean isShow){
        if(isShow){
            iv_back.setVisibility(View.VISIBLE);
        }else {
            iv_back.setVisibility(View.GONE);
        }
    }
    
    /** 6.
     * 分享是否显示
     * @ methodsName setShareVisible
     * @ param isShow
     */
    public void setShareVisible(boolean isShow){
        if(isShow){
            iv_share.setVisibility(View.VISIBLE);
        }else {
            iv_share.setVisibility(View.GONE);
        }
    }
    
    /** 7.
     * 确定
     * @ methodsName setSureBtnVisible
     * @ param isShow
     */
    public void setSureBtnVisible(boolean isShow){
        if(isShow){
            tv_sure.setVisibility(View.VISIBLE);
        }else {
            tv_sure.setVisibility(View.GONE);
        }
    }
    
    /**
     * Finishes the activity without setting a result when the back icon is tapped; other view IDs
     * are ignored.
     */
    public class MyClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.titlbarback:
                finish();
                break;
            default:
                break;
            }
        }
    }   
}
