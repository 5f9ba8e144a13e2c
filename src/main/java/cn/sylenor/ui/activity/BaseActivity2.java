/*
 * Leaner variant of BaseActivity: it loads base_activity2, caches only the title, back icon and
 * content area, and does not call SetTheme. Subclasses call super.onCreate first, then
 * baseSetContentView and the title and background setters; the back icon finishes the activity.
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
import android.widget.TextView;

import cn.sylenor.R;

public class BaseActivity2 extends Activity {

    private LinearLayout ll_content;
    private TextView tv_title;
    private ImageView iv_back;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or Android refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_activity2);
        init();
    }
    
    public void baseSetContentView(int layoutResId){
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        // Each call appends the inflated layout to ll_content; with no parent given, its root's
        // layout_ attributes are dropped.
        View v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId,  null);
        llContent.addView(v);
    }
    
    private void init(){
        tv_title = (TextView) findViewById(R.id.title);
        iv_back = (ImageView) findViewById(R.id.titlbarback);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        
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
