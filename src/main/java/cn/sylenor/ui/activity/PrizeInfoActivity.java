/*
 * Shows one prize's description, received as a MyPrizeInfo under "bundle_key_my_prize_info",
 * rendered as HTML in a single TextView whose LinkMovementMethod makes links in it clickable.
 * onCreate reads the extra before initView and refreshUI, since refreshUI needs both myPrizeInfo
 * and tv_content.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.model.MyPrizeInfo;
import cn.sylenor.utils.StringUtil;

public class PrizeInfoActivity extends BaseActivity {

    private Context context;

    private MyPrizeInfo myPrizeInfo;
    private TextView tv_content;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        baseSetContentView( R.layout.prize_info_activity );

        setTitleText( getString( R.string.prize_info_title ) );

        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras with this key; refreshUI dereferences the result without a
        // check.
        myPrizeInfo = (MyPrizeInfo) bundle.getSerializable( "bundle_key_my_prize_info" );

        initView();
        refreshUI();

    }

    @SuppressLint("NewApi")
    private void initView() {
        tv_content = (TextView) findViewById( R.id.tv_content );
        tv_content.setMovementMethod( LinkMovementMethod.getInstance() );

    }

    // 刷新UI
    private void refreshUI() {

        String description = myPrizeInfo.getDescription();

        tv_content.setText( Html.fromHtml( StringUtil.checkNull( description ) ) );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
