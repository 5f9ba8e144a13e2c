/*
 * Shows the reviews of a film, one row per Reviews item, and turns row taps into delete, report
 * and like requests. getView reuses rows through a ViewHolder, and refreshUI binds the nickname,
 * avatar, rating icon, time, tags and text, plus the report, like and ownership states, then sets
 * the click listeners. Each action first sends a user with no login flag and no stored member to
 * the login screen. Otherwise it records the target review id, and for report and like also the
 * row position, in static fields. It then shows the loading dialog and calls ServiceClient2 with
 * the activity's handler and a result code, so replies arrive through that handler; without a
 * network connection the action only shows a toast.
 */
package cn.sylenor.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.queryReviewAndTag.Reviews;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.activity.MovieInfoActivity;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;
import cn.sylenor.view.NoScrollGridView;

import java.util.List;

/**
 * 电影页面--评论适配器
 * 
 */
public class MovieInfoCommentListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Reviews> reviewsList;
	private LoadingDialog loadingDialog;
	// 当前操作（删除、举报、点赞）的评论id
	public static String reviewId;
	/**
	 * Position of the row last reported or liked, set together with reviewId; being static, it is
	 * shared by all instances.
	 */
	public static int pos;
	/**
	 * Overwritten on each refreshUI call, so it holds the ownership flag of the row bound last.
	 */
	private String isMine;
	private String[] tag;
	/**
	 * The value that marks true for the report, like and ownership flags.
	 */
	private final String ONE = "1";
	private Handler handler;

	/**
	 * The loading dialog may be null, and each request then skips showing it; the handler receives
	 * the request results.
	 */
	public MovieInfoCommentListViewAdapter(Context context,
			List<Reviews> reviewsList, LoadingDialog loadingDialog,Handler handler) {
		this.context = context;
		this.reviewsList = reviewsList;
		this.loadingDialog = loadingDialog;
		this.handler = handler;
	}

	/**
	 * Swaps the list by reference without notifying the view.
	 */
	public void update(List<Reviews> list) {
		reviewsList = list;
	}

	@Override
	public int getCount() {
		return reviewsList == null ? 0 : reviewsList.size();
		
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so lookups through the
		// adapter carry no review data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_info_comment_item, null);
			initView(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry skips refreshUI and leaves the row with whatever the recycled view last
		// showed.
		final Reviews reviews = reviewsList.get(position);
		if(reviews != null){
			refreshUI(reviews, holder, position);
		}
		
		return convertView;
	}

	/** 根据评论数据更新UI
	 * @param reviews
	 * @param holder
	 */
	private void refreshUI(Reviews reviews, ViewHolder holder, final int position){
		String nickName = StringUtil.checkNull(reviews.getNickname());
		holder.tv_nickname.setText(nickName);
		String headUrl = reviews.getHeadPortrait();
		if(!StringUtil.isEmpty(headUrl) && !headUrl.startsWith("http://")){
			headUrl = Contant.URL.getImageBaseUrl()+headUrl;
		}
		if(!StringUtil.isEmpty(headUrl)){
			ImageLoaderInputSize ilis = new ImageLoaderInputSize(headUrl, holder.iv_head, true, 300);
			ilis.displayImage();
		}else{
			// With no avatar, the default head drawable is set as the background rather than as
			// the image.
			holder.iv_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.movie_info_comment_head));
		}
		
		String like_dislike = reviews.getEvaluate();
		// A value of 1 shows the like icon, 2 the dislike icon, and any other non-empty value the
		// default icon; an empty value leaves the icon as it was.
		if(!StringUtil.isEmpty(like_dislike)){
			if(like_dislike.equals("1")){
				holder.iv_like.setImageResource(R.drawable.movie_info_like);
			}else if(like_dislike.equals("2")){
				holder.iv_like.setImageResource(R.drawable.movie_info_dislike);
			}else {
				holder.iv_like.setImageResource(R.drawable.movie_info_like_default);
			}
		}
		
		
		String time = StringUtil.checkNull(reviews.getPrettyTime());
		time = StringUtil.deleteSpace(time);   //刪除時間中的空格 
		holder.tv_date.setText(time);
		
		String supportCount = StringUtil.checkNull(reviews.getSupportCount());
		holder.tv_support.setText(supportCount);

		List<String> tagList = reviews.getTags();
		// The tag grid is hidden when the list is null or empty, but a new grid adapter is still
		// set on every bind.
		if(tagList != null && tagList.size() != 0){
			holder.gv_like.setVisibility(View.VISIBLE);
		}else{
			holder.gv_like.setVisibility(View.GONE);
		}
		MovieInfoGridviewAdapter gvAdapter = new MovieInfoGridviewAdapter(context, tagList);
		holder.gv_like.setAdapter(gvAdapter);
		String comment = StringUtil.checkNull(reviews.getReview());
		holder.tv_comment.setText(comment);
		
		// 举报的状态
		String reportFlag = StringUtil.checkNull(reviews.getReportFlag());
		// A value of 1 marks the review as already reported, shown by the selected icon and blue
		// text.
		if(!StringUtil.isEmpty(reportFlag) && reportFlag.equals(ONE)){
			holder.iv_report.setImageResource(R.drawable.movie_info_report_selected);
			holder.tv_report.setTextColor(context.getResources().getColor(R.color.titlebar_bg_blue));
		}else{
			holder.iv_report.setImageResource(R.drawable.movie_info_report);
			holder.tv_report.setTextColor(context.getResources().getColor(R.color.movie_info_comment_date));
		}
		
		String delFlag = reviews.getDelFlag();
		// 点赞的状态 1-已点赞
		if(!StringUtil.isEmpty(delFlag) && delFlag.equals(ONE)){
			holder.iv_support.setImageResource(R.drawable.movie_info_support_selected);
			holder.tv_support.setTextColor(context.getResources().getColor(R.color.titlebar_bg_blue));
		}else{
			holder.iv_support.setImageResource(R.drawable.movie_info_support);
			holder.tv_support.setTextColor(context.getResources().getColor(R.color.movie_info_comment_date));
		}
		
		
		isMine = reviews.getIsMine();// 1-是自己的，可以删除，不能举报
		if(!StringUtil.isEmpty(isMine) && isMine.equals(ONE)){
			holder.iv_delete.setVisibility(View.VISIBLE);
			holder.ll_report.setVisibility(View.GONE);
		}else{ // 不是自己的评论
			holder.iv_delete.setVisibility(View.GONE);
			// 评论有会员id时才显示举报
			String memberId = reviews.getMemberId();
			// Reviews by others show the report button only when they carry a member id.
			if(StringUtil.isEmpty(memberId)){
				holder.ll_report.setVisibility(View.GONE);
			}else{
				holder.ll_report.setVisibility(View.VISIBLE);
			}
		}
		// 删除
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is requested only when the login flag is false and no member is stored.
				if(!Contant.LoginInfo.isLogin && Contant.LoginInfo.member == null){
					// 跳转到登录页面
					ToActivity.goToLoginActivity(context, false , null);
				}else{
					Reviews reviews = reviewsList.get(position);
					if(reviews != null){
						// reviewId is stored in the static field and also passed to the dialog, so
						// the confirm button sends the id captured here.
						reviewId = reviews.getId();
					}
					if(StringUtil.isEmpty(reviews.getIsMine()) || !ONE.equals(reviews.getIsMine())){
						ToastUtil.showMessage(context,"只能删除自己的评论");
					}else{
						// 显示对话框
						showDeleteDialog(reviewId);
					}
				}
			}
		});
		// 举报
		holder.ll_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Contant.LoginInfo.isLogin && Contant.LoginInfo.member == null){
					// 跳转到登录页面
					ToActivity.goToLoginActivity(context, false , null);
				}else{
					Reviews mReviews = reviewsList.get(position);
					String reportFlag = mReviews.getReportFlag();
					// A review already reported only gets a toast and no request is sent.
					if(!StringUtil.isEmpty(reportFlag) && reportFlag.equals(ONE)){
						ToastUtil.showMessage(context,"已经举报");
					}else{
						String memberId = mReviews.getMemberId();
						if(mReviews != null){
							reviewId = mReviews.getId();
							memberId = mReviews.getMemberId();
						}
						// pos and reviewId are set before the request is sent.
						pos = position;
						reportReview(reviewId,memberId);
					}
				}
			}
		});
		// 点赞
		holder.ll_support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Contant.LoginInfo.isLogin && Contant.LoginInfo.member == null){
					// 跳转到登录页面
					ToActivity.goToLoginActivity(context, false , null);
				}else{
					Reviews reviews = reviewsList.get(position);
					pos = position;
					reviewId = reviews.getId();
					clickReviewSupport(reviewId);
				}
			}
		});
	}
	
	/**
	 * @param holder
	 * @param convertView
	 */
	private void initView(ViewHolder holder, View convertView) {
		holder.tv_nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
		holder.tv_comment = (TextView)convertView.findViewById(R.id.tv_comment);
		holder.iv_like = (ImageView)convertView.findViewById(R.id.iv_like);
		holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
		holder.gv_like = (NoScrollGridView)convertView.findViewById(R.id.gv_like);
		holder.iv_delete = (ImageView)convertView.findViewById(R.id.iv_delete);
		holder.ll_report = (LinearLayout)convertView.findViewById(R.id.ll_report);
		holder.iv_report = (ImageView)convertView.findViewById(R.id.iv_report);
		holder.tv_report = (TextView)convertView.findViewById(R.id.tv_report);
		holder.ll_support = (LinearLayout)convertView.findViewById(R.id.ll_support);
		holder.iv_support = (ImageView)convertView.findViewById(R.id.iv_support);
		holder.tv_support = (TextView)convertView.findViewById(R.id.tv_support);
		holder.iv_head = (ImageView)convertView.findViewById(R.id.iv_head);
	}

	/**
	 * 显示删除评论的对话框
	 */
	private void showDeleteDialog(final String reviewId){
		// The dialog theme is set on the shared context before the builder is created.
		context.setTheme(android.R.style.Theme_Holo_Light_Dialog );
		String msg = "<br>您确定要删除此评论？<br>";
		AlertDialog  outDialog = new AlertDialog.Builder(context)
		.setMessage(Html.fromHtml(msg))
		.setCancelable (true)
		.setPositiveButton ("确定", new  DialogInterface. OnClickListener() {
			@Override
			public void onClick (DialogInterface dialog,  int which) {
				// Confirming closes the dialog and then sends the removal for the captured id;
				// cancelling, the back key or a touch outside only closes it.
				if (dialog != null )
					dialog.dismiss();
				removeReview(reviewId);
			}
		})
		.setNegativeButton ("取消", new  DialogInterface. OnClickListener() {
			@Override
			public void onClick (DialogInterface dialog,  int which) {
				if (dialog != null )
					dialog.dismiss();
			}
		}).show();
		outDialog.setCanceledOnTouchOutside(true);
	}
	
    /**删除
     * @param reviewId
     */
    private void removeReview(String reviewId){
    	// The loading dialog is shown before the request and is not closed here; the result
    	// reaches the handler with the delete-success code.
    	if(NetConnectionService.isNetConnected(context)){
    		if(loadingDialog != null){
    			loadingDialog.show();
    		}
    		ServiceClient2.removeReview(handler, MovieInfoActivity.SUCCESS_DELETE_COMMENT, reviewId);
    	}else{
    		ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
    	}
    }
    
    /**举报
     * @param reviewId
     * @param memberId
     */
    private void reportReview(String reviewId,String memberId){
    	if(NetConnectionService.isNetConnected(context)){
    		if(loadingDialog != null){
    			loadingDialog.show();
    		}
    		// The informant id stays empty when no member is logged in, while the reported
    		// author's member id comes from the review.
    		String informantId = "";
    		if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
    			informantId = Contant.LoginInfo.member.getId();
    		}
    		ServiceClient2.reportReview(handler, MovieInfoActivity.SUCCESS_REPORT_COMMENT, reviewId,informantId,memberId);
    	}else{
    		ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
    	}
    }
    
    /**点赞
     * @param reviewId
     */
    private void clickReviewSupport(String reviewId){
    	if(NetConnectionService.isNetConnected(context)){
    		if(loadingDialog != null){
    			loadingDialog.show();
    		}
    		// memberId stays null when no member is logged in.
    		String memberId = null;
    		if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
    			memberId = Contant.LoginInfo.member.getId();
    		}
    		ServiceClient2.clickReviewSupport(handler, MovieInfoActivity.SUCCESS_SUPPORT, reviewId, memberId);
    	}else{
    		ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
    	}
    }
    
	/**
	 * Child views of one review row, looked up once by initView.
	 */
	class ViewHolder {
		TextView tv_nickname, tv_comment, tv_date, tv_report,tv_support;
		ImageView iv_like, iv_delete, iv_report, iv_support, iv_head;
		NoScrollGridView gv_like;
		LinearLayout ll_report,ll_support;
	}

}// end class
