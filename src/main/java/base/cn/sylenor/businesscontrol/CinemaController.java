/*
 * Sends cinema-related requests to the server: each static method builds a fresh RequestParams
 * from its arguments, picks its endpoint from Constants.FullUrl, and hands both, with the response
 * class and the caller's listener, to HttpHelper.getData. The result reaches the caller only
 * through that listener, typed by the class passed in, so the methods return nothing. The only
 * shared state is the static params field, which each method replaces before filling it. No call
 * order is required between methods.
 */
package base.cn.sylenor.businesscontrol;

import base.cn.sylenor.bean.TicketCity;
import base.cn.sylenor.bean.areabycity.AreaByCity;
import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.cn.sylenor.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.cn.sylenor.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.cn.sylenor.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.cn.sylenor.bean.cinemanoticeimages.CinemaNoticeImages;
import base.cn.sylenor.bean.cinemasByMemberId.CinemasByMemberId;
import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPage;
import base.cn.sylenor.bean.gradeinfobycinemaid.GradeInfoByCinemaId;
import base.cn.sylenor.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import base.cn.sylenor.bean.hotfilmbypage.HotFilmByPage;
import base.cn.sylenor.bean.promotionandredpackage.PromotionAndRedPackage;
import base.cn.sylenor.bean.redpackagecinemas.RedPackageCinemas;
import base.cn.sylenor.bean.serviceByCinemaID.ServiceByCinemaID;
import base.cn.sylenor.bean.startpic.StartPic;
import base.cn.sylenor.bean.torecharge.ToRecharge;
import base.cn.sylenor.config.Constants;

import com.lidroid.xutils.http.RequestParams;

/**
 * 影院业务
 */
public class CinemaController {

    /**
     * Holds the request most recently built by any method here; every method assigns a new
     * instance before adding parameters, so values never carry over from one call to the next.
     */
    private static RequestParams params;

    /**
     * 红包可用的影院列表
     */
    public static void getRedPackageCinemas(String memberID, String redId,
			final HttpHelper.ResultListener<RedPackageCinemas> listener) {
        final String url = Constants.FullUrl.URL_REDPACGAGE_CINEMA;
        params = new RequestParams();
        // Body keys are literal strings independent of the Java parameter names, so renaming a
        // parameter does not change what is sent.
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("redId", redId);

        // HttpHelper.getData receives RedPackageCinemas.class, so the reply is handed to the
        // listener as that type.
        HttpHelper.getData(RedPackageCinemas.class, url, params, listener);
    }

    /**
     * 城市下的区域列表
     */
    public static void showAreaByCity(String cityId, final HttpHelper.ResultListener<AreaByCity> listener) {
        final String url = Constants.FullUrl.URL_AREABYCITY;
        params = new RequestParams();
        // cityId is added as given with no check here, so a null or empty id goes to
        // addBodyParameter unchanged.
        params.addBodyParameter("cityId", cityId);
        HttpHelper.getData(AreaByCity.class, url, params, listener);
    }

    /***
     * 获取启动图集
     */
    public static void getStartPic(final HttpHelper.ResultListener<StartPic> listener) {
        final String url = Constants.FullUrl.URL_STARTPIC;
        // No parameters are added, so the request carries an empty RequestParams; it is still
        // built rather than passed as null.
        params = new RequestParams();
        HttpHelper.getData(StartPic.class, url, params, listener);
    }

    /***
     * 优惠与红包
     */
    public static void getPromotionAndRedPackage(String memberID, String ua, final HttpHelper.ResultListener<PromotionAndRedPackage> listener) {
        final String url = Constants.FullUrl.URL_PROMOTIONANDREDPACKAGE;
        params = new RequestParams();
        // memberID is optional: a null skips the field entirely, while an empty string is still
        // sent, since only null is tested.
        if (memberID != null) {
            params.addBodyParameter("memberID", memberID);
        }
        if (ua != null) {
            // ua travels as an HTTP header named ua, not as a body field, and is likewise left out
            // only when null.
            params.addHeader("ua", ua);
        }

        HttpHelper.getData(PromotionAndRedPackage.class, url, params, listener);
    }

    /**
     * 分页查询实时热映
     */
    public static void getHotFilmByPage(String cityId, String pageNo, String pageSize, final HttpHelper.ResultListener<HotFilmByPage> listener) {
        final String url = Constants.FullUrl.URL_HOTFILMBYPAGE;
        params = new RequestParams();
        // Paging values are strings passed straight through; for example pageNo "1" and pageSize
        // "10" are sent as those texts, and this class does no range or number check.
        params.addBodyParameter("cityId", cityId);
        params.addBodyParameter("pageNo", pageNo);
        params.addBodyParameter("pageSize", pageSize);
        HttpHelper.getData(HotFilmByPage.class, url, params, listener);
    }

    /**
     * 分页查询未来上映
     */
    public static void getFutureFilmByPage(String cityId, String pageNo, String pageSize, final HttpHelper.ResultListener<FutureFilmByPage> listener) {
        final String url = Constants.FullUrl.URL_FUTUREFILMBYPAGE;
        params = new RequestParams();
        params.addBodyParameter("cityId", cityId);
        params.addBodyParameter("pageNo", pageNo);
        params.addBodyParameter("pageSize", pageSize);
        HttpHelper.getData(FutureFilmByPage.class, url, params, listener);
    }

    /**
     * 查询影院支持的会员卡
     */
    public static void getCinemaMemberCardByCinemaID(String cinemaID, final HttpHelper.ResultListener<CinemaMemberCardByCinemaID> listener) {
        // This and the following cinemaID lookups differ only in endpoint and result class; each
        // request body is the single cinemaID field.
        final String url = Constants.FullUrl.URL_CINEMAMEMBERCARDBYCINEMAID;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(CinemaMemberCardByCinemaID.class, url, params, listener);
    }

    /**
     * 查询影院下的热映电影
     */
    public static void getHotFilmByCinemaId(String cinemaId, final HttpHelper.ResultListener<HotFilmByCinemaId> listener) {
        final String url = Constants.FullUrl.URL_GETHOTFILMBYCINEMAID;
        params = new RequestParams();
        // Key spelled cinemaId here, whereas the neighbouring cinema lookups send cinemaID; each
        // method's key is fixed in its own literal.
        params.addBodyParameter("cinemaId", cinemaId);

        HttpHelper.getData(HotFilmByCinemaId.class, url, params, listener);
    }

    /**
     * 影院公告图片
     */
    public static void getCinemaNoticeImages(String cinemaID, final HttpHelper.ResultListener<CinemaNoticeImages> listener) {
        final String url = Constants.FullUrl.URL_CINEMANOTICEIMAGES;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(CinemaNoticeImages.class, url, params, listener);
    }

    /**
     * 查询影院优惠政策
     */
    public static void getCinemaPreferentialByCinemaID(String cinemaID, final HttpHelper.ResultListener<CinemaPreferentialByCinemaID> listener) {
        final String url = Constants.FullUrl.URL_CINEMAPREFERENTIALBYCINEMAID;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(CinemaPreferentialByCinemaID.class, url, params, listener);
    }

    /**
     * 查询影院政策
     */
    public static void getCinemaPolicyByCinemaID(String cinemaID, final HttpHelper.ResultListener<CinemaPolicyByCinemaID> listener) {
        final String url = Constants.FullUrl.URL_CINEMAPOLICYBYCINEMAID;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(CinemaPolicyByCinemaID.class, url, params, listener);
    }

    /**
     * 根据影院ID查询影院特色服务List
     */
    public static void getServiceByCinemaID(String cinemaID, final HttpHelper.ResultListener<ServiceByCinemaID> listener) {
        final String url = Constants.FullUrl.URL_SERVICEBYCINEMAID;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(ServiceByCinemaID.class, url, params, listener);
    }

    /**
     * 根据影院ID查询影院相关信息
     */
    public static void getCinemaInfoByID(String cinemaID, final HttpHelper.ResultListener<CinemaInfoByID> listener) {
        final String url = Constants.FullUrl.URL_CINEMAINFOBYID;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(CinemaInfoByID.class, url, params, listener);
    }

    /**
     * 根据城市和电影查询影院列表
     */
    public static void getCinemaListByCityIdAndFilmId(String cityId, String filmID, final HttpHelper.ResultListener<CinemaListByCityIdAndFilmId> listener) {
        // The endpoint constant is URL_CINEMALISTBYFILMID while the body carries both cityId and
        // filmID.
        final String url = Constants.FullUrl.URL_CINEMALISTBYFILMID;
        params = new RequestParams();
        params.addBodyParameter("cityId", cityId);
        params.addBodyParameter("filmID", filmID);
        HttpHelper.getData(CinemaListByCityIdAndFilmId.class, url, params, listener);
    }

    /**
     * 获取城市列表
     */
    public static void getTicketCity(final HttpHelper.ResultListener<TicketCity> listener) {
        final String url = Constants.FullUrl.URL_TICKETCITY;
        // Like getStartPic, sends an empty parameter set.
        params = new RequestParams();
        HttpHelper.getData(TicketCity.class, url, params, listener);
    }

    /**
     * 根据会员ID查询影院列表
     */
    public static void getCinemasByMemberId(String memberId, String isRecharge, final HttpHelper.ResultListener<CinemasByMemberId> listener) {
        final String url = Constants.FullUrl.URL_CINEMASBYMEMBERID;
        params = new RequestParams();
        // Java parameter memberId is sent under the key memberID.
        params.addBodyParameter("memberID", memberId);
        // isRecharge is optional: it is sent only when neither null nor empty, so passing "" gives
        // the same request as passing null.
        if (isRecharge != null && !isRecharge.equals("")) {
            params.addBodyParameter("isRecharge", isRecharge);
        }

        HttpHelper.getData(CinemasByMemberId.class, url, params, listener);
    }

    /**
     * 根据电影院Id查询电影院是否支持充值操作
     */
    public static void toRecharge(String memberId, String cinemaId, String mrId, final HttpHelper.ResultListener<ToRecharge> listener) {
        final String url = Constants.FullUrl.URL_TORECHARGE;
        params = new RequestParams();
        // All three caller values are sent unchecked under the keys memberId, cinemaId and mrId.
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("cinemaId", cinemaId);
        params.addBodyParameter("mrId", mrId);
        // mgroupId is always the literal "0" for this call, unlike getGradeInfoByCinemaId where
        // the caller supplies it.
        params.addBodyParameter("mgroupId", "0");
        HttpHelper.getData(ToRecharge.class, url, params, listener);
    }

    /**
     * 根据影院ID查询等级和折扣信息
     */
    public static void getGradeInfoByCinemaId(String cinemaID, String mgroupId, final HttpHelper.ResultListener<GradeInfoByCinemaId> listener) {
        final String url = Constants.FullUrl.URL_GRADEINFOBYCINEMAID;
        params = new RequestParams();
        params.addBodyParameter("cinemaID", cinemaID);
        // mgroupId comes from the caller and is sent without a null or empty check, in contrast to
        // the optional fields elsewhere in this class.
        params.addBodyParameter("mgroupId", mgroupId);
        HttpHelper.getData(GradeInfoByCinemaId.class, url, params, listener);
    }

}
