/*
 * Sends film, seat, schedule and review requests: most static methods build a new RequestParams,
 * fill form body fields, and call HttpHelper.getData with an endpoint from Constants.FullUrl, the
 * expected response class and the caller's listener, which alone receives the typed result.
 * getFilmSeatPrice differs by building its own query string on the endpoint and calling
 * HttpHelper.getData4FilmSeatPrice with that full URL and no RequestParams. The static params
 * field is the only shared state and is replaced at the start of each method that uses it.
 * getFilmPlan drops its member fields when null or empty, while most other values pass through
 * unchecked.
 */
package base.cn.sylenor.businesscontrol;

import base.cn.sylenor.bean.FutureFilm;
import base.cn.sylenor.bean.allSeat.AllSeat;
import base.cn.sylenor.bean.allSeatFromVC.AllSeatFromVC;
import base.cn.sylenor.bean.bookingSeat.BookingSeat;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaListByCityId;
import base.cn.sylenor.bean.clickReviewSupport.ClickReviewSupport;
import base.cn.sylenor.bean.filmPlan.FilmPlan;
import base.cn.sylenor.bean.filmdetailandprom.FilmDetailAndProm;
import base.cn.sylenor.bean.hotFilmByCityId.HotFilmByCityId;
import base.cn.sylenor.bean.hotfilmbycityid4app.HotFilmByCityId4App;
import base.cn.sylenor.bean.isExistWarning.IsExistWarning;
import base.cn.sylenor.bean.queryFilmLikeRate.QueryFilmLikeRate;
import base.cn.sylenor.bean.queryReviewAndTag.QueryReviewAndTag;
import base.cn.sylenor.bean.removereview.RemoveReview;
import base.cn.sylenor.bean.reportReview.ReportReview;
import base.cn.sylenor.bean.saveFilmReviewInfo.SaveFilmReviewInfo;
import base.cn.sylenor.bean.shortId.ShortId;
import base.cn.sylenor.bean.viewFilmInfo.ViewFilmInfo;
import base.cn.sylenor.config.Constants;

import com.lidroid.xutils.http.RequestParams;

/**
 * 影片业务
 */
public class FilmController {

    /**
     * Most recently built request of any method here; getFilmSeatPrice leaves it untouched because
     * it sends its values in the URL.
     */
    private static RequestParams params;

    /**
     * 查询电影相关信息
     */
    public static void getFilmDetailAndProm(String filmID, final HttpHelper.ResultListener<FilmDetailAndProm> listener) {
        final String url = Constants.FullUrl.URL_FILMDETAILANDPROM;
        params = new RequestParams();
        params.addBodyParameter("filmID", filmID);
        HttpHelper.getData(FilmDetailAndProm.class, url, params, listener);
    }


    /**
     * APP中查询实时热映电影列表
     */
    public static void getHotFilmByCityId4App(String cityId, final HttpHelper.ResultListener<HotFilmByCityId4App> listener) {
        final String url = Constants.FullUrl.URL_HOTFILMBYCITYID4APP;
        params = new RequestParams();
        params.addBodyParameter("cityId", cityId);
        HttpHelper.getData(HotFilmByCityId4App.class, url, params, listener);
    }

    /**
     * 获取所有座位信息，从VC
     */
    public static void getAllSeatFromVC(String planID, final HttpHelper.ResultListener<AllSeatFromVC> listener) {
        // getAllSeatFromVC and getAllSeat send the same planID body field and differ only in
        // endpoint and result class.
        final String url = Constants.FullUrl.URL_ALLSEATFROMVC;
        params = new RequestParams();
        params.addBodyParameter("planID", planID);
        HttpHelper.getData(AllSeatFromVC.class, url, params, listener);
    }

    /**
     * 获取所有座位
     */
    public static void getAllSeat(String planID, final HttpHelper.ResultListener<AllSeat> listener) {
        final String url = Constants.FullUrl.URL_ALLSEAT;
        params = new RequestParams();
        params.addBodyParameter("planID", planID);
        HttpHelper.getData(AllSeat.class, url, params, listener);
    }


    /**
     * 影院列表
     */
    public static void getCinemaListByCityId(String cityId, final HttpHelper.ResultListener<CinemaListByCityId> listener) {
        final String url = Constants.FullUrl.URL_CINEMALISTBYCITYID;
        params = new RequestParams();
        params.addBodyParameter("cityId", cityId);

        HttpHelper.getData(CinemaListByCityId.class, url, params, listener);
    }


    /**
     * 获取排片信息
     */
    public static void getFilmPlan(String filmId, String cinemaID, String planDate, String memberID, String memberRelationId, String memberGroupId, final HttpHelper.ResultListener<FilmPlan> listener) {
        final String url = Constants.FullUrl.URL_FILMPLAN;
        params = new RequestParams();
        params.addBodyParameter("filmId", filmId);
        params.addBodyParameter("cinemaID", cinemaID);
        // filmId, cinemaID and the date are always sent; the date parameter planDate goes out
        // under the key curDate.
        params.addBodyParameter("curDate", planDate);
        // The three member values are each optional: a null or empty string omits the field, so a
        // guest request carries only filmId, cinemaID and curDate.
        if (memberID != null && !memberID.equals("")) {
            params.addBodyParameter("memberID", memberID);
        }
        if (memberRelationId != null && !memberRelationId.equals("")) {
            // memberRelationId is sent under the short key mrId.
            params.addBodyParameter("mrId", memberRelationId);
        }

        if (memberGroupId != null && !memberGroupId.equals("")) {
            // memberGroupId is sent under the key mgroupId.
            params.addBodyParameter("mgroupId", memberGroupId);
        }
        HttpHelper.getData(FilmPlan.class, url, params, listener);
    }

    /**
     * 未来上映
     */
    public static void getFutureFilm(final HttpHelper.ResultListener<FutureFilm> listener) {
        final String url = Constants.FullUrl.URL_FUTUREFILM;
        // No request fields; an empty RequestParams is still passed.
        params = new RequestParams();
        HttpHelper.getData(FutureFilm.class, url, params, listener);
    }

    /**
     * 电影详情
     */
    public static void getViewFilmInfo(String filmID, final HttpHelper.ResultListener<ViewFilmInfo> listener) {
        final String url = Constants.FullUrl.URL_VIEWFILMINFO;
        params = new RequestParams();
        params.addBodyParameter("filmID", filmID);

        HttpHelper.getData(ViewFilmInfo.class, url, params, listener);
    }

    /**
     * 查询电影喜欢率信息
     */
    public static void queryFilmLikeRate(String filmId, final HttpHelper.ResultListener<QueryFilmLikeRate> listener) {
        final String url = Constants.FullUrl.URL_QUERY_FILM_LIKE_RATE;
        params = new RequestParams();
        params.addBodyParameter("filmId", filmId);

        HttpHelper.getData(QueryFilmLikeRate.class, url, params, listener);
    }

    /**
     * 长ID转换短ID
     */
    public static void shortId(String longId, final HttpHelper.ResultListener<ShortId> listener) {
        final String url = Constants.FullUrl.URL_SHORT_ID;
        params = new RequestParams();
        // The long id travels as the body field longId; the shortened form comes back in ShortId
        // through the listener.
        params.addBodyParameter("longId", longId);

        HttpHelper.getData(ShortId.class, url, params, listener);
    }

    /**
     * 各城市的实时热映电影列表
     */
    public static void getHotFilmByCityId(final HttpHelper.ResultListener<HotFilmByCityId> listener) {
        final String url = Constants.FullUrl.URL_HOTFILMBYCITYID;
        // Takes no city argument and sends an empty parameter set, unlike getHotFilmByCityId4App
        // which sends cityId.
        params = new RequestParams();

        HttpHelper.getData(HotFilmByCityId.class, url, params, listener);
    }

    /**
     * 获取选座信息
     */
    public static void getFilmSeatPrice(String memberId, String planID, String cinemaId, String mobile, String memberRelationId, final HttpHelper.ResultListener<BookingSeat> listener) {
        final String url = Constants.FullUrl.URL_GETBOOKINGSEAT;

        // The query is assembled by hand instead of through RequestParams; values are appended
        // exactly as given, so callers must pass text that is already valid inside a URL query.
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?");
        // StringBuffer.append writes a null String as the text null, so a null memberId, planID,
        // cinemaId or memberRelationId yields for example memberId=null rather than dropping the
        // pair.
        sb.append("memberId=").append(memberId);
        sb.append("&planID=").append(planID);
        sb.append("&cinemaId=").append(cinemaId);
        sb.append("&mrId=").append(memberRelationId);
        // mgroupId is fixed at 0 and platform at 4, and a fixed token follows, on every seat price
        // request.
        sb.append("&mgroupId=").append("0");
        sb.append("&platform=").append("4");
        sb.append("&token=").append("YOUR_API_TOKEN");
        // mobile is the only optional pair and is appended last, only when non-null; an empty
        // string still adds &mobile= with no value.
        if (mobile != null) {
            sb.append("&mobile=").append(mobile);
        }

        // With memberId 12, planID 34, cinemaId 56, memberRelationId 78 and mobile null, the
        // result is url?memberId=12&planID=34&cinemaId=56&mrId=78&mgroupId=0&platform=4&token=
        // followed by the fixed token, passed whole to getData4FilmSeatPrice.
        HttpHelper.getData4FilmSeatPrice(BookingSeat.class, sb.toString(), listener);
    }

    /**
     * 查询影片指定评论及指定标签
     */
    public static void queryReviewAndTag(String filmId, String memberId, String pageNo, String pageSize, final HttpHelper.ResultListener<QueryReviewAndTag> listener) {
        final String url = Constants.FullUrl.URL_QUERYREVIEWANDTAG;
        params = new RequestParams();
        params.addBodyParameter("filmId", filmId);
        // Paging values pageNo and pageSize go out as strings, alongside filmId and memberId, with
        // no range check here.
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("pageNo", pageNo);
        params.addBodyParameter("pageSize", pageSize);

        HttpHelper.getData(QueryReviewAndTag.class, url, params, listener);
    }

    /**
     * 新增影片评论
     */
    public static void saveFilmReviewInfo(String filmId, String memberId, String isLike, String review, String tagValues, final HttpHelper.ResultListener<SaveFilmReviewInfo> listener) {
        final String url = Constants.FullUrl.URL_SAVEFILMREVIEWINFO;
        params = new RequestParams();
        params.addBodyParameter("filmId", filmId);
        params.addBodyParameter("memberId", memberId);
        // isLike, review and tagValues are passed as opaque strings; their format is whatever the
        // caller builds.
        params.addBodyParameter("isLike", isLike);
        params.addBodyParameter("review", review);
        params.addBodyParameter("tagValues", tagValues);

        HttpHelper.getData(SaveFilmReviewInfo.class, url, params, listener);
    }

    /**
     * 删除评论
     */
    public static void removeReview(String reviewId, final HttpHelper.ResultListener<RemoveReview> listener) {
        final String url = Constants.FullUrl.URL_REMOVEREVIEW;
        params = new RequestParams();
        params.addBodyParameter("reviewId", reviewId);

        HttpHelper.getData(RemoveReview.class, url, params, listener);
    }

    /**
     * 举报评论
     */
    public static void reportReview(String reviewId, String informantId, String memberId, final HttpHelper.ResultListener<ReportReview> listener) {
        final String url = Constants.FullUrl.URL_REPORTREVIEW;
        params = new RequestParams();
        // informantId and memberId are both sent, as separate fields, with the reviewId being
        // reported.
        params.addBodyParameter("reviewId", reviewId);
        params.addBodyParameter("informantId", informantId);
        params.addBodyParameter("memberId", memberId);

        HttpHelper.getData(ReportReview.class, url, params, listener);
    }

    /**
     * 点赞评论
     */
    public static void clickReviewSupport(String reviewId, String memberId, final HttpHelper.ResultListener<ClickReviewSupport> listener) {
        final String url = Constants.FullUrl.URL_CLICKREVIEWSUPPORT;
        params = new RequestParams();
        // Sends only the reviewId and memberId pair.
        params.addBodyParameter("reviewId", reviewId);
        params.addBodyParameter("memberId", memberId);

        HttpHelper.getData(ClickReviewSupport.class, url, params, listener);
    }


    /**
     * 查询是否已存在提醒
     */
    public static void getIsExistWarning(String filmId, String warnDate, String warnMobile, String cinemaId, String memberId, final HttpHelper.ResultListener<IsExistWarning> listener) {
        final String url = Constants.FullUrl.URL_ISEXIST_WARNING;
        params = new RequestParams();
        // platform 4 and the fixed token are added first as body fields here, whereas
        // getFilmSeatPrice sends the same two values in its query string.
        params.addBodyParameter("platform", "4");
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        // Five caller values follow, none checked for null or empty.
        params.addBodyParameter("filmId", filmId);
        params.addBodyParameter("warnDate", warnDate);
        params.addBodyParameter("cinemaId", cinemaId);
        params.addBodyParameter("warnMobile", warnMobile);
        params.addBodyParameter("memberId", memberId);

        HttpHelper.getData(IsExistWarning.class, url, params, listener);
    }

}
