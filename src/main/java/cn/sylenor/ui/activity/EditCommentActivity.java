/*
 * Lets a member write and submit a review of one film, whose id arrives in the intent. Picking
 * like or dislike switches the grid between the two fixed tag arrays and clears the chosen tags.
 * Tapping a tag in the grid toggles it. Typing 300 or more characters reveals a tip. On commit the
 * text must be non-empty and at least one tag must be chosen. The tags are then joined with "|"
 * and sent with the like flag through ServiceClient2, and the reply on the handler either closes
 * the screen or shows the server message.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.saveFilmReviewInfo.SaveFilmReviewInfo;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.EditCommentGridviewAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论界面
 */
public class EditCommentActivity extends BaseActivity {
    private Context context;

    /**
     * Sent as-is to the server; kept in step with the grid, since the ll_like and ll_dislike
     * clicks set it together with swapping the tag array.
     */
    private String islike = "1";//默认为喜欢（喜欢：1； 不喜欢：2）
    /**
     * Replaced on each like/dislike switch, so getItem in the grid listener reads from the array
     * currently shown.
     */
    private EditCommentGridviewAdapter editCommentGridviewAdapter;

    //标签
    private final String[] tagLike = {"场景震撼", "剧情抓人", "特效震撼", "颜值爆表", "配乐动人", "表演出色"};
    private final String[] tagDislike = {"演技不行", "情节一般", "颜值不够", "配乐很糟", "特效粗糙", "场景平庸"};
    /**
     * Holds tag texts in the order they were picked; set to null on a like/dislike switch, a case
     * that both the grid listener and the commit check handle.
     */
    private List<String> tagSelectedList;//存储选中的标签

    private String filmId;//评论的影片ID
    private String review;//评论内容
    /**
     * Built on commit just before saveFilmReviewInfo reads it, together with review.
     */
    private String tagValues;//选中的标签（“|”分隔）

    //控件
    private LinearLayout ll_like;
    private LinearLayout ll_dislike;
    private ImageView iv_like;
    private ImageView iv_dislike;
    private TextView tv_like;
    private TextView tv_like1;
    private TextView tv_like2;
    private TextView tv_like3;
    private TextView tv_like4;
    private TextView tv_like5;
    private TextView tv_like6;
    private TextView tv_dislike;
    private TextView tv_dislike1;
    private TextView tv_dislike2;
    private TextView tv_dislike3;
    private TextView tv_dislike4;
    private TextView tv_dislike5;
    private TextView tv_dislike6;
    private GridView gv_like;
    private EditText et_content;
    private TextView tv_tip;//字数达到300时的提醒
    private Button btn_commit;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.activity_edit_comment);
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        setTitleText(getResources().getString(R.string.edit_comment_title));
        context = this;
        // Read once here and sent unchanged with every submit attempt.
        filmId = getIntent().getStringExtra("bundle_key_filmid");//评论的影片ID
        initView();
    }

    //初始化View
    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        ll_like = (LinearLayout) findViewById(R.id.ll_like);
        ll_dislike = (LinearLayout) findViewById(R.id.ll_dislike);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_dislike = (ImageView) findViewById(R.id.iv_dislike);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_dislike = (TextView) findViewById(R.id.tv_dislike);
        gv_like = (GridView) findViewById(R.id.gv_like);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        ll_like.setOnClickListener(new MyClick());
        ll_dislike.setOnClickListener(new MyClick());
        btn_commit.setOnClickListener(new MyClick());
        // The grid starts on the like tags to match the default islike value "1".
        editCommentGridviewAdapter = new EditCommentGridviewAdapter(context, tagLike);
        tagSelectedList = new ArrayList<String>();
        String source = "很不错，极其喜欢！真真是好极了！<br>我很喜欢，一定要再看一遍，带着我的小伙伴！<br>我觉得还不错，可以去看看！<br>要比期待的好，还是很满意的！";
        // Html.fromHtml turns the <br> tags into line breaks, so the hint shows four sample lines.
        et_content.setHint(Html.fromHtml(source));
        // The watcher is a field initialized with the instance, so it already exists when initView
        // attaches it here.
        et_content.addTextChangedListener(watcher);
        gv_like.setAdapter(editCommentGridviewAdapter);
        gv_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Styling is applied directly to the tapped cell; commit reads the list, not the
                // view.
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                String tag = editCommentGridviewAdapter.getItem(position);//当前的标签
                if (!StringUtil.isEmpty(tag)) {
                    //第一次
                    if (tagSelectedList == null || tagSelectedList.size() == 0) {
                        tagSelectedList = new ArrayList<String>();
                        tagSelectedList.add(tag);
                        //改变标签的背景色和文字颜色
                        tv_tag.setBackgroundResource(R.drawable.edit_comment_bg_selected);
                        tv_tag.setTextColor(getResources().getColor(R.color.titlebar_bg_blue));
                    } else {//后面再增添数值（可能以前就选中过，也可能是第一次）
                        //判断是否已经选中了
                        boolean hasSelected = false;
                        // Linear search by text; on a match the entry is removed and the loop
                        // stops, so a second tap deselects the tag.
                        for (int j = 0; j < tagSelectedList.size(); j++) {
                            String tagSelected = tagSelectedList.get(j);
                            if (tagSelected.equals(tag)) {
                                hasSelected = true;
                                tagSelectedList.remove(j);//移除掉此数值
                                //改变标签的背景色和文字颜色
                                tv_tag.setBackgroundResource(R.drawable.edit_comment_bg_default);
                                tv_tag.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
                                break;
                            }
                        }
                        //还没有选中过
                        if (!hasSelected) {
                            tagSelectedList.add(tag);
                            //改变标签的背景色和文字颜色
                            tv_tag.setBackgroundResource(R.drawable.edit_comment_bg_selected);
                            tv_tag.setTextColor(getResources().getColor(R.color.titlebar_bg_blue));
                        }
                    }
                }
            }
        });
    }

    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Colors are read on each click; colorDefault marks the unselected side of the
            // like/dislike pair.
            int colorDefault = getResources().getColor(R.color.coupon_info_gray_999999);
            int colorSelected = getResources().getColor(R.color.titlebar_bg_blue);
            switch (v.getId()) {
                //喜欢
                case R.id.ll_like:
                    islike = "1";//喜欢
                    iv_like.setImageResource(R.drawable.edit_comment_like_selected);
                    tv_like.setTextColor(colorSelected);
                    iv_dislike.setImageResource(R.drawable.edit_comment_dislike_default);
                    tv_dislike.setTextColor(colorDefault);
                    // A new adapter over the like tags redraws the grid, so highlights from the
                    // old set disappear along with the cleared list.
                    editCommentGridviewAdapter = new EditCommentGridviewAdapter(context, tagLike);
                    gv_like.setAdapter(editCommentGridviewAdapter);
                    tagSelectedList = null;//清空数组
                    break;
                //不喜欢
                case R.id.ll_dislike:
                    islike = "2";//不喜欢
                    iv_like.setImageResource(R.drawable.edit_comment_like_default);
                    tv_like.setTextColor(colorDefault);
                    iv_dislike.setImageResource(R.drawable.edit_comment_dislike_selected);
                    tv_dislike.setTextColor(colorSelected);
                    editCommentGridviewAdapter = new EditCommentGridviewAdapter(context, tagDislike);
                    gv_like.setAdapter(editCommentGridviewAdapter);
                    // Same reset as for like, so tags chosen under one opinion never carry over to
                    // the other.
                    tagSelectedList = null;//清空数组
                    break;
                //提交评论
                case R.id.btn_commit:
                    //判断是否写了评论
                    review = et_content.getText().toString();
                    // The text passes through StringUtil.toUtf8 before the emptiness check, so
                    // that check sees the converted value.
                    review = StringUtil.toUtf8(review);
                    if (StringUtil.isEmpty(review)) {
                        ToastUtil.showMessage(context, "您未写评论");
                    } else {
                        // A review without tags is refused with a toast, and nothing is sent.
                        if (tagSelectedList != null && tagSelectedList.size() > 0) {
                            String tagValue = null;
                            String symbol = "|";//标签的分割符
                            // Example: the list [剧情抓人, 配乐动人] builds 剧情抓人|配乐动人; a single tag yields
                            // just that tag with no separator.
                            for (int i = 0; i < tagSelectedList.size(); i++) {
                                String tag = tagSelectedList.get(i);
                                //第一个
                                if (i == 0) {
                                    tagValue = tag;
                                } else {//后面的用分隔符隔开
                                    tagValue += (symbol + tag);
                                }
                            }
                            tagValues = tagValue;//最终的标签值
                            saveFilmReviewInfo();//提交评论
                        } else {
                            ToastUtil.showMessage(context, "请选择标签");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //文字改变的监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length is read from the field rather than from s; text that StringUtil.isEmpty
            // rejects counts as length zero.
            String content = et_content.getText().toString();
            int length = 0;
            if (!StringUtil.isEmpty(content)) {
                length = content.length();
            }
            // For example, 299 characters hide the tip and 300 show it; deleting back below 300
            // hides it again.
            if (length >= 300) {
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip.setVisibility(View.GONE);
            }
        }
    };


    /**
     * what code handed to ServiceClient2, so the save reply comes back under this case.
     */
    private final int SUCCESS_COMMIT = 10001;
    /**
     * Created on the main thread, so the toasts and finish in handleMessage run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //得到数据成功
                case SUCCESS_COMMIT:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    SaveFilmReviewInfo saveFilmReviewInfo = (SaveFilmReviewInfo) msg.obj;
                    if (saveFilmReviewInfo != null) {
                        //成功了
                        if (saveFilmReviewInfo.getStatus().equals("1")) {
                            ToastUtil.showMessage(context, saveFilmReviewInfo.getMsg());
                            finish();
                        } else {
                            ToastUtil.showMessage(context, saveFilmReviewInfo.getMsg());
                        }
                    }
                    break;
                //得到数据报异常
                case Contant.FAIL:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    String msg_content = context.getResources()
                            .getString(R.string.msg_fail);
                    ToastUtil.showMessage(context, msg_content);
                    break;
                default:
                    break;
            }
        }
    };

    //保存评论
    private void saveFilmReviewInfo() {
        //判断网络连接
        if (!NetConnectionService.isNetConnected(context)) {
            // No network returns before the dialog is shown, so nothing needs dismissing.
            ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String memberId = "";
        // Without a logged-in member the request still goes out, with an empty member id.
        if(Contant.LoginInfo.member!=null) {
             memberId = Contant.LoginInfo.member.getId();
        }
        // filmId, islike, review and tagValues are all fields set earlier; review and tagValues
        // come from the commit click that led here.
        ServiceClient2.saveFilmReviewInfo(handler,SUCCESS_COMMIT,filmId,memberId,islike,
                review,tagValues);
    }
}
