/*
 * Turns the callback-based controller calls (FilmController, CinemaController, UserController,
 * HiPiaoMemberController, VCPaymentController) into Android Handler messages, so that screens
 * receive server results as Message objects on the handler's thread. Each wrapper passes its
 * arguments to one controller method. On success it takes a pooled Message, puts the result bean
 * in obj, sets what to a fixed number, a Contant.HandlerValue constant or the caller's type, and
 * posts it. Only doPlaceOrder, doPlaceOrder2, doVerifyHipiaoMember and doAliPayLog4RECHARGE post
 * anything on failure; every other failure callback is empty. The doAlipay*, doUnionPay and
 * doTencentLogin helpers use no controller and hand the Activity and handler straight to a payment
 * or login helper. The only shared state is Contant.CityInfo.cityId, which the two city-wide
 * cinema list calls read at call time.
 */
package cn.sylenor.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import base.cn.sylenor.bean.FutureFilm;
import base.cn.sylenor.bean.TicketCity;
import base.cn.sylenor.bean.alipay4recharge.AliPayLog4RECHARGE;
import base.cn.sylenor.bean.alipaycallback.AliPayCallBack;
import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.bean.allSeat.AllSeat;
import base.cn.sylenor.bean.allSeatFromVC.AllSeatFromVC;
import base.cn.sylenor.bean.applyCardAsny.ApplyCardAsny;
import base.cn.sylenor.bean.bindcouponcard.BindCouponCard;
import base.cn.sylenor.bean.bindhipiaomember.BindHipiaoMember;
import base.cn.sylenor.bean.bindmobile.BindMobile;
import base.cn.sylenor.bean.bookingSeat.BookingSeat;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.checkCardStatus.CheckCardStatus;
import base.cn.sylenor.bean.checkbalancepassword.CheckBalancePassword;
import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.cinemaListByCityId.CinemaListByCityId;
import base.cn.sylenor.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.cn.sylenor.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.cn.sylenor.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.cn.sylenor.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.cn.sylenor.bean.codexchange.CodeExchange;
import base.cn.sylenor.bean.couponcardbyid.CouponCardById;
import base.cn.sylenor.bean.couponcards.CouponCards;
import base.cn.sylenor.bean.effectivecard.EffectiveCard;
import base.cn.sylenor.bean.feedback.Feedback;
import base.cn.sylenor.bean.filmPlan.FilmPlan;
import base.cn.sylenor.bean.findpassword.FindPassword;
import base.cn.sylenor.bean.futurefilmbypage.FutureFilmByPage;
import base.cn.sylenor.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import base.cn.sylenor.bean.hotFilmByCityId.HotFilmByCityId;
import base.cn.sylenor.bean.hotfilmbypage.HotFilmByPage;
import base.cn.sylenor.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.cn.sylenor.bean.memberCardById.MemberCardById;
import base.cn.sylenor.bean.memberLogin.MemberLogin;
import base.cn.sylenor.bean.memberOrderById.MemberOrderById;
import base.cn.sylenor.bean.membercards.MemberCards;
import base.cn.sylenor.bean.modifypassword.ModifyPassword;
import base.cn.sylenor.bean.openLogin.OpenLogin;
import base.cn.sylenor.bean.paycallback.PayCallBack;
import base.cn.sylenor.bean.payment.Payment;
import base.cn.sylenor.bean.promotionandredpackage.PromotionAndRedPackage;
import base.cn.sylenor.bean.querymoneyrecord.QueryMoneyRecord;
import base.cn.sylenor.bean.queryorderinfo.QueryOrderInfo;
import base.cn.sylenor.bean.redpackages.RedPackages;
import base.cn.sylenor.bean.register.Register;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;
import base.cn.sylenor.bean.serviceByCinemaID.ServiceByCinemaID;
import base.cn.sylenor.bean.setpaypassword.SetPayPassword;
import base.cn.sylenor.bean.unbindhipiaomember.UnBindHipiaoMember;
import base.cn.sylenor.bean.unionpaylog.UnionPayLog;
import base.cn.sylenor.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import base.cn.sylenor.bean.unuseredpackages.UnUseRedPackages;
import base.cn.sylenor.bean.updatemobile.UpdateMobile;
import base.cn.sylenor.bean.updatemobileone.UpdateMobileOne;
import base.cn.sylenor.bean.updatenickname.UpdateNickName;
import base.cn.sylenor.bean.updatepaypassword.UpdatePayPassword;
import base.cn.sylenor.bean.verifyhipiaomember.VerifyHipiaoMember;
import base.cn.sylenor.bean.viewFilmInfo.ViewFilmInfo;
import base.cn.sylenor.businesscontrol.CinemaController;
import base.cn.sylenor.businesscontrol.FilmController;
import base.cn.sylenor.businesscontrol.HiPiaoMemberController;
import base.cn.sylenor.businesscontrol.HttpHelper;
import base.cn.sylenor.businesscontrol.UserController;
import base.cn.sylenor.businesscontrol.VCPaymentController;
import base.cn.sylenor.util.AliPayUtil;
import base.cn.sylenor.util.AliPayUtilTZero;
import base.cn.sylenor.util.AlipayUtilForCoupon;
import base.cn.sylenor.util.AlipayUtilForRecharge;
import base.cn.sylenor.util.AlipayUtilForRechargeTZero;

import cn.hipiao.thirdpartylogin.TencentLogin;
import cn.sylenor.base.Contant;
import cn.sylenor.model.MFilmPlan;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.UnionPayUtil;

/**
 * Holds only static methods and one constant, so it is never instantiated. Each anonymous listener
 * keeps a reference to the Handler it was given until the controller calls back, so a reply is
 * delivered to that same handler whenever it arrives.
 */
public class ServiceClient {
    /**
     * Tag for the HLog.d traces; getSimpleName yields the class name without its package.
     * getEffectiveCard logs under its own literal tag instead, so a log filter on this tag will
     * not show that method.
     */
    private static final String TAG = ServiceClient.class.getSimpleName();

    /**
     * 获取首页在映影片
     *
     * @param handler
     */
    public static void getPlayingMovies(final Handler handler) {
        // No city is passed here, unlike getCinemasList, so the choice of city is left to
        // FilmController.getHotFilmByCityId. The reply uses what 0 and getUpcomingMovies uses what
        // 1, so one handler can start both and tell the results apart.
        FilmController.getHotFilmByCityId(new HttpHelper.ResultListener<HotFilmByCityId>() {
            @Override
            public void onSuccess(HotFilmByCityId hotFilmByCityId) {
                // Message.obtain takes a Message from the platform pool instead of allocating one.
                // The Looper recycles it after handleMessage returns, so a receiver that needs the
                // bean later should keep msg.obj and not the Message itself.
                Message msg = Message.obtain();
                msg.obj = hotFilmByCityId;
                msg.what = 0;
                // sendMessage queues the message on the Handler's Looper, so handleMessage runs on
                // that Looper's thread whatever thread the listener was called on. This is how
                // every wrapper here gets results back to UI code.
                handler.sendMessage(msg);
            }

            // Like most wrappers here, a failed request posts nothing, so a screen waiting for
            // what 0 gets no reply in that case and must time out or retry on its own.
            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 获取即将上映影片
     *
     * @param handler
     */
    public static void getUpcomingMovies(final Handler handler) {
        // Same form as getPlayingMovies but with what 1. A handler that starts both requests gets
        // the replies in whatever order the server answers, so it must switch on what and not on
        // arrival order.
        FilmController.getFutureFilm(new HttpHelper.ResultListener<FutureFilm>() {
            @Override
            public void onSuccess(FutureFilm futureFilm) {
                Message msg = Message.obtain();
                msg.obj = futureFilm;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 获取售票城市
     *
     * @param handler
     */
    public static void getTicketCity(final Handler handler) {
        // Replies with what 0, the same code getPlayingMovies uses. A handler serving both calls
        // must check the bean type, for example with instanceof TicketCity on msg.obj, before it
        // casts.
        CinemaController.getTicketCity(new HttpHelper.ResultListener<TicketCity>() {
            @Override
            public void onSuccess(TicketCity ticketCity) {
                Message msg = Message.obtain();
                msg.obj = ticketCity;
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 获取影院列表
     *
     * @param handler
     */
    public static void getCinemasList(final Handler handler) {
        // Reads Contant.CityInfo.cityId when the method is called, so the current city must be set
        // first. The value is evaluated into the argument at once, so changing the city afterwards
        // does not affect a request already made. The reply uses what 1.
        FilmController.getCinemaListByCityId(Contant.CityInfo.cityId,new HttpHelper.ResultListener<CinemaListByCityId>() {
            @Override
            public void onSuccess(CinemaListByCityId cinemaListByCityId) {
                Message msg = Message.obtain();
                msg.obj = cinemaListByCityId;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msString) {

            }
        });
    }

    /**
     * 根据城市ID和电影ID查询该城市正在上映该部电影的影院列表
     * @param cityId  城市ID
     * @param filmId  电影ID
     */
    public static void getCinemaListByCityIdAndFilmId( final Handler handler,final int type ,final String cityId,final String filmId){
        // cityId and filmId are passed through unchanged. msg.what is the caller's type, so one
        // screen can run several lookups on one handler and route each reply by its code, for
        // example type 3 for one film and type 4 for another.
        CinemaController.getCinemaListByCityIdAndFilmId(cityId, filmId, new HttpHelper.ResultListener<CinemaListByCityIdAndFilmId>() {
            @Override
            public void onSuccess(CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId) {
                Message msg = Message.obtain();
                msg.obj = cinemaListByCityIdAndFilmId;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msString) {

            }
        });
    }
    /**
     * 获取影院列表
     *
     * @param handler
     */
    public static void getCinemasListByCityId(final Handler handler,final int type) {
        // Makes the same request as getCinemasList and reads the same Contant.CityInfo.cityId. The
        // only difference is that the caller chooses msg.what through type instead of getting the
        // fixed 1.
        FilmController.getCinemaListByCityId(Contant.CityInfo.cityId,new HttpHelper.ResultListener<CinemaListByCityId>() {
            @Override
            public void onSuccess(CinemaListByCityId cinemaListByCityId) {
                Message msg = Message.obtain();
                msg.obj = cinemaListByCityId;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msString) {

            }
        });
    }

    /**
     * 获取影院信息
     *
     * @param handler
     * @param cinemaID 影院ID
     */
    public static void getCinemaInfo(final Handler handler, String cinemaID) {
        // Uses the fixed code 1. The overload that follows sends the same CinemaInfoByID bean but
        // lets the caller choose the code.
        CinemaController.getCinemaInfoByID(cinemaID,new HttpHelper.ResultListener<CinemaInfoByID>() {
            @Override
            public void onSuccess(CinemaInfoByID cinemaInfoByID) {
                Message msg = Message.obtain();
                msg.obj = cinemaInfoByID;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String arg0) {

            }
        });
    }

    /**
     * Overload with type placed before cinemaID, which Java tells apart by the number of
     * arguments. getCinemaInfo(h, "12") posts what 1 through the method above, while
     * getCinemaInfo(h, 5, "12") posts what 5.
     */
    public static void getCinemaInfo(final Handler handler, final int type, String cinemaID) {
        CinemaController.getCinemaInfoByID(cinemaID, new HttpHelper.ResultListener<CinemaInfoByID>() {
            @Override
            public void onSuccess(CinemaInfoByID cinemaInfoByID) {
                Message msg = Message.obtain();
                msg.obj = cinemaInfoByID;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String arg0) {

            }
        });
    }

    /**
     * 获取影片介绍
     *
     * @param handler
     * @param id
     */
    public static void getViewFilmInfo(final Handler handler, String id, final int type) {
        // Unlike most wrappers, type comes last, after id, so a call site must order its arguments
        // to match. The ViewFilmInfo bean is posted under that type.
        FilmController.getViewFilmInfo(id, new HttpHelper.ResultListener<ViewFilmInfo>() {
            @Override
            public void onSuccess(ViewFilmInfo viewFilmInfo) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = viewFilmInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 获取单个影院的影片信息
     *
     * @param handler
     * @param cinemaId 影院ID
     */
    public static void getCinemaAllFilms(final Handler handler, String cinemaId) {
        // The reply code is the constant Contant.HandlerValue.SUCCESS_FILMS_LOGO and not a caller
        // value, so the receiving handler has to switch on that constant to pick up the
        // HotFilmByCinemaId bean.
        CinemaController.getHotFilmByCinemaId(cinemaId, new HttpHelper.ResultListener<HotFilmByCinemaId>() {
            @Override
            public void onSuccess(HotFilmByCinemaId hotFilmByCinemaId) {
                Message msg = Message.obtain();
                msg.obj = hotFilmByCinemaId;
                msg.what = Contant.HandlerValue.SUCCESS_FILMS_LOGO;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String arg0) {

            }
        });
    }

    /**
     * 获取影片价格和座位（未实现）
     */
    public static void getBookingSeat(final Handler handler, final int type, String memberId, String planId, String cinemaId, String mobile, String memberRelationId) {
    }

    /**
     * The reply comes back as a BookingSeat bean posted under the caller's type. memberId, planId,
     * cinemaId, mobile and memberRelationId go to FilmController.getFilmSeatPrice in the order
     * they arrive here, and planId is logged first so the debug log shows which showing was
     * requested.
     */
    public static void getFilmSeatPrice(final Handler handler, final int type, String memberId, String planId, String cinemaId, String mobile, String memberRelationId) {
        HLog.d(TAG, "--planId->>" + planId);
        FilmController.getFilmSeatPrice(memberId, planId, cinemaId, mobile, memberRelationId, new HttpHelper.ResultListener<BookingSeat>() {
            @Override
            public void onSuccess(BookingSeat bookingSeat) {
                Message msg = Message.obtain();
                msg.obj = bookingSeat;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 查询线上会员卡信息详情
     *
     * @param handler
     * @param cinemaID
     */
    public static void getLineOnVIPCardInfo(final Handler handler, final int type, String cinemaID) {
        // This is the first of four per-cinema detail lookups (member cards, service facilities,
        // purchase policy, preferential offers) that share the form (handler, type, cinemaID). A
        // detail screen can start all four on one handler with different type values and fill each
        // section as its reply comes in.
        CinemaController.getCinemaMemberCardByCinemaID(cinemaID, new HttpHelper.ResultListener<CinemaMemberCardByCinemaID>() {
            @Override
            public void onSuccess(CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = cinemaMemberCardByCinemaID;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 查询影院详细信息中的服务设施
     *
     * @param handler
     * @param cinemaID
     */
    public static void getServiceByCinemaID(final Handler handler, final int type, String cinemaID) {
        // Same form as getLineOnVIPCardInfo; the ServiceByCinemaID bean is posted under the
        // caller's type.
        CinemaController.getServiceByCinemaID(cinemaID, new HttpHelper.ResultListener<ServiceByCinemaID>() {
            @Override
            public void onSuccess(ServiceByCinemaID serviceByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = serviceByCinemaID;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 查询影院详细信息中的购票政策
     *
     * @param handler
     * @param cinemaID
     */
    public static void getCinemaPolicyByCinemaID(final Handler handler, final int type, String cinemaID) {
        // Same form again; the CinemaPolicyByCinemaID bean is posted under type, so give it a code
        // different from the sibling lookups when they share a handler.
        CinemaController.getCinemaPolicyByCinemaID(cinemaID, new HttpHelper.ResultListener<CinemaPolicyByCinemaID>() {
            @Override
            public void onSuccess(CinemaPolicyByCinemaID cinemaPolicyByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = cinemaPolicyByCinemaID;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 查询影院详细信息中的优惠中心
     *
     * @param handler
     * @param cinemaID
     */
    public static void getCinemaPreferentialByCinemaID(final Handler handler, final int type, String cinemaID) {
        // Last of the four detail lookups; posts CinemaPreferentialByCinemaID under type. Nothing
        // is posted if the request fails.
        CinemaController.getCinemaPreferentialByCinemaID(cinemaID, new HttpHelper.ResultListener<CinemaPreferentialByCinemaID>() {
            @Override
            public void onSuccess(CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = cinemaPreferentialByCinemaID;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * This is the only wrapper that does not post the raw bean. filmID and date are declared final
     * so that the success callback can read them and send them back together with the plan.
     * cinemasId and the member arguments are used only in the request and do not need to be final.
     */
    public static void getFilmPlan(final Handler handler, final String filmID, String cinemasId, final String date, final int type, String memberId,String memberRelationId,String memberGroupId) {
        FilmController.getFilmPlan(filmID, cinemasId, date,memberId,memberRelationId,memberGroupId, new HttpHelper.ResultListener<FilmPlan>() {
            @Override
            public void onSuccess(FilmPlan filmPlan) {
                // Putting the requested filmId and planDate next to the FilmPlan lets the receiver
                // match each reply to the date it asked for. If a screen requests several dates
                // one after another, the replies can arrive in any order, and these fields tell
                // them apart.
                MFilmPlan mFilmPlan = new MFilmPlan();
                mFilmPlan.setFilmId(filmID);
                mFilmPlan.setFilmPlan(filmPlan);
                mFilmPlan.setPlanDate(date);
                Message msg = Message.obtain();
                msg.obj = mFilmPlan;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取影院座位
     *
     * @param handler
     * @param planId  场次ID
     */
    public static void getAllSeats(final Handler handler, String planId) {
        // Fetches the seat layout through FilmController.getAllSeatFromVC and posts it with the
        // fixed what 1. getSoldSeats below asks for the same planId through a different controller
        // call, so a seat screen can start both on one handler and separate them by code.
        FilmController.getAllSeatFromVC(planId, new HttpHelper.ResultListener<AllSeatFromVC>() {
            @Override
            public void onSuccess(AllSeatFromVC allSeatFromVC) {
                Message msg = Message.obtain();
                msg.obj = allSeatFromVC;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取影院已售座位
     *
     * @param handler
     * @param planId  场次ID
     */
    public static void getSoldSeats(final Handler handler, String planId) {
        // Uses FilmController.getAllSeat, not the getAllSeatFromVC call in getAllSeats, and
        // replies under Contant.HandlerValue.SUCCESS_SOLD_SEATS with the AllSeat bean.
        FilmController.getAllSeat(planId, new HttpHelper.ResultListener<AllSeat>() {
            @Override
            public void onSuccess(AllSeat obj) {
                Message msg = Message.obtain();
                msg.obj = obj;
                msg.what = Contant.HandlerValue.SUCCESS_SOLD_SEATS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取未付款的订单
     *
     * @param memberId 会员ID
     */
    public static void getUnPayOrder(final Handler handler, final int type, String memberId) {
        // Passes memberId with a null mobile. getUnPayOrderNoVIP does the opposite, so each call
        // from this class sets exactly one of the two identifiers.
        UserController.getUnPayOrderByMemberId(memberId, null, new HttpHelper.ResultListener<UnPayOrderByMemberId>() {
            @Override
            public void onSuccess(UnPayOrderByMemberId unPayOrderByMemberId) {
                Message msg = Message.obtain();
                msg.obj = unPayOrderByMemberId;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 未付款的订单(没有会员ID的就填手机号)
     *
     * @param handler
     * @param type
     * @param mobile
     */
    public static void getUnPayOrderNoVIP(final Handler handler, final int type, String mobile) {
        // Sends a null memberId with the phone number, so for users who have no member ID the
        // unpaid-order lookup depends on the mobile alone. The reply uses the same
        // UnPayOrderByMemberId bean and the caller's type.
        UserController.getUnPayOrderByMemberId(null, mobile, new HttpHelper.ResultListener<UnPayOrderByMemberId>() {
            @Override
            public void onSuccess(UnPayOrderByMemberId unPayOrderByMemberId) {
                Message msg = Message.obtain();
                msg.obj = unPayOrderByMemberId;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 确认下单
     *
     * @param memberId          会员ID
     * @param planId            场次ID
     * @param cinemaId          影院ID
     * @param receiveSMSMobile  接收短信的手机号
     * @param seatIds           座位ID
     * @param memberRelationId
     */
    public static void doPlaceOrder(final Handler handler, String memberId, String planId, String cinemaId, String receiveSMSMobile, String seatIds, String memberRelationId) {
        // The order is submitted through UserController.getPayment with the fixed literal "4" in
        // the fifth position and null for the selected-seat argument and the two that follow
        // memberId. memberId is the first parameter of this method but the seventh argument of
        // getPayment, so edits here must keep that mapping.
        UserController.getPayment(planId, cinemaId, receiveSMSMobile, seatIds, "4", null, memberId, null, null, memberRelationId, new HttpHelper.ResultListener<Payment>() {
            @Override
            public void onSuccess(Payment payment) {
                HLog.d("", "-->>下单成功");
                Message msg = Message.obtain();
                msg.obj = payment;
                // Success posts the Payment under SUCCESS_PLANCE_ORDER. The failure path sends the
                // same code with no obj, so null in msg.obj is the only way a receiver can tell
                // the two outcomes apart.
                msg.what = Contant.HandlerValue.SUCCESS_PLANCE_ORDER;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                // obj stays null: the order screens close their loading dialog, and the seat screen
                // says the seats were not locked.
                handler.sendEmptyMessage(Contant.HandlerValue.SUCCESS_PLANCE_ORDER);
            }
        });
    }

    /**
     * 确认下单（带已选座位）
     *
     * @param memberId          会员ID
     * @param planId            场次ID
     * @param cinemaId          影院ID
     * @param receiveSMSMobile  接收短信的手机号
     * @param seatIds           座位ID
     * @param selectedSeat      已选座位
     * @param memberRelationId
     */
    public static void doPlaceOrder2(final Handler handler, String memberId, String planId, String cinemaId, String receiveSMSMobile, String seatIds, String selectedSeat, String memberRelationId) {
        // Logs each argument before the request, so a failed order can be compared with what was
        // actually sent.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>planId=" + planId);
        HLog.d(TAG, "-->>cinemaId=" + cinemaId);
        HLog.d(TAG, "-->>receiveSMSMobile=" + receiveSMSMobile);
        HLog.d(TAG, "-->>seatIds=" + seatIds);
        HLog.d(TAG, "-->>selectedSeat=" + selectedSeat);
        // Makes the same getPayment request as doPlaceOrder, except that selectedSeat fills the
        // sixth argument where doPlaceOrder sends null. Every other argument is in the same
        // position.
        UserController.getPayment(planId, cinemaId, receiveSMSMobile, seatIds, "4", selectedSeat, memberId, null, null, memberRelationId, new HttpHelper.ResultListener<Payment>() {
            @Override
            public void onSuccess(Payment payment) {
                Message msg = Message.obtain();
                msg.obj = payment;
                msg.what = Contant.HandlerValue.SUCCESS_PLANCE_ORDER;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                // sendEmptyMessage builds a Message with obj null and reuses SUCCESS_PLANCE_ORDER,
                // the same as doPlaceOrder's failure path, so one handler can serve both methods
                // with a single null check.
                handler.sendEmptyMessage(Contant.HandlerValue.SUCCESS_PLANCE_ORDER);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderNo   订单号
     * @param memberids 会员ID
     */
    public static void cancelOrder(final Handler handler, final int type, String orderNo, String memberids) {
        // Order number first, then member IDs. doCancelOrderByIdForCoupon near the end goes
        // through VCPaymentController with memberId first and orderNo second, so keep the order
        // straight when moving a call site from one to the other.
        UserController.getCancelOrderById(orderNo, memberids, new HttpHelper.ResultListener<CancelOrderById>() {
            @Override
            public void onSuccess(CancelOrderById cancelOrderById) {
                Message msg = Message.obtain();
                msg.obj = cancelOrderById;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 会员登录
     *
     * @param mobile
     * @param password
     */
    public static void doLogin(final Handler handler, String mobile, String password) {
        // Uses the fixed what 1. doLogin2 and doLoginAndGetCinemaCard make the same getMemberLogin
        // call and differ only in letting the caller choose the code.
        UserController.getMemberLogin(mobile, password, new HttpHelper.ResultListener<MemberLogin>() {
            @Override
            public void onSuccess(MemberLogin memberLogin) {
                Message msg = Message.obtain();
                msg.obj = memberLogin;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 会员登录
     *
     * @param handler
     * @param type
     * @param mobile
     * @param password
     */
    public static void doLogin2(final Handler handler, final int type, String mobile, String password) {
        // Same request as doLogin; the MemberLogin bean is posted under the caller's type.
        UserController.getMemberLogin(mobile, password, new HttpHelper.ResultListener<MemberLogin>() {
            @Override
            public void onSuccess(MemberLogin memberLogin) {
                Message msg = Message.obtain();
                msg.obj = memberLogin;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 登录（cinemaId 和 executeType 不参与请求）
     *
     * @param mobile
     * @param password
     */
    public static void doLoginAndGetCinemaCard(final Handler handler, final int type, String mobile, String password, String cinemaId, String executeType) {
        UserController.getMemberLogin(mobile, password, new HttpHelper.ResultListener<MemberLogin>() {
            @Override
            public void onSuccess(MemberLogin memberLogin) {
                Message msg = Message.obtain();
                msg.obj = memberLogin;
                msg.what = type;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }


    /**
     * 获取注册用手机验证码
     *
     * @param mobile
     */
    public static void doSendMessage(Handler handler, String mobile) {
        // Uses Contant.MessageType.REGISTER as the code kind and the fixed what 1. doSendvaliCode
        // is the general form that takes the kind as style. handler is not declared final, but
        // Java 8 accepts its use in the listener because it is never reassigned; assigning to it
        // anywhere in the body would stop the code compiling.
        UserController.getRegisterSendCode(mobile, Contant.MessageType.REGISTER, new HttpHelper.ResultListener<RegisterSendCode>() {
            @Override
            public void onSuccess(RegisterSendCode registerSendCode) {
                Message msg = Message.obtain();
                msg.obj = registerSendCode;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * 注册上传
     *
     * @param handler
     * @param mobile
     * @param valiCode
     * @param nickName
     */
    public static void doRegister(Handler handler, String mobile, String valiCode, String outTime, String nickName, String password) {
        // The fixed literal "4" is sent after the password. The arguments otherwise keep this
        // method's order: mobile, valiCode, outTime, nickName, password. The reply uses
        // Contant.HandlerValue.SUCCESS_REGISTER.
        UserController.getRegister(mobile, valiCode, outTime, nickName, password, "4", new HttpHelper.ResultListener<Register>() {
            @Override
            public void onSuccess(Register register) {
                Message msg = Message.obtain();
                msg.obj = register;
                msg.what = Contant.HandlerValue.SUCCESS_REGISTER;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * @param handler
     * @param memberId
     * @param orderId
     * @param phone
     * @param packageCode
     */
    public static void doAlipayLog(Handler handler, String memberId, String orderId, String phone, String packageCode) {
        // Short overload that fills the last five getAlipayLog arguments (hipiaoUsername,
        // hipiaoPassword, couponId, vcBalancePassword, memberRelation) with null and replies with
        // the fixed what 1. The eleven-parameter overload below passes all of them through and
        // uses the caller's type.
        UserController.getAlipayLog(memberId, orderId, phone, packageCode, null, null, null, null, null, new HttpHelper.ResultListener<AlipayLog>() {
            @Override
            public void onSuccess(AlipayLog alipayLog) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = alipayLog;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Goes through VCPaymentController.getAliPayLog with only member and order number, not
     * UserController.getAlipayLog, but returns the same AlipayLog bean type. A handler that
     * receives both cannot tell them apart by obj type, so give them different type values.
     */
    public static void doAlipayLogForCoupon(Handler handler, final int type, String memberid, String orderNo) {
        VCPaymentController.getAliPayLog(memberid, orderNo, new HttpHelper.ResultListener<AlipayLog>() {
            @Override
            public void onSuccess(AlipayLog alipayLog) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = alipayLog;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }


    /**
     * Java picks between the two doAlipayLog overloads by the number of arguments: five select the
     * short one, eleven select this one. All Strings follow one another, so a swapped couponId and
     * vcBalancePassword at a call site would still compile.
     */
    public static void doAlipayLog(Handler handler, final int type, String memberId, String orderId, String phone, String packageCode, final String hipiaoUsername, final String hipiaoPassword, final String couponId, final String vcBalancePassword, String memberRelation) {
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>orderId=" + orderId);
        HLog.d(TAG, "-->>phone=" + phone);
        HLog.d(TAG, "-->>packageCode=" + packageCode);
        HLog.d(TAG, "-->>hipiaoUsername=" + hipiaoUsername);
        // The debug trace covers six arguments; hipiaoPassword, vcBalancePassword and
        // memberRelation are not logged.
        HLog.d(TAG, "-->>couponId=" + couponId);
        UserController.getAlipayLog(memberId, orderId, phone, packageCode, hipiaoUsername, hipiaoPassword, couponId, vcBalancePassword, memberRelation, new HttpHelper.ResultListener<AlipayLog>() {
            @Override
            public void onSuccess(AlipayLog alipayLog) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = alipayLog;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Mirrors the long doAlipayLog overload but has no memberRelation parameter, so it takes ten
     * arguments and passes eight values to getUnionPayLog.
     */
    public static void doUnionPayLog(Handler handler, final int type, String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String couponId, String vcBalancePasword) {
        UserController.getUnionPayLog(memberId, orderId, phone, packageCode, hipiaoUsername, hipiaoPassword, couponId, vcBalancePasword, new HttpHelper.ResultListener<UnionPayLog>() {
            @Override
            public void onSuccess(UnionPayLog unionPayLog) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = unionPayLog;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Six-argument form that sends null for the four account and coupon fields. Calls are matched
     * to an overload by argument count, six here against ten above.
     */
    public static void doUnionPayLog(Handler handler, final int type, String memberId, String orderId, String phone, String packageCode) {
        UserController.getUnionPayLog(memberId, orderId, phone, packageCode, null, null, null, null, new HttpHelper.ResultListener<UnionPayLog>() {
            @Override
            public void onSuccess(UnionPayLog unionPayLog) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = unionPayLog;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * The coupon-order version goes through VCPaymentController.getUnionPay with only member and
     * order number. It returns the same UnionPayLog bean as the two overloads above, so use
     * separate type values on a shared handler.
     */
    public static void doUnionPayLogForCoupon(Handler handler, final int type, String memberid, String orderNo) {
        VCPaymentController.getUnionPay(memberid, orderNo, new HttpHelper.ResultListener<UnionPayLog>() {
            @Override
            public void onSuccess(UnionPayLog unionPayLog) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = unionPayLog;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 支付宝安全支付服务
     *
     * @param context
     * @param handler
     * @param orderId 支付编号
     */
    public static void doAlipay(Context context, Handler handler, String orderId, String price, String subject, String body) {
        // A null or empty subject or body is replaced by "..." so the payment request never gets
        // an empty field. For example subject "" and body "3D" give mSubject "..." and mBody "3D".
        // equals("") runs only when the value is non-null, because || stops at the first true
        // test.
        String mSubject = subject == null || subject.equals("") ? "..." : subject;
        String mBody = body == null || body.equals("") ? "..." : body;
        // The cast requires context to be an Activity; an application Context throws
        // ClassCastException before payment starts. The result code is fixed to SUCCESS_ALIPAY,
        // and sendToAliPay takes price after the subject, unlike this method's own parameter
        // order.
        AliPayUtil.sendToAliPay((Activity) context, handler, Contant.HandlerValue.SUCCESS_ALIPAY, orderId, mSubject, price, mBody);
    }

    /**
     * @param context
     * @param handler
     * @param type
     * @param paymentNumber
     * @param total
     * @param filmName
     * @param filmDescription
     */
    public static void doAlipay(Context context, Handler handler, final int type, String paymentNumber, String total, String filmName, String filmDescription) {
        // Applies the same "..." defaults as the first doAlipay. The overloads are told apart by
        // the int type in third position, seven parameters against six, and the caller's type
        // replaces the fixed SUCCESS_ALIPAY.
        String subject = (filmName == null || filmName.equals("")) ? "..." : filmName;
        String body = (filmDescription == null || filmDescription.equals("")) ? "..." : filmDescription;
        AliPayUtil.sendToAliPay((Activity) context, handler, type, paymentNumber, subject, total, body);
    }

    /**
     * Adds sellerAccount and notifyUrl, which go to AliPayUtilTZero after the body. The defaults
     * and the Activity cast rule are the same as in doAlipay.
     */
    public static void doAlipayTZero(Context context, Handler handler, final int type, String paymentNumber, String total, String filmName, String filmDescription, String sellerAccount, String notifyUrl) {
        String subject = (filmName == null || filmName.equals("")) ? "..." : filmName;
        String body = (filmDescription == null || filmDescription.equals("")) ? "..." : filmDescription;
        AliPayUtilTZero.sendToAliPay((Activity) context, handler, type, paymentNumber, subject, total, body, sellerAccount, notifyUrl);
    }

    /**
     * 优惠卡，兑换卡支付宝安全支付
     *
     * @param context
     * @param handler
     * @param orderId
     * @param price
     * @param subject
     * @param body
     */
    public static void doAlipayForCoupon(Context context, Handler handler, String orderId, String price, String subject, String body) {
        // Same defaults as doAlipay, for the coupon and exchange card flow through
        // AlipayUtilForCoupon.
        String mSubject = subject == null || subject.equals("") ? "..." : subject;
        String mBody = body == null || body.equals("") ? "..." : body;
        // Passes the same fixed SUCCESS_ALIPAY code as the first doAlipay, so a handler used for
        // both flows cannot tell them apart by what alone.
        AlipayUtilForCoupon.sendToAliPay((Activity) context, handler, Contant.HandlerValue.SUCCESS_ALIPAY, orderId, mSubject, price, mBody);
    }

    /**
     * Recharge version with the caller's type; the "..." defaults and the Activity cast apply as
     * in doAlipay.
     */
    public static void doAlipayForRecharge(Context context, Handler handler, final int type, String paymentNumber, String total, String filmName, String filmDescription) {
        String subject = (filmName == null || filmName.equals("")) ? "..." : filmName;
        String body = (filmDescription == null || filmDescription.equals("")) ? "..." : filmDescription;
        AlipayUtilForRecharge.sendToAliPay((Activity) context, handler, type, paymentNumber, subject, total, body);
    }

    /**
     * Recharge version that also passes sellerAccount and notifyUrl after the body, like
     * doAlipayTZero, to AlipayUtilForRechargeTZero.
     */
    public static void doAlipayForRechargeTZero(Context context, Handler handler, final int type, String paymentNumber, String total, String filmName, String filmDescription, String sellerAccount, String notifyUrl) {
        String subject = (filmName == null || filmName.equals("")) ? "..." : filmName;
        String body = (filmDescription == null || filmDescription.equals("")) ? "..." : filmDescription;
        AlipayUtilForRechargeTZero.sendToAliPay((Activity) context, handler, type, paymentNumber, subject, total, body, sellerAccount, notifyUrl);
    }

    /**
     * 银联支付
     *
     * @param context
     * @param tn
     */
    public static void doUnionPay(Context context, String tn) {
        // Only the Activity and tn reach UnionPayUtil. Unlike the Alipay helpers, no Handler or
        // result code is involved, and context must again be an Activity for the cast to succeed.
        UnionPayUtil.sendToUnionPay((Activity) context, tn);
    }

    /**
     * 订单支付回调函数
     *
     * @param memberId
     * @param outerTicketcode
     */
    public static void getTicketsCode(final Handler handler, final int type, String memberId, String outerTicketcode, String paymentNumber) {
        // The three traces print outerTicketcode under the label orderId and paymentNumber under
        // paymentNo, which matters when reading logs for this step.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>orderId=" + outerTicketcode);
        HLog.d(TAG, "-->>paymentNo=" + paymentNumber);
        // getAlipaycallback receives memberId, outerTicketcode and paymentNumber in this method's
        // own order, and its AliPayCallBack bean is posted under the caller's type.
        UserController.getAlipaycallback(memberId, outerTicketcode, paymentNumber, new HttpHelper.ResultListener<AliPayCallBack>() {
            @Override
            public void onSuccess(AliPayCallBack aliPayCallBack) {
                HLog.d(TAG, "-->>出票成功");
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = aliPayCallBack;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 查询会员订单
     *
     * @param memberId
     * @param type
     * @param handler
     */
    public static void getMemberOrder(final Handler handler, final int type, String memberId, String payStatus, String status, String pageNo, String pageSize) {
        // onFailure is declared before onSuccess here; the order of methods inside an anonymous
        // class has no effect. The paging values are Strings passed straight through, for example
        // pageNo "1" and pageSize "10".
        UserController.getMemberOrderById(memberId, payStatus, status, pageNo, pageSize, new HttpHelper.ResultListener<MemberOrderById>() {
            @Override
            public void onFailure(String s) {

            }

            @Override
            public void onSuccess(MemberOrderById memberOrderById) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = memberOrderById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 检查会员卡状态
     *
     * @param handler
     * @param type
     * @param memberid
     */
    public static void doCheckCardStatus(final Handler handler, final int type, String memberid, String cinemaId) {
        // Both IDs are passed unchanged to getCheckCardStatus, and the CheckCardStatus bean is
        // posted under type.
        UserController.getCheckCardStatus(memberid, cinemaId, new HttpHelper.ResultListener<CheckCardStatus>() {
            @Override
            public void onSuccess(CheckCardStatus checkCardStatus) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = checkCardStatus;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 修改密码
     *
     * @param handler
     * @param type
     * @param memberId
     * @param oPassword
     * @param nPassword
     */
    public static void doChangePasswordConfirm(final Handler handler, final int type, String memberId, String oPassword, String nPassword, String memberRelationId) {
        // The old password comes before the new one, followed by memberRelationId. All are
        // Strings, so a call site that swaps oPassword and nPassword still compiles.
        UserController.getModifyPassword(memberId, oPassword, nPassword, memberRelationId, new HttpHelper.ResultListener<ModifyPassword>() {
            @Override
            public void onSuccess(ModifyPassword modifyPassword) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = modifyPassword;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 发送验证码
     *
     * @param handler
     * @param type
     * @param mobile  手机号
     * @param style   验证码类型（98 = 注册）
     */
    public static void doSendvaliCode(final Handler handler, final int type, String mobile, String style) {
        // The log labels style as type, but the handler code is the int type parameter; the two
        // values have nothing to do with each other.
        HLog.d(TAG, "-->>mobile=" + mobile);
        HLog.d(TAG, "-->>type=" + style);
        // style fills the code-kind argument, the same position doSendMessage fills with
        // Contant.MessageType.REGISTER.
        UserController.getRegisterSendCode(mobile, style, new HttpHelper.ResultListener<RegisterSendCode>() {
            @Override
            public void onSuccess(RegisterSendCode registerSendCode) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = registerSendCode;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 第一步验证
     *
     * @param handler
     * @param type
     * @param mobile    手机号
     * @param valicode  验证码
     * @param outTime   验证码生成时间
     */
    public static void doUpdateMobileStepOne(final Handler handler, final int type, String mobile, String valicode, String outTime) {
        // Sends one number with its code and outTime. The final step, doUpdateMobile, needs both
        // the new number's code and the old number's updateCode.
        UserController.getUpdateMobileOne(mobile, valicode, outTime, new HttpHelper.ResultListener<UpdateMobileOne>() {
            @Override
            public void onSuccess(UpdateMobileOne updateMobileOne) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = updateMobileOne;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 修改手机最终修改
     *
     * @param handler
     * @param type
     * @param mobile       手机号
     * @param valicode     验证码
     * @param outTime      验证码生成时间
     * @param memberid     会员ID
     * @param oldmobile    原手机号
     * @param updateCode   验证码(原手机号)
     */
    public static void doUpdateMobile(final Handler handler, final int type, String mobile, String valicode, String outTime, String memberid, String oldmobile, String updateCode) {
        // Six String values are passed in the order they are declared here. The compiler will not
        // catch a call site that swaps mobile and oldmobile, or valicode and updateCode.
        UserController.getUpdateMobile(mobile, valicode, outTime, memberid, oldmobile, updateCode, new HttpHelper.ResultListener<UpdateMobile>() {
            @Override
            public void onSuccess(UpdateMobile updateMobile) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = updateMobile;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 找回密码
     *
     * @param handler
     * @param type
     * @param mobile     手机号
     * @param validCode  验证码
     * @param outTime    验证码生成时间
     * @param password   新密码
     */
    public static void doFindPassword(final Handler handler, final int type, String mobile, String validCode, String outTime, String password) {

        // The two arguments after password are always null from this wrapper, so this path resets
        // the password from mobile, code and outTime alone.
        UserController.getFindPassword(mobile, validCode, outTime, password, null, null, new HttpHelper.ResultListener<FindPassword>() {
            @Override
            public void onSuccess(FindPassword findPassword) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = findPassword;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 腾讯登录
     *
     * @param handler
     * @param type
     */
    public static void doTencentLogin(Handler handler, final int type, Activity activity, Context context) {
        // The TencentLogin object is created and not kept. Only handler, activity and context are
        // passed to it; type is not, so the codes TencentLogin posts do not come from this
        // parameter.
        new TencentLogin(handler, activity, context);
    }


    /**
     * 反馈意见
     */
    public static void doFeedback(final Handler handler, final int type, String messages, String memberId, String mobile) {
        // The fixed literal "6" goes in as the second getFeedback argument, between messages and
        // memberId. Otherwise the request follows this method's own parameter order.
        UserController.getFeedback(messages, "6", memberId, mobile, new HttpHelper.ResultListener<Feedback>() {
            @Override
            public void onSuccess(Feedback feedback) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = feedback;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });

    }


    /**
     * 绑定手机
     *
     * @param handler
     * @param type
     * @param mobile
     * @param validcode
     * @param memberId
     */
    public static void doBindMobile(final Handler handler, final int type, String mobile, String validcode, String outTime, String memberId, String password, String memberRelationId) {
        // All six strings, including password and memberRelationId, go to getBindMobile in the
        // order declared here. The BindMobile bean is posted under type.
        UserController.getBindMobile(mobile, validcode, outTime, memberId, password, memberRelationId, new HttpHelper.ResultListener<BindMobile>() {
            @Override
            public void onSuccess(BindMobile bindMobile) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = bindMobile;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * memberId, nickname and memberRelationId are passed in that order, and the UpdateNickName
     * bean is posted under type.
     */
    public static void doUpdateNickName(final Handler handler, final int type, String memberId, String nickname, String memberRelationId) {
        UserController.getUpdateNickName(memberId, nickname, memberRelationId, new HttpHelper.ResultListener<UpdateNickName>() {
            @Override
            public void onSuccess(UpdateNickName updateNickName) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = updateNickName;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }


    /**
     * 获取会员所有绑定卡
     *
     * @param handler  消息处理
     * @param type     消息类型
     * @param memberId 会员ID
     */
    public static void getMemberCards(final Handler handler, final int type, String memberId) {
        // Only the member ID is sent. The MemberCards bean is posted under the caller's type, and
        // nothing is posted on failure.
        UserController.getMemberCards(memberId, new HttpHelper.ResultListener<MemberCards>() {
            @Override
            public void onSuccess(MemberCards memberCards) {

                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = memberCards;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 查询影院线上会员卡信息
     *
     * @param handler
     * @param type
     * @param memberId
     * @param cinemaId
     * @param gradeId
     */
    public static void getOnlineMemberCardById(final Handler handler, final int type, String memberId, String cinemaId, String gradeId) {
        // memberId, cinemaId and gradeId are passed in request order, and the MemberCardById bean
        // is posted under type.
        UserController.getMemberCardById(memberId, cinemaId, gradeId, new HttpHelper.ResultListener<MemberCardById>() {
            @Override
            public void onSuccess(MemberCardById memberCardById) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = memberCardById;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Sends member and cinema IDs to getApplyCardAsny and posts the ApplyCardAsny bean under type.
     */
    public static void doApplyMemeberCard(final Handler handler, final int type, String memberId, String cinemaId) {
        UserController.getApplyCardAsny(memberId, cinemaId, new HttpHelper.ResultListener<ApplyCardAsny>() {
            @Override
            public void onSuccess(ApplyCardAsny applyCardAsny) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = applyCardAsny;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 第三方登录
     *
     * @param handler
     * @param type
     * @param accessToken
     * @param uid
     * @param screenName
     * @param source
     * @param authTime
     * @param platform
     */
    public static void doOpenLogin(final Handler handler, final int type, String accessToken, String uid, String screenName, String source, String authTime, String platform) {

        // All six values from the external sign-in are passed as Strings in the order declared,
        // authTime included, with no change. The OpenLogin bean is posted under type.
        UserController.getOpenLogin(accessToken, uid, screenName, source, authTime, platform, new HttpHelper.ResultListener<OpenLogin>() {
            @Override
            public void onSuccess(OpenLogin openLogin) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = openLogin;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 分页获取热映影片列表
     *
     * @param handler
     * @param type
     * @param cityId
     * @param pageNo
     * @param pageSize
     */
    public static void getHotFilmByPage(final Handler handler, final int type, String cityId, String pageNo, String pageSize) {
        // cityId, pageNo and pageSize go through as Strings. Each page is posted as a separate
        // HotFilmByPage message under the same type, so the receiver has to append pages itself.
        CinemaController.getHotFilmByPage(cityId, pageNo, pageSize, new HttpHelper.ResultListener<HotFilmByPage>() {
            @Override
            public void onSuccess(HotFilmByPage hotFilmByPage) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = hotFilmByPage;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 分页获取即将上映影片
     *
     * @param handler
     * @param type
     * @param cityId
     * @param pageNo
     * @param pageSize
     */
    public static void getFutureByPage(final Handler handler, final int type, String cityId, String pageNo, String pageSize) {
        // Same paging form as getHotFilmByPage for the upcoming list, giving a FutureFilmByPage
        // bean per page under type.
        CinemaController.getFutureFilmByPage(cityId, pageNo, pageSize, new HttpHelper.ResultListener<FutureFilmByPage>() {
            @Override
            public void onSuccess(FutureFilmByPage futureFilmByPage) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = futureFilmByPage;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }


    /**
     * getRedPackages 获取红包
     */
    public static void getRedPackages(final Handler handler, final int type, String memberId, String cinemasId, String playTime) {
        // Traces its three arguments under TAG, then requests the red packages for this member,
        // cinema and play time.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>cinemaId=" + cinemasId);
        HLog.d(TAG, "-->>playTime=" + playTime);
        UserController.getRedPackages(memberId, cinemasId, playTime, new HttpHelper.ResultListener<RedPackages>() {
            @Override
            public void onSuccess(RedPackages redPackages) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = redPackages;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 按使用状态分页获取红包
     *
     * @param handler
     * @param type
     * @param memberId
     * @param status   使用状态
     */
    public static void getUnUseRedPackages(final Handler handler, final int type, String memberId, String status, String pageNo, String pageSize) {
        // The use state is not fixed by this wrapper; status is passed through together with the
        // paging values.
        UserController.getUnUseRedPackages(memberId, status, pageNo, pageSize, new HttpHelper.ResultListener<UnUseRedPackages>() {
            @Override
            public void onSuccess(UnUseRedPackages unUseRedPackages) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = unUseRedPackages;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 兑换码兑换
     */
    public static void doCodeExchange(final Handler handler, final int type, String memberId, String voucherCode) {
        // Sends memberId and voucherCode to getCodeExchange and posts the CodeExchange bean under
        // type.
        UserController.getCodeExchange(memberId, voucherCode, new HttpHelper.ResultListener<CodeExchange>() {
            @Override
            public void onSuccess(CodeExchange codeExchange) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = codeExchange;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 获取所有正常的红包和自助优惠活动
     *
     * @param handler
     * @param type
     * @param memberId
     */
    public static void doPromotionAndRedPackage(final Handler handler, final int type, String memberId, String ua) {
        // Only memberId and ua are sent. The PromotionAndRedPackage bean is posted under type.
        CinemaController.getPromotionAndRedPackage(memberId, ua, new HttpHelper.ResultListener<PromotionAndRedPackage>() {
            @Override
            public void onSuccess(PromotionAndRedPackage promotionAndRedPackage) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = promotionAndRedPackage;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 判断会员是否绑定嗨票会员
     *
     * @param handler
     * @param type
     * @param memberId         会员ID
     * @param memberRelationId
     */
    public static void doIsBindHipiaoMember(final Handler handler, final int type, String memberId, String memberRelationId) {
        // memberId and memberRelationId are passed in that order to HiPiaoMemberController, and
        // the IsBindHipiaoMember bean is posted under type.
        HiPiaoMemberController.getIsBindHipiaoMember(memberId, memberRelationId, new HttpHelper.ResultListener<IsBindHipiaoMember>() {
            @Override
            public void onSuccess(IsBindHipiaoMember isBindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = isBindHipiaoMember;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 验证会员是否有效
     *
     * @param handler
     * @param type        成功时的消息类型
     * @param flag        失败时的消息类型
     * @param userName    用户名
     * @param password    密码
     */
    public static void doVerifyHipiaoMember(final Handler handler, final int type, final int flag, String userName, String password) {
        // The caller supplies two codes, type for success and flag for failure. With type 10 and
        // flag 11, a handler reads a VerifyHipiaoMember on 10 and a display string on 11.
        HiPiaoMemberController.getVerifyHipiaoMember(userName, password, new HttpHelper.ResultListener<VerifyHipiaoMember>() {
            @Override
            public void onSuccess(VerifyHipiaoMember verifyHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = verifyHipiaoMember;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
                // On failure obj is a fixed Chinese retry prompt, and the controller's own message
                // s is dropped. A receiver can cast obj to String for display.
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = "访问失败，请重试";
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Logs memberId only, then checks the balance password for that member and memberRelationId
     * through VCPaymentController.
     */
    public static void doCheckBalancePassword(final Handler handler, final int type, String memberId, String vcBalancePasword, String memberRelationId) {
        HLog.d(TAG, "-->>memberId=" + memberId);
        VCPaymentController.getCheckBalancePassword(memberId, vcBalancePasword, memberRelationId, new HttpHelper.ResultListener<CheckBalancePassword>() {
            @Override
            public void onSuccess(CheckBalancePassword checkBalancePassword) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = checkBalancePassword;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * userName, memberId, hpMemberType, mobile, valiCode and outTime go through unchanged, and the
     * BindHipiaoMember bean is posted under type.
     */
    public static void doBindHipiaoMember(final Handler handler, final int type, String userName, String memberId, String hpMemberType, String mobile, String valiCode, String outTime) {
        HiPiaoMemberController.getBindHipiaoMember(userName, memberId, hpMemberType, mobile, valiCode, outTime, new HttpHelper.ResultListener<BindHipiaoMember>() {
            @Override
            public void onSuccess(BindHipiaoMember bindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = bindHipiaoMember;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * Unbinding needs only partnerId, with no member ID.
     */
    public static void doUnBindHipiaoMember(final Handler handler, final int type, String partnerId) {
        HiPiaoMemberController.getUnBindHipiaoMember(partnerId, new HttpHelper.ResultListener<UnBindHipiaoMember>() {
            @Override
            public void onSuccess(UnBindHipiaoMember unBindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = unBindHipiaoMember;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }


    /**
     * Fetches coupon order details through VCPaymentController.getQueryOrderInfo with member and
     * order IDs, and posts the QueryOrderInfo bean under type.
     */
    public static void doGetOrderInfoForByCoupon(Handler handler, final int type, String memberId, String orderId) {
        VCPaymentController.getQueryOrderInfo(memberId, orderId, new HttpHelper.ResultListener<QueryOrderInfo>() {
            @Override
            public void onSuccess(QueryOrderInfo queryOrderInfo) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = queryOrderInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    public static void getAllCouponCards(final Handler handler, final int type, String memberId) {
        // The two arguments after memberId are always null here, so the request carries only the
        // member.
        VCPaymentController.getCouponCards(memberId, null, null, new HttpHelper.ResultListener<CouponCards>() {
            @Override
            public void onSuccess(CouponCards couponCards) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = couponCards;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * memberId, couponId and couponPwd are passed in that order to getBindCouponCard.
     */
    public static void doBindCouponCard(final Handler handler, final int type, String memberId, String couponId, String couponPwd) {
        VCPaymentController.getBindCouponCard(memberId, couponId, couponPwd, new HttpHelper.ResultListener<BindCouponCard>() {
            @Override
            public void onSuccess(BindCouponCard bindCouponCard) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = bindCouponCard;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Looks up one coupon card by couponID alone and posts the CouponCardById bean under type.
     */
    public static void getCouponCardById(final Handler handler, final int type, String couponID) {
        VCPaymentController.getCouponCardById(couponID, new HttpHelper.ResultListener<CouponCardById>() {
            @Override
            public void onSuccess(CouponCardById couponCardById) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = couponCardById;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    public static void getEffectiveCard(final Handler handler, final int type, String memberId, String filmId, String cinemaId, String playTime) {
        // Logs under the literal tag getEffectiveCard, not TAG, so filter on that tag to see
        // playTime.
        HLog.d("getEffectiveCard", "--->>playTime=" + playTime);
        VCPaymentController.getEffectiveCard(memberId, filmId, cinemaId, playTime, new HttpHelper.ResultListener<EffectiveCard>() {
            @Override
            public void onSuccess(EffectiveCard effectiveCard) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = effectiveCard;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    public static void getPayCallBack(final Handler handler, final int type, String memberId, String couponOrderno) {
        // Reports a coupon payment back with memberId and couponOrderno, and posts the PayCallBack
        // bean under type.
        VCPaymentController.getPayCallback(memberId, couponOrderno, new HttpHelper.ResultListener<PayCallBack>() {
            @Override
            public void onSuccess(PayCallBack payCallBack) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = payCallBack;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    public static void doCancelOrderByIdForCoupon(final Handler handler, final int type, String memberId, String orderNo) {
        // memberId comes first and orderNo second, the reverse of cancelOrder. The reply uses the
        // same CancelOrderById bean type, so use a distinct type when both share a handler.
        VCPaymentController.getCancelOrderById(memberId, orderNo, new HttpHelper.ResultListener<CancelOrderById>() {
            @Override
            public void onSuccess(CancelOrderById cancelOrderById) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = cancelOrderById;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * 设置支付密码
     *
     * @param handler
     * @param type
     * @param memberId      会员ID
     * @param ppassword     支付密码
     * @param mobile        手机号
     * @param validCode     短信验证码
     * @param outTime       验证码时间戳
     * @param memberRelationId
     */
    public static void doSetPayPassword(final Handler handler, final int type, String memberId, String ppassword, String mobile, String validCode, String outTime,String memberRelationId) {
        // The arguments reach getpayPassword in the order declared here, with memberRelationId
        // last.
        VCPaymentController.getpayPassword(memberId, ppassword, mobile, validCode, outTime,memberRelationId, new HttpHelper.ResultListener<SetPayPassword>() {
            @Override
            public void onSuccess(SetPayPassword setPayPassword) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = setPayPassword;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    public static void doAliPayLog4RECHARGE(final Handler handler, final int type, String memberId, String money,String payMoney,String memberRelationId,String cinemasId) {
        // money and payMoney are separate Strings, passed as given with no arithmetic here,
        // followed by memberRelationId and cinemasId.
        VCPaymentController.getAliPayLog4RECHARGE(memberId,money,payMoney,memberRelationId,cinemasId, new HttpHelper.ResultListener<AliPayLog4RECHARGE>() {
            @Override
            public void onSuccess(AliPayLog4RECHARGE aliPayLog4RECHARGE) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = aliPayLog4RECHARGE;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
                // Failure posts an empty message with Contant.FAILURE instead of the caller's
                // type, so the receiving handler must also handle that shared code. obj is null in
                // that message.
                handler.sendEmptyMessage(Contant.FAILURE);
            }
        });
    }


    /**
     * The current payment password is sent before the new one, then memberRelationId. The compiler
     * cannot catch a swap because all are Strings.
     */
    public static void doUpdatePayPassword(final Handler handler, final int type, String memberId, String ppasword, String newPpassword,String memberRelationId) {
        VCPaymentController.getUpdatePayPassword(memberId, ppasword, newPpassword, memberRelationId,new HttpHelper.ResultListener<UpdatePayPassword>() {
            @Override
            public void onSuccess(UpdatePayPassword updatePayPassword) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = updatePayPassword;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * memberRelationId comes before the paging values here. In getMemberOrder, by contrast, the
     * paging values follow the status filters, so check each call site against its own method.
     */
    public static void doQueryMoneyRecord(final Handler handler, final int type, String memberId,String memberRelationId,String pageNo, String pageSize) {
        VCPaymentController.getQueryMoneyRecord(memberId, memberRelationId,pageNo, pageSize, new HttpHelper.ResultListener<QueryMoneyRecord>() {
            @Override
            public void onSuccess(QueryMoneyRecord queryMoneyRecord) {
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = queryMoneyRecord;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

}
