/*
 * Static helpers that send one server request each through a controller class and hand the
 * asynchronous result to a caller's Android Handler as a Message. Each method passes its arguments
 * to the controller along with an anonymous HttpHelper.ResultListener. On success the listener
 * takes a pooled Message, sets what to the caller's code and obj to the parsed response bean, and
 * sends it. On failure the methods split into three groups: most send nothing,
 * getCinemasByMemberId and toRecharge send an empty Contant.FAILURE, and the review, like-rate and
 * short-id calls send Contant.FAIL. The class has no fields, so calls share no state here.
 */
package cn.sylenor.service;

import android.os.Handler;
import android.os.Message;

import base.cn.sylenor.bean.areabycity.AreaByCity;
import base.cn.sylenor.bean.checkVerificationCode.CheckVerificationCode;
import base.cn.sylenor.bean.cinemasByMemberId.CinemasByMemberId;
import base.cn.sylenor.bean.clickReviewSupport.ClickReviewSupport;
import base.cn.sylenor.bean.filmdetailandprom.FilmDetailAndProm;
import base.cn.sylenor.bean.gradeinfobycinemaid.GradeInfoByCinemaId;
import base.cn.sylenor.bean.hotfilmbycityid4app.HotFilmByCityId4App;
import base.cn.sylenor.bean.isExistWarning.IsExistWarning;
import base.cn.sylenor.bean.memberaddress.MemberAddress;
import base.cn.sylenor.bean.prizesbymemberid.PrizesByMemberId;
import base.cn.sylenor.bean.queryFilmLikeRate.QueryFilmLikeRate;
import base.cn.sylenor.bean.queryReviewAndTag.QueryReviewAndTag;
import base.cn.sylenor.bean.redpackagecinemas.RedPackageCinemas;
import base.cn.sylenor.bean.registerAndSendCode.RegisterAndSendCode;
import base.cn.sylenor.bean.removeVCBalance2Cinema.RemoveVCBalance2Cinema;
import base.cn.sylenor.bean.removereview.RemoveReview;
import base.cn.sylenor.bean.reportReview.ReportReview;
import base.cn.sylenor.bean.saveFilmReviewInfo.SaveFilmReviewInfo;
import base.cn.sylenor.bean.shortId.ShortId;
import base.cn.sylenor.bean.startpic.StartPic;
import base.cn.sylenor.bean.torecharge.ToRecharge;
import base.cn.sylenor.bean.updatememberaddress.UpdateMemberAddress;
import base.cn.sylenor.bean.updateusericon.UpdateUserIcon;
import base.cn.sylenor.businesscontrol.CinemaController;
import base.cn.sylenor.businesscontrol.FilmController;
import base.cn.sylenor.businesscontrol.HttpHelper;
import base.cn.sylenor.businesscontrol.UserController;
import base.cn.sylenor.businesscontrol.VCPaymentController;

import cn.sylenor.base.Contant;

import java.io.File;

/**
 * Every method is static and no instance is used. Most methods take the Handler and what first.
 * getCinemasByMemberId, toRecharge and getRemoveVCBalance2Cinema take them last, so check the
 * parameter order when adding or changing a call.
 */
public class ServiceClient2 {
    public static void getPrizesByMemberId(final Handler handler, final int what, String memberID) {//我的中奖
        // memberID goes to the controller unchanged. The reply bean reaches the Handler as obj,
        // and the caller picks it out by the what it passed in.
        UserController.getPrizesByMemberId(memberID, new HttpHelper.ResultListener<PrizesByMemberId>() {
            @Override
            public void onSuccess(PrizesByMemberId prizesByMemberId) {
                // Message.obtain hands out a pooled instance. Once sendMessage queues it, the
                // Handler's looper owns it, so no reference should be kept or changed after the
                // send.
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = prizesByMemberId;
                // Sending through the Handler means handleMessage runs on that Handler's looper
                // thread, whatever thread the listener callback ran on. This is what lets a UI
                // Handler touch views directly.
                handler.sendMessage(msg);
            }

            // Failure posts nothing, so a caller waiting on what for this request gets no message
            // at all and needs its own timeout or fallback state.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * The server response goes to mHandler under what; a failure sends no message.
     */
    public static void UpdateMemberAddress(final Handler mHandler, final int what, String memberID, String fullName, String address) {//编辑个人的地址
        // memberID, fullName and address are all Strings and are forwarded in this order. A
        // swapped argument would still compile and would send the wrong field to the server.
        UserController.getUpdateMemberAddress(memberID, fullName, address, new HttpHelper.ResultListener<UpdateMemberAddress>() {
            @Override
            public void onSuccess(UpdateMemberAddress object) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = object;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Delivers the stored address bean under what; a failure sends no message.
     */
    public static void getMemberAddress(final Handler mHandler, final int what, String memberID) {//获取编辑地址
        UserController.getMemberAddress(memberID, new HttpHelper.ResultListener<MemberAddress>() {
            @Override
            public void onSuccess(MemberAddress object) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = object;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Result for the launch image is posted under what; a failure sends no message, so startup
     * code must not block on it.
     */
    public static void getStartPic(final Handler mHandler, final int what) {//获取开机的图片
        // Apart from the Handler and what, no argument is sent. The bean posted under what depends
        // only on the server's reply.
        CinemaController.getStartPic(new HttpHelper.ResultListener<StartPic>() {
            @Override
            public void onSuccess(StartPic object) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = object;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                
            }
        });
    }

    /**
     * Uploads file for memberId and mrid; the bean is posted under what, and a failed upload sends
     * no message.
     */
    public static void getUpdateUserIcon(final Handler mHandler, final int what, String memberId,String mrid,File file) {//更新修改用户头像
        // The File reaches the controller untouched, together with memberId and mrid. Any
        // existence or size check is left to the caller or the controller.
        UserController.getUpdateUserIcon(memberId,mrid,file,new HttpHelper.ResultListener<UpdateUserIcon>() {
            @Override
            public void onSuccess(UpdateUserIcon object) {
                Message message = Message.obtain();
                message.obj = object;
                // obj is set before what here, the reverse of the methods above. The order does
                // not matter, because the message is only queued after both fields are filled.
                message.what= what;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Districts of the city mcityId are posted under what; a failure sends nothing.
     */
    public static void getAreaByCity(final Handler mHandler, final int what, String mcityId) {//通过城市id获取区
        // The controller method called is showAreaByCity, not a getter. mcityId is forwarded as
        // is.
        CinemaController.showAreaByCity(mcityId,new HttpHelper.ResultListener<AreaByCity>() {
            @Override
            public void onSuccess(AreaByCity object) {
                Message message = Message.obtain();
                message.obj = object;
                message.what= what;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Cinemas for the given redpackageId are posted under what; a failure sends nothing.
     */
    public static void getRedPackageCinemas(final Handler mHandler, final int what, String memberId,String redpackageId) {//指定红包分享的影院
        // memberId is sent along with redpackageId, so both must be supplied even though the
        // result is keyed by the red packet.
        CinemaController.getRedPackageCinemas(memberId, redpackageId, new HttpHelper.ResultListener<RedPackageCinemas>() {
            @Override
            public void onSuccess(RedPackageCinemas object) {
                Message message = Message.obtain();
                message.obj = object;
                message.what= what;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Hot films for mcityId are posted under what; a failure sends nothing.
     */
    public static void getHotFilmByCityId4App(final Handler mHandler, final int what,String mcityId) {//通过城市获得热映的电影
        // Only the bean is attached, not mcityId. If two cities are requested under the same what,
        // their replies cannot be told apart by the receiver.
        FilmController.getHotFilmByCityId4App(mcityId, new HttpHelper.ResultListener<HotFilmByCityId4App>() {
            @Override
            public void onSuccess(HotFilmByCityId4App object) {
                Message message = Message.obtain();
                message.obj = object;
                message.what= what;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Film detail with its promotions is posted under what; a failure sends nothing.
     */
    public static void getFilmDetailAndProm(final Handler mHandler, final int what,String mfilmId) {//获取指定电影的详细信息和相关优惠活动
        // mfilmId is captured by the listener so the success path can attach it to the reply. This
        // method is the only one here that tags its reply with the request key.
        FilmController.getFilmDetailAndProm(mfilmId, new HttpHelper.ResultListener<FilmDetailAndProm>() {
            @Override
            public void onSuccess(FilmDetailAndProm object) {
                Message message = Message.obtain();
                message.obj = object;
                message.what= what;
                // The film asked for, so the reply can be put on that film's page.
                message.getData().putString("filmId", mfilmId);
                // getData() creates an empty Bundle when the message has none, so the putString
                // above never meets a null. The receiver must read the same "filmId" key; a
                // mismatched key gives back null without an error.
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * isRecharge is a String and is forwarded without checks. The reply bean is the
     * CinemasByMemberId result, even though the local name says cinemaListBean.
     */
    public static void getCinemasByMemberId(String memberId, String isRecharge , final Handler hander, final int what){
        CinemaController.getCinemasByMemberId(memberId, isRecharge, new HttpHelper.ResultListener<CinemasByMemberId>() {
            @Override
            public void onSuccess(CinemasByMemberId cinemaListBean) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = cinemaListBean;
                hander.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // Failure sends Contant.FAILURE, not what, and carries no obj. For example, with
                // two of these requests pending under what 1 and what 2 on one Handler, a single
                // FAILURE arrives and cannot be matched to either request. The error text is
                // dropped.
                hander.sendEmptyMessage(Contant.FAILURE);
            }
        });
    }

    /**
     * Three ids are forwarded in the order member, cinema, mrId. The listener parameter is named
     * cinemaListBean, but it holds the ToRecharge reply.
     */
    public static void toRecharge(String mMemberID, String mCinemaId, String mrId, final Handler hander, final int what){
        CinemaController.toRecharge(mMemberID, mCinemaId, mrId, new HttpHelper.ResultListener<ToRecharge>() {
            @Override
            public void onSuccess(ToRecharge cinemaListBean) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = cinemaListBean;
                hander.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // Failure is handled as in getCinemasByMemberId: an empty Contant.FAILURE message
                // with no obj and no request tag.
                hander.sendEmptyMessage(Contant.FAILURE);
            }
        });
    }

    /**
     * Handler and what come last here; the result is posted under what, and a failure sends
     * nothing.
     */
    public static void getRemoveVCBalance2Cinema(String memberId, String cinemaId, final Handler mHandler, final int what) {//删除指定账户余额
        // This is the only method that calls VCPaymentController. memberId and cinemaId are
        // forwarded in that order.
        VCPaymentController.getRemoveVCBalance2Cinema(memberId, cinemaId, new HttpHelper.ResultListener<RemoveVCBalance2Cinema>() {
            @Override
            public void onSuccess(RemoveVCBalance2Cinema object) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = object;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Grade info for mcinemaId and mgroupId is posted under what; a failure sends nothing.
     */
    public static void getGradeInfoByCinemaId(final Handler mHandler, final int what, String mcinemaId,String mgroupId) {//查询等级信息
        // mcinemaId comes before mgroupId, both Strings. Swapping them would compile without
        // complaint.
        CinemaController.getGradeInfoByCinemaId(mcinemaId,mgroupId, new HttpHelper.ResultListener<GradeInfoByCinemaId>() {
            @Override
            public void onSuccess(GradeInfoByCinemaId object) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = object;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * pageNumber and pageSize are Strings passed without parsing, so any paging check happens in
     * the controller or on the server.
     */
    public static void queryReviewAndTag(final Handler handler, final int what, String filmId, String memberId, String pageNumber, String pageSize) {//查询影评
        FilmController.queryReviewAndTag(filmId, memberId, pageNumber, pageSize, new HttpHelper.ResultListener<QueryReviewAndTag>() {
            @Override
            public void onSuccess(QueryReviewAndTag queryReviewAndTag) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=queryReviewAndTag;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // Failure sends Contant.FAIL, which is a separate constant from the
                // Contant.FAILURE used by the cinema calls, and leaves obj null. A Handler needs a
                // case for FAIL to notice the error, and the error text is lost.
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void saveFilmReviewInfo(final Handler handler, final int what, String filmId, String memberId, String isLike, String review, String tagValues) {//点赞与评论
        // isLike, review and tagValues are forwarded as given. Empty or null values are not
        // checked before the call.
        FilmController.saveFilmReviewInfo(filmId, memberId, isLike, review, tagValues, new HttpHelper.ResultListener<SaveFilmReviewInfo>() {
            @Override
            public void onSuccess(SaveFilmReviewInfo saveFilmReviewInfo) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=saveFilmReviewInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // Like the other review calls, failure reports only Contant.FAIL. With several
                // review requests pending on one Handler, the receiver cannot tell which one
                // failed.
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void removeReview(final Handler handler, final int what, String reviewId) {//删除影评
        // reviewId alone identifies the review. The RemoveReview bean is posted under what.
        FilmController.removeReview(reviewId, new HttpHelper.ResultListener<RemoveReview>() {
            @Override
            public void onSuccess(RemoveReview removeReview) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=removeReview;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void reportReview(final Handler handler, final int what, String reviewId, String informantId, String memberId) {//举报影评
        // reviewId, informantId and memberId are three Strings forwarded in this order, so the two
        // member ids must not be swapped.
        FilmController.reportReview(reviewId, informantId, memberId, new HttpHelper.ResultListener<ReportReview>() {
            @Override
            public void onSuccess(ReportReview reportReview) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=reportReview;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // Failure sends an empty-bodied Contant.FAIL message, matching the other
                // FilmController review calls.
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void clickReviewSupport(final Handler handler, final int what, String reviewId, String memberId) {//影评点赞
        // reviewId and memberId are forwarded as given. The ClickReviewSupport bean comes back
        // under what.
        FilmController.clickReviewSupport(reviewId, memberId, new HttpHelper.ResultListener<ClickReviewSupport>() {
            @Override
            public void onSuccess(ClickReviewSupport clickReviewSupport) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=clickReviewSupport;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // On failure the receiver gets Contant.FAIL with no obj and no review id, so any
                // optimistic UI change has to be undone without knowing which review it was.
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void isExistWarning(final Handler handler, final int what, String filmId, String warnDate, String warnMobile, String cinemaId, String memberId) {//影讯提醒
        // Five Strings go to getIsExistWarning in the order film, date, mobile, cinema, member.
        // warnDate is passed unparsed.
        FilmController.getIsExistWarning(filmId, warnDate, warnMobile, cinemaId, memberId, new HttpHelper.ResultListener<IsExistWarning>() {
            @Override
            public void onSuccess(IsExistWarning isExistWarning) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=isExistWarning;
                handler.sendMessage(msg);
            }

            // Unlike the neighbouring FilmController calls, this failure sends no FAIL message, so
            // the receiver hears nothing at all.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    public static void queryFilmLikeRate(final Handler handler, final int what, String filmId) {//查询点赞率和影评数量
        // filmId is the only argument. The QueryFilmLikeRate bean is posted under what.
        FilmController.queryFilmLikeRate(filmId, new HttpHelper.ResultListener<QueryFilmLikeRate>() {
            @Override
            public void onSuccess(QueryFilmLikeRate queryFilmLikeRate) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=queryFilmLikeRate;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                // Failure sends Contant.FAIL with obj null, so code handling this what must not
                // assume a bean arrives for every request.
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void shortId(final Handler handler, final int what, String longId) {//长id转短id
        // longId is forwarded unchanged, and the ShortId bean is posted under what. Failure goes
        // out as Contant.FAIL below.
        FilmController.shortId(longId, new HttpHelper.ResultListener<ShortId>() {
            @Override
            public void onSuccess(ShortId shortId) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=shortId;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String message) {
                Message msg = Message.obtain();
                msg.what=Contant.FAIL;
                handler.sendMessage(msg);
            }
        });
    }

    public static void getRegisterAndSendCode(final Handler handler, final int what, String mMobile, String ptype) {//获取注册和验证码发送
        // mMobile and ptype are forwarded in that order. On success the RegisterAndSendCode bean
        // arrives under what.
        UserController.getRegisterAndSendCode(mMobile, ptype, new HttpHelper.ResultListener<RegisterAndSendCode>() {
            @Override
            public void onSuccess(RegisterAndSendCode registerAndSendCode) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=registerAndSendCode;
                handler.sendMessage(msg);
            }

            // Failure sends nothing here, so a screen waiting for this reply gets no signal that
            // the request failed.
            @Override
            public void onFailure(String message) {
                
            }
        });
    }

    public static void checkVerificationCode(final Handler handler, final int what,String mImgCode, String mMobile, String ptype) {//检查验证码是否正确
        // mImgCode comes first, then mMobile and ptype, all Strings. A different order would
        // compile and send mismatched fields.
        UserController.checkVerificationCode(mImgCode, mMobile, ptype, new HttpHelper.ResultListener<CheckVerificationCode>() {
            @Override
            public void onSuccess(CheckVerificationCode checkVerificationCode) {
                Message msg = Message.obtain();
                msg.what=what;
                msg.obj=checkVerificationCode;
                handler.sendMessage(msg);
            }

            // A failed check posts no message, so the caller cannot tell a failed request apart
            // from one still in flight.
            @Override
            public void onFailure(String message) {

            }
        });
    }
}
