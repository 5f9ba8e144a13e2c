/*
 * Feeds a ViewPager with page views the caller has already built, one per position, and fills each
 * page with one film's details. instantiateItem adds the view for a position to the pager and
 * binds it from the shared playing list and the detail/promotion list, which are both read at that
 * same index. Both lists are static, so the constructor or setGuidePageAdapter replaces them for
 * every instance of the adapter. Because getItemPosition answers POSITION_NONE, a later
 * notifyDataSetChanged rebuilds every page from the current lists. On a bound page, tapping the
 * poster opens the film's detail screen, and tapping the bottom info panel slides it out and swaps
 * in a second panel; tapping that panel brings the first back.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.filmdetailandprom.FilmDetailAndProm;
import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPageData;
import base.cn.sylenor.bean.hotfilmbycityid4app.Data;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.MovieType;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;
import cn.sylenor.utils.imageview.ImageLoaderOriginalImg;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter never inflates views; it only adds, removes and fills the views in pageViews, whose
 * index matches the pager position.
 */
public class GuidePageAdapter extends PagerAdapter {
    private static final String TAG = GuidePageAdapter.class.getSimpleName();
    /**
     * Static, so every adapter instance reads the list most recently passed to any constructor or
     * setter.
     */
    private static List<Data> playingList = new ArrayList<Data>();
    /**
     * Read only by loadUpcoming, which binds from it by position just as loadPlaying does from
     * playingList; it starts as an empty list.
     */
    private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
    /**
     * The page count reported to the pager; it is not tied to either list's size, so pages past
     * the end of playingList are shown without data.
     */
    private int pageNum;
    private Context context;
    private ArrayList<View> pageViews;
    /**
     * Static like playingList, and indexed by the same position, so entry i is expected to
     * describe the same film as playingList entry i.
     */
    private static List<FilmDetailAndProm> filmDetailAndPromsList;
    private boolean isAnimStateOpen = true;

    /**
     * pageViews must hold at least pageNumber views, because instantiateItem calls
     * pageViews.get(position) for every position below getCount.
     */
    public GuidePageAdapter(ArrayList<View> pageViews, Context context, int pageNumber, List<Data> playingList, List<FilmDetailAndProm> filmDetailAndPromsList) {
        this.pageViews = pageViews;
        this.context = context;
        this.pageNum = pageNumber;
        this.playingList = playingList;
        this.filmDetailAndPromsList = filmDetailAndPromsList;
    }

    /**
     * Only swaps the lists; pages already on screen keep their old content until the pager
     * instantiates them again.
     */
    public void setGuidePageAdapter(List<Data> playingList, List<FilmDetailAndProm> filmDetailAndPromsList) {
        this.playingList = playingList;
        this.filmDetailAndPromsList = filmDetailAndPromsList;
    }


    /**
     * Removes the view at the same index instantiateItem added and ignores arg2; any failure is
     * printed and swallowed.
     */
    public void destroyItem(View arg0, int arg1, Object arg2) {
        try {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void finishUpdate(View arg0) {
    }

    /**
     * For example, pageNum 5 with three films gives five pages, and only the first three are
     * filled by loadPlaying.
     */
    public int getCount() {
        return pageNum;
    }

    /**
     * The page's view doubles as the key object the pager stores, which is why isViewFromObject
     * can compare by identity.
     */
    public Object instantiateItem(View arg0, final int position) {
        View pageView = pageViews.get(position);
        if (playingList != null) {
            playingList.size();
        }

        try {
            // Binding runs only when a film exists at this position; any exception thrown while
            // binding is caught here, so the view is still added to the pager.
            if (playingList != null && playingList.size() != 0) {
                if (position < playingList.size()) {
                    loadPlaying(pageView, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ViewPager) arg0).addView(pageViews.get(position));
        return pageViews.get(position);
    }


    /**
     * instantiateItem returns the page view itself, so the key and the view are the same object.
     */
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void startUpdate(View arg0) {
    }


    /**
     * Answering POSITION_NONE makes the pager treat every existing page as removed on
     * notifyDataSetChanged, so it destroys and re-instantiates them, which rebinds data from the
     * current lists.
     */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    /**
     * Returning null means the pager keeps no adapter state across save and restore.
     */
    public Parcelable saveState() {
        return null;
    }

    private void initView() {

    }

    /**
     * Looks up the page's widgets, fills them from playingList and filmDetailAndPromsList at this
     * position, and installs the click handlers; the handlers capture position and read
     * playingList again when tapped.
     */
    private void loadPlaying(View pageView, final int position) {
        ImageView iv_img = (ImageView) pageView.findViewById(R.id.iv_img);
        String url = "";
        url = playingList.get(position).getPicture();
        if (!url.startsWith("http://"))
            url = Contant.URL.IMG_BASE + url;

        if (url.startsWith("http://")) {
            try {
                // Any failure while building or starting the loader is printed, leaving the image
                // view as it was.
                ImageLoaderInputSize imageLoader = new ImageLoaderInputSize(url, iv_img, true, 200);
                imageLoader.displayImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
        }
        final RelativeLayout rl_img_bottom = (RelativeLayout) pageView.findViewById(R.id.rl_img_bottom);
        final RelativeLayout rl_img_bottom2 = (RelativeLayout) pageView.findViewById(R.id.rl_img_bottom2);
        final ImageView view1 = (ImageView) pageView.findViewById(R.id.iv_arrow);
        ImageView view2 = (ImageView) pageView.findViewById(R.id.iv_arrow2);
        TextView tv_name = (TextView) pageView.findViewById(R.id.tv_name);
        TextView tv_score_before = (TextView) pageView.findViewById(R.id.tv_score_before);
        TextView tv_score_after = (TextView) pageView.findViewById(R.id.tv_score_after);
        TextView tv_description = (TextView) pageView.findViewById(R.id.tv_description);
        TextView tv_director = (TextView) pageView.findViewById(R.id.tv_director);
        TextView tv_starring = (TextView) pageView.findViewById(R.id.tv_starring);
        TextView tv_show_time = (TextView) pageView.findViewById(R.id.tv_show_time);
        TextView tv_film_format = (TextView) pageView.findViewById(R.id.tv_film_format);
        RelativeLayout rl_reduce = (RelativeLayout) pageView.findViewById(R.id.rl_reduce);
        TextView tv_reduce = (TextView) pageView.findViewById(R.id.tv_reduce);

        String promotion = "";
        String actor = "";
        String director = "";
        try {
            // If the detail list is shorter than playingList, the get below throws, the exception
            // is caught, and promotion, actor and director all keep their empty defaults.
            if (filmDetailAndPromsList != null && filmDetailAndPromsList.size() != 0) {
                FilmDetailAndProm filmDetailAndProm = filmDetailAndPromsList.get(position);
                if (filmDetailAndProm != null) {
                    promotion = StringUtil.checkNull(filmDetailAndProm.getPromotion());
                    actor = StringUtil.checkNull(filmDetailAndProm.getActor());
                    director = StringUtil.checkNull(filmDetailAndProm.getDricotr());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty promotion hides the whole promotion row instead of showing an empty label; a
        // non-empty one is shown with "!" appended.
        if (promotion != null && !promotion.equals("")) {
            rl_reduce.setVisibility(View.VISIBLE);
            tv_reduce.setText(promotion + "!");
        } else {
            rl_reduce.setVisibility(View.GONE);
        }
        if (playingList.get(position).getChname() != null) {
            tv_name.setText(playingList.get(position).getChname());
        }
        if (playingList.get(position).getScore() != null) {
            String score = playingList.get(position).getScore();
            try {
                // The score is shown in two parts; with no point, such as "8", the views read "8."
                // and "0".
                if (score.contains(".")) {
                    String[] arrayStr = StringUtil.splitPointStr(score);
                    // If splitPointStr yields fewer than two parts, the index on the next line
                    // throws, the catch swallows it, and the second score view keeps its old text.
                    tv_score_before.setText(arrayStr[0] + ".");//获取平均分的第一位
                    tv_score_after.setText(arrayStr[1]);//获取平均分的第二位
                } else {
                    tv_score_before.setText(score + ".");
                    tv_score_after.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置简介
        String OnlyDescribe = StringUtil.checkNull(playingList.get(position).getOnlyDescribe());
        String fShowTime = StringUtil.checkNull(playingList.get(position).getFshowtime());
        // White text at alpha 153 of 255, about 60 percent opacity.
        tv_description.setTextColor(Color.argb(153, 255, 255, 255));
        tv_description.setText(OnlyDescribe);
        //设置导演
        tv_director.setText("导演：" + director);
        //设置主演
        tv_starring.setText("主演：" + actor);
        //设置上映时间
        tv_show_time.setText("上映时间：" + fShowTime);
        //设置影片格式
        String movieType = playingList.get(position).getFilmTypeId();
        // The type's code is turned into a string to compare with the string id, so a code of 3
        // matches the id "3"; the first match wins, and with no match the format view keeps its
        // old text.
        for (MovieType type : MovieType.values()) {
            if ((type.getCode() + "").equals(movieType)) {
                tv_film_format.setText(type.getDesc());
                break;
            }
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The detail screen opens only when a network connection is present; otherwise a
                // no-network message is shown. loadPlaying passes 1 as the last argument where
                // loadUpcoming passes 2.
                if (NetConnectionService.isNetConnected(context)) {
                    ToActivity.goToMovieInfoActivity(context, false, playingList.get(position).getFilmID(), 1);
                } else {
                    ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
                }
            }
        });
        rl_img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Plays the slide-out animation on the first panel, then swaps the panels only
                // when it ends, so the panel stays visible while it moves.
                Animation transInAnim = AnimationUtils.loadAnimation(context, R.anim.translate_out);
                rl_img_bottom.startAnimation(transInAnim);
                // Without fill-after, the panel's drawing snaps back to its start once the
                // animation ends, but onAnimationEnd hides it at that moment, so the snap is never
                // seen. Both this call and the listener come after startAnimation, and they still
                // take effect because the animation only advances on later draw passes.
                transInAnim.setFillAfter(false);
                transInAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_img_bottom.setVisibility(View.GONE);
                        rl_img_bottom2.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
        rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Visibility is restored before the animation starts, so the first panel is
                // visible while it slides back in.
                rl_img_bottom.setVisibility(View.VISIBLE);
                rl_img_bottom2.setVisibility(View.GONE);
                Animation transInAnim = AnimationUtils.loadAnimation(context, R.anim.translate_in);
                rl_img_bottom.startAnimation(transInAnim);
                // Fill-after keeps the panel at the animation's end position once the slide-in
                // finishes.
                transInAnim.setFillAfter(true);
                transInAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
            }
        });
    }

    /**
     * Binds a page from upcomingList in the same way loadPlaying binds from playingList, with
     * three differences: the picture goes through ImageLoaderOriginalImg, director, actor and show
     * time come from the film itself, and there is no promotion row.
     */
    private void loadUpcoming(View pageView, final int position) {
        ImageView iv_img = (ImageView) pageView.findViewById(R.id.iv_img);
        String url = "";
        url = upcomingList.get(position).getPicture();
        if (!url.startsWith("http://"))
            url = Contant.URL.IMG_BASE + url;

        if (url.startsWith("http://")) {
            try {
                ImageLoaderOriginalImg imageLoader = new ImageLoaderOriginalImg(url, iv_img, true);
                imageLoader.displayImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
        }
        final RelativeLayout rl_img_bottom = (RelativeLayout) pageView.findViewById(R.id.rl_img_bottom);
        final RelativeLayout rl_img_bottom2 = (RelativeLayout) pageView.findViewById(R.id.rl_img_bottom2);
        final ImageView view1 = (ImageView) pageView.findViewById(R.id.iv_arrow);
        ImageView view2 = (ImageView) pageView.findViewById(R.id.iv_arrow2);
        TextView tv_name = (TextView) pageView.findViewById(R.id.tv_name);
        TextView tv_score_before = (TextView) pageView.findViewById(R.id.tv_score_before);
        TextView tv_score_after = (TextView) pageView.findViewById(R.id.tv_score_after);
        TextView tv_description = (TextView) pageView.findViewById(R.id.tv_description);
        TextView tv_director = (TextView) pageView.findViewById(R.id.tv_director);
        TextView tv_starring = (TextView) pageView.findViewById(R.id.tv_starring);
        TextView tv_show_time = (TextView) pageView.findViewById(R.id.tv_show_time);
        TextView tv_film_format = (TextView) pageView.findViewById(R.id.tv_film_format);

        if (upcomingList.get(position).getChname() != null) {
            tv_name.setText(upcomingList.get(position).getChname());
        }
        if (upcomingList.get(position).getScore() != null) {
            String score = upcomingList.get(position).getScore();
            try {
                if (score.contains(".")) {
                    String[] arrayStr = StringUtil.splitPointStr(score);
                    tv_score_before.setText(arrayStr[0] + ".");//获取平均分的第一位
                    tv_score_after.setText(arrayStr[1]);//获取平均分的第二位
                } else {
                    tv_score_before.setText(score + ".");
                    tv_score_after.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (upcomingList.get(position).getGutdescipty() != null) {
            tv_description.setText(upcomingList.get(position).getOnlyDescribe());
        }
        // Each of these fields is set only when its value is non-null, so a null leaves any
        // earlier text in the view.
        if (upcomingList.get(position).getDirectorName() != null) {
            tv_director.setText("导演：" + upcomingList.get(position).getDirectorName());
        }
        if (upcomingList.get(position).getActorName() != null) {
            tv_starring.setText("主演：" + upcomingList.get(position).getActorName());
        }
        if (upcomingList.get(position).getFshowtime() != null) {
            tv_show_time.setText("上映时间：" + upcomingList.get(position).getFshowtime());
        }
        //设置影片格式
        String movieType = upcomingList.get(position).getFilmTypeId();
        for (MovieType type : MovieType.values()) {
            if ((type.getCode() + "").equals(movieType)) {
                tv_film_format.setText(type.getDesc());
                break;
            }
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unlike loadPlaying, this opens the detail screen without checking the network
                // first.
                ToActivity.goToMovieInfoActivity(context, false, upcomingList.get(position).getFilmID(), 2);
            }
        });
        rl_img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Animation transInAnim = AnimationUtils.loadAnimation(context, R.anim.translate_out);
                // The panel animations below behave exactly like the matching handlers in
                // loadPlaying.
                rl_img_bottom.startAnimation(transInAnim);
                transInAnim.setFillAfter(false);
                transInAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_img_bottom.setVisibility(View.GONE);
                        rl_img_bottom2.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
        rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rl_img_bottom.setVisibility(View.VISIBLE);
                rl_img_bottom2.setVisibility(View.GONE);
                Animation transInAnim = AnimationUtils.loadAnimation(context, R.anim.translate_in);
                rl_img_bottom.startAnimation(transInAnim);
                transInAnim.setFillAfter(true);
                transInAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
            }
        });
    }

    /**
     * 把"156-216@"尺寸的图片url换成"675-935@"尺寸的url
     */
    private String getBigPicUrl(String url) {
        // A null or empty url yields an empty string, not null.
        String url_temp = "";
        if (url != null && !url.equals("")) {
            try {
                // Splits the url on "/" and looks only at its last segment.
                String[] arrayUrl = StringUtil.splitStr(url, "\\/");
                if (arrayUrl != null && arrayUrl.length > 0) {
                    // Only a last segment starting with "156-216@" is rewritten; any other url is
                    // returned as it came in.
                    if (arrayUrl[arrayUrl.length - 1].startsWith("156-216@")) {
                        String[] arrayUrl2 = StringUtil.splitStr(arrayUrl[arrayUrl.length - 1], "@");
                        for (int i = 0; i < arrayUrl.length - 1; i++) {
                            // Appends each segment before the last, in order, before the new size
                            // prefix is added.
                            url_temp += arrayUrl[i];
                        }
                        // The new last segment is "675-935@" followed by the third "@"-separated
                        // part of the old last segment.
                        url_temp += "675-935@" + arrayUrl2[2];

                    } else {//不改变
                        url_temp = url;
                    }
                } else {
                    url_temp = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the last segment has fewer than three "@"-separated parts, the index above
                // throws and the original url is returned.
                url_temp = url;
            }
        }
        return url_temp;
    }

    //渐变
    private void mSetAnimation(ImageView iv_arrow2) {


        // Fades from 10 percent to full opacity over 2000 ms and then reverses, repeating forever,
        // so the arrow pulses on a four-second cycle: two seconds fading in, two fading out.
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation1.setDuration(2000);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        iv_arrow2.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
    }

}
