/*
 * Builds and sends the app's member-account requests: avatar upload, address, passwords, mobile
 * binding, orders and payments, red packets, vouchers, member cards, login and verification codes.
 * Each static method takes its endpoint from Constants.FullUrl and puts its arguments into a fresh
 * xUtils RequestParams as body fields. It then hands the result class, URL, fields and the
 * caller's ResultListener to HttpHelper, which delivers the parsed response through that listener.
 * All methods write to one static params field, and each call replaces it with a new RequestParams
 * before filling it. Arguments treated as optional are added only when non-null. The passwords in
 * getBindMobile, getFindPassword and getModifyPassword go through Md5Util before they are sent.
 */
package base.cn.sylenor.businesscontrol;

import base.cn.sylenor.bean.alipaycallback.AliPayCallBack;
import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.bean.applyCardAsny.ApplyCardAsny;
import base.cn.sylenor.bean.bindmobile.BindMobile;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.checkCardStatus.CheckCardStatus;
import base.cn.sylenor.bean.checkVerificationCode.CheckVerificationCode;
import base.cn.sylenor.bean.codexchange.CodeExchange;
import base.cn.sylenor.bean.feedback.Feedback;
import base.cn.sylenor.bean.findpassword.FindPassword;
import base.cn.sylenor.bean.memberCardById.MemberCardById;
import base.cn.sylenor.bean.memberLogin.MemberLogin;
import base.cn.sylenor.bean.memberOrderById.MemberOrderById;
import base.cn.sylenor.bean.memberaddress.MemberAddress;
import base.cn.sylenor.bean.membercards.MemberCards;
import base.cn.sylenor.bean.modifypassword.ModifyPassword;
import base.cn.sylenor.bean.openLogin.OpenLogin;
import base.cn.sylenor.bean.payment.Payment;
import base.cn.sylenor.bean.prizesbymemberid.PrizesByMemberId;
import base.cn.sylenor.bean.redpackages.RedPackages;
import base.cn.sylenor.bean.register.Register;
import base.cn.sylenor.bean.registerAndSendCode.RegisterAndSendCode;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;
import base.cn.sylenor.bean.setpassword.SetPassword;
import base.cn.sylenor.bean.unionpaylog.UnionPayLog;
import base.cn.sylenor.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import base.cn.sylenor.bean.unuseredpackages.UnUseRedPackages;
import base.cn.sylenor.bean.updatememberaddress.UpdateMemberAddress;
import base.cn.sylenor.bean.updatemobile.UpdateMobile;
import base.cn.sylenor.bean.updatemobileone.UpdateMobileOne;
import base.cn.sylenor.bean.updatenickname.UpdateNickName;
import base.cn.sylenor.bean.updateusericon.UpdateUserIcon;
import base.cn.sylenor.businesscontrol.HttpHelper.ResultListener;
import base.cn.sylenor.config.Constants;
import base.cn.sylenor.util.Md5Util;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;

/**
 * Every member is static, so callers reach each request through the class name and keep no state
 * of their own between calls.
 */
public class UserController {
    /**
     * Working slot for the request being built. Each method assigns a new RequestParams here
     * before adding fields, so between calls it holds only the fields of the most recent request.
     */
    private static RequestParams params;

    /*
	 * UpdateUserIcon 更新用户头像
	 */

    public static void getUpdateUserIcon(String memberID, String mrId, File file,
                                         ResultListener<UpdateUserIcon> listener) {

        // The result class passed below must match the listener's type parameter, here
        // UpdateUserIcon, because HttpHelper parses the response into that class for the listener.
        String url = Constants.FullUrl.URL_UPDATE_USER_ICON;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        // This uses the File overload of addBodyParameter, so the image travels as a file part
        // rather than a text field. memberID and mrId go alongside it in the same body.
        params.addBodyParameter("file", file);// 图片文件
        params.addBodyParameter("mrId", mrId);

        // This is the only method here that uses getData4UpdateUserIcon instead of getData. The
        // response still reaches the caller through the UpdateUserIcon listener.
        HttpHelper.getData4UpdateUserIcon(UpdateUserIcon.class, url, params,
                listener);

    }

	/*
	 * UpdateMemberAddress 设置地址
	 */

    public static void getUpdateMemberAddress(String memberID, String fullName, String address,
                                              ResultListener<UpdateMemberAddress> listener) {

        String url = Constants.FullUrl.URL_UPDATEMEMBERADDRESS;

        params = new RequestParams();
        // All three fields are added without null checks, unlike getFeedback, so the caller is
        // expected to supply each value.
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("fullName", fullName);
        params.addBodyParameter("address", address);

        HttpHelper
                .getData(UpdateMemberAddress.class, url, params, listener);
    }

	/*
	 * Memberaddress 获取地址
	 */

    public static void getMemberAddress(String memberID, ResultListener<MemberAddress> listener) {

        String url = Constants.FullUrl.URL_MEMBERADDRESS;

        params = new RequestParams();
        // The body holds only memberID. The same one-field body is used by getPrizesByMemberId and
        // getMemberCards against their own endpoints.
        params.addBodyParameter("memberID", memberID);

        HttpHelper.getData(MemberAddress.class, url, params, listener);
    }

	/*
	 * PrizesByMemberId 通过id查询奖品
	 */

    public static void getPrizesByMemberId(String memberID, ResultListener<PrizesByMemberId> listener) {

        String url = Constants.FullUrl.URL_PRIZESBYMEMBERID;

        params = new RequestParams();
        // This request has a single field. What comes back is decided by the endpoint and parsed
        // as PrizesByMemberId.
        params.addBodyParameter("memberID", memberID);

        HttpHelper.getData(PrizesByMemberId.class, url, params, listener);
    }

	/*
	 * SetPassword 设置密码
	 */

    public static void getSetPassword(String memberID, String password, String mobile, String valiCode,
                                      String outTime, ResultListener<SetPassword> listener) {

        String url = Constants.FullUrl.URL_SETPASSWORD;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        // The password is added exactly as passed, with no Md5Util conversion, unlike
        // getBindMobile, getFindPassword and getModifyPassword.
        params.addBodyParameter("password", password);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("valiCode", valiCode);
        // valiCode and outTime are sent as a pair. The same pair also appears in getBindMobile,
        // getFindPassword, getUpdateMobileOne, getUpdateMobile and getRegister.
        params.addBodyParameter("outTime", outTime);

        HttpHelper.getData(SetPassword.class, url, params, listener);
    }

	/*
	 * Feedback 意见反馈
	 */

    public static void getFeedback(String messages, String source, String memberID, String contactWay,
                                   ResultListener<Feedback> listener) {

        String url = Constants.FullUrl.URL_FEEDBACK;

        params = new RequestParams();
        params.addBodyParameter("messages", messages);
        params.addBodyParameter("source", source);
        // memberID and contactWay are optional. A null leaves the field out of the body rather
        // than sending it, so a call with both null sends only messages and source.
        if (memberID != null) {
            params.addBodyParameter("memberID", memberID);
        }
        if (contactWay != null) {
            params.addBodyParameter("contactWay", contactWay);
        }

        HttpHelper.getData(Feedback.class, url, params, listener);
    }

	/*
	 * AliPayCallBack 支付宝支付回调
	 */

    public static void getAlipaycallback(String memberID, String orderId, String paymentNo,
                                         ResultListener<AliPayCallBack> listener) {

        String url = Constants.FullUrl.URL_ALIPAYCALLBACK;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("orderId", orderId);
        // paymentNo is optional. With it null, the body carries just memberID and orderId.
        if (paymentNo != null) {
            params.addBodyParameter("paymentNo", paymentNo);
        }

        HttpHelper.getData(AliPayCallBack.class, url, params, listener);
    }

	/*
	 * UnionPayLog 银联刷卡支付异步
	 */

    public static void getUnionPayLog(String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String coupon, String balancePassword, ResultListener<UnionPayLog> listener) {

        String url = Constants.FullUrl.URL_UNIONPAYLOG;

        params = new RequestParams();
        // The key here is memberId with a lower-case d, unlike the memberID used by most methods.
        // Keys must match the server's field names exactly, so they must not be normalised to one
        // spelling.
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("phone", phone);
        if (packageCode != null) {
            params.addBodyParameter("packageCode", packageCode);
        }
        // The credential pair is all-or-nothing. For example, with hipiaoUsername "u" and
        // hipiaoPassword null, the condition fails and neither field is sent.
        if (hipiaoUsername != null && hipiaoPassword != null) {
            params.addBodyParameter("hipiaoUsername", hipiaoUsername);
            params.addBodyParameter("hipiaoPassword", hipiaoPassword);
        }
        // coupon and balancePassword are checked independently of each other and of the pair
        // above. Any subset of them can appear in the body.
        if (coupon != null) {
            params.addBodyParameter("coupon", coupon);
        }
        if (balancePassword != null) {
            params.addBodyParameter("balancePassword", balancePassword);
        }

        HttpHelper.getData(UnionPayLog.class, url, params, listener);
    }

	/*
	 * Alipaylog 支付宝支付异步
	 */

    public static void getAlipayLog(String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String coupon, String balancePassword, String memberRelationId, ResultListener<AlipayLog> listener) {

        String url = Constants.FullUrl.URL_ALIPAYLOG;

        params = new RequestParams();
        // This method uses the same lower-case memberId key as getUnionPayLog and the same
        // conditional rules for packageCode, the credential pair, coupon and balancePassword.
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("phone", phone);
        if (packageCode != null) {
            params.addBodyParameter("packageCode", packageCode);
        }
        if (hipiaoUsername != null && hipiaoPassword != null) {
            params.addBodyParameter("hipiaoUsername", hipiaoUsername);
            params.addBodyParameter("hipiaoPassword", hipiaoPassword);
        }
        // memberRelationId goes out under the key mrId and is left out when null. getPayment adds
        // mrId without such a check.
        if (memberRelationId != null) {
            params.addBodyParameter("mrId", memberRelationId);
        }
        if (coupon != null) {
            params.addBodyParameter("coupon", coupon);
        }
        if (balancePassword != null) {
            params.addBodyParameter("balancePassword", balancePassword);
        }

        HttpHelper.getData(AlipayLog.class, url, params, listener);
    }

	/*
	 * Payment 立即购买
	 */

    public static void getPayment(String planId, String cinemaID, String receiveSMSMobile, String seatIds, String platform, String selectedSeat, String memberID, String waitPay, String orderNo, String memberRelationId, ResultListener<Payment> listener) {

        String url = Constants.FullUrl.URL_PAYMENT;

        params = new RequestParams();
        params.addBodyParameter("planId", planId);
        params.addBodyParameter("cinemaID", cinemaID);
        params.addBodyParameter("seatIds", seatIds);
        // mgroupId and isGrade are always the fixed string "0" in this request, and callers have
        // no argument to change them. getRegister and getMemberCardById also fix mgroupId to "0".
        params.addBodyParameter("mgroupId", "0");
        params.addBodyParameter("isGrade", "0");
        // mrId is added unconditionally, unlike in getAlipayLog, where a null memberRelationId
        // omits it.
        params.addBodyParameter("mrId", memberRelationId);

        // The five optional fields that follow are each checked on their own. For example, with
        // only orderNo non-null, the body holds the six fixed fields above (planId, cinemaID,
        // seatIds, mgroupId, isGrade, mrId) plus orderNo.
        if (receiveSMSMobile != null) {
            params.addBodyParameter("receiveSMSMobile", receiveSMSMobile);
        }
        if (selectedSeat != null) {
            // The argument selectedSeat is sent under the plural key selectedSeats, which differs
            // from the parameter name.
            params.addBodyParameter("selectedSeats", selectedSeat);
        }
        if (memberID != null) {
            params.addBodyParameter("memberID", memberID);
        }
        if (waitPay != null) {
            params.addBodyParameter("waitPay", waitPay);
        }
        if (orderNo != null) {
            params.addBodyParameter("orderNo", orderNo);
        }

        HttpHelper.getData(Payment.class, url, params, listener);
    }

	/*
	 * CancelOrderById 通过id取消订单
	 */

    public static void getCancelOrderById(String orderNo, String memberID, ResultListener<CancelOrderById> listener) {

        String url = Constants.FullUrl.URL_CANCELORDERBYID;

        params = new RequestParams();
        // Both fields are added without null checks, and orderNo comes before memberID here, the
        // reverse of most methods. Body field order carries no meaning for the keys themselves.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("memberID", memberID);

        HttpHelper.getData(CancelOrderById.class, url, params, listener);
    }

	/*
	 * UpdateNickName 修改昵称
	 */

    public static void getUpdateNickName(String memberID, String nickName, String memberRealtionId, ResultListener<UpdateNickName> listener) {

        String url = Constants.FullUrl.URL_UPDATENICKNAME;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("nickName", nickName);
        // The parameter memberRealtionId is sent under the key mrId, the same key the other
        // member-relation arguments use.
        params.addBodyParameter("mrId", memberRealtionId);

        HttpHelper.getData(UpdateNickName.class, url, params, listener);
    }

	/*
	 * BindMobile 关联手机号
	 */

    public static void getBindMobile(String mobile, String valiCode, String outTime, String memberID, String password, String memberRelationId, ResultListener<BindMobile> listener) {

        String url = Constants.FullUrl.URL_BINDMOBILE;

        params = new RequestParams();
        // The password is converted by Md5Util.generatePassword into a local pwd, and only pwd is
        // placed in the body. The raw argument is never added.
        String pwd = Md5Util.generatePassword(password);

        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("valiCode", valiCode);
        params.addBodyParameter("outTime", outTime);
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("mrId", memberRelationId);

        HttpHelper.getData(BindMobile.class, url, params, listener);
    }

	/*
	 * UnPayOrderByMemberId 查询未支付订单
	 */

    public static void getUnPayOrderByMemberId(String memberID, String receiveSMSMobile, ResultListener<UnPayOrderByMemberId> listener) {

        String url = Constants.FullUrl.URL_UNPAYORDERBYMEMBERID;

        params = new RequestParams();
        // The four branches cover every null/non-null combination of the two arguments, so exactly
        // one request is sent, carrying just the non-null fields. For example, memberID "42" with
        // receiveSMSMobile null takes the second branch and sends only memberID. With both null
        // the body is empty, but the request is still made.
        if (memberID == null && receiveSMSMobile == null) {
            HttpHelper.getData(UnPayOrderByMemberId.class, url, params, listener);
        } else if (memberID != null && receiveSMSMobile == null) {
            params.addBodyParameter("memberID", memberID);
            HttpHelper.getData(UnPayOrderByMemberId.class, url, params, listener);
        } else if (receiveSMSMobile != null && memberID == null) {
            params.addBodyParameter("receiveSMSMobile", receiveSMSMobile);
            HttpHelper.getData(UnPayOrderByMemberId.class, url, params, listener);
        } else if (memberID != null && receiveSMSMobile != null) {
            params.addBodyParameter("memberID", memberID);
            params.addBodyParameter("receiveSMSMobile", receiveSMSMobile);
            HttpHelper.getData(UnPayOrderByMemberId.class, url, params, listener);
        }
    }

	/*
	 * UnUseRedPackages 查询没使用红包
	 */

    public static void getUnUseRedPackages(String memberID, String useStatus, String pageNo, String pageSize, ResultListener<UnUseRedPackages> listener) {

        String url = Constants.FullUrl.URL_UNUSEREDPACKAGES;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("useStatus", useStatus);
        // pageNo and pageSize are passed through as strings, with no parsing or range check here.
        // useStatus is likewise sent as given.
        params.addBodyParameter("pageNo", pageNo);
        params.addBodyParameter("pageSize", pageSize);

        HttpHelper.getData(UnUseRedPackages.class, url, params, listener);
    }

	/*
	 * RedPackages 查询所有红包
	 */

    public static void getRedPackages(String memberID, String cinemaId, String playTime, ResultListener<RedPackages> listener) {

        String url = Constants.FullUrl.URL_REDPACKAGES;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        // The key here is cinemaId with a lower-case d, while getPayment, getApplyCardAsny,
        // getCheckCardStatus, getMemberCardById and getFindPassword send cinemaID.
        params.addBodyParameter("cinemaId", cinemaId);
        params.addBodyParameter("playTime", playTime);

        HttpHelper.getData(RedPackages.class, url, params, listener);
    }

	/*
	 * CodeExchange 激活码兑换抵用券
	 */

    public static void getCodeExchange(String memberID, String voucherCode, ResultListener<CodeExchange> listener) {

        String url = Constants.FullUrl.URL_CODEEXCHANGE;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        // voucherCode is sent as given. Any validation of the code happens at the endpoint, and
        // its outcome arrives through the CodeExchange listener.
        params.addBodyParameter("voucherCode", voucherCode);

        HttpHelper.getData(CodeExchange.class, url, params, listener);
    }

	/*
	 * FindPassword 找回密码
	 */

    public static void getFindPassword(String mobile, String valiCode, String outTime, String password, String executeType, String cinemaID, ResultListener<FindPassword> listener) {

        String url = Constants.FullUrl.URL_FINDPASSWORD;

        params = new RequestParams();
        // The conversion happens before any branch, so every path below sends the converted
        // password rather than the raw one.
        String pwd = Md5Util.generatePassword(password);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("valiCode", valiCode);
        params.addBodyParameter("outTime", outTime);
        params.addBodyParameter("password", pwd);
        // As in getUnPayOrderByMemberId, the four branches cover every combination of executeType
        // and cinemaID, and only non-null ones are added. For example, executeType non-null with
        // cinemaID null sends mobile, valiCode, outTime, password and executeType.
        if (executeType == null && cinemaID == null) {
            HttpHelper.getData(FindPassword.class, url, params, listener);
        } else if (executeType != null && cinemaID == null) {
            params.addBodyParameter("executeType", executeType);

            HttpHelper.getData(FindPassword.class, url, params, listener);
        } else if (cinemaID != null && executeType == null) {
            params.addBodyParameter("cinemaID", cinemaID);
            HttpHelper.getData(FindPassword.class, url, params, listener);
        } else if (executeType != null && cinemaID != null) {
            params.addBodyParameter("executeType", executeType);
            params.addBodyParameter("cinemaID", cinemaID);
            HttpHelper.getData(FindPassword.class, url, params, listener);
        }
    }

	/*
	 * ModifyPassword 修改密码
	 */

    public static void getModifyPassword(String memberID, String oldPassword, String password, String memberRelationId, ResultListener<ModifyPassword> listener) {

        String url = Constants.FullUrl.URL_GETMODIFYPASSWORD;
        // Both the old and the new password go through the same Md5Util conversion. This keeps
        // oldPassword and password in the same form in the body.
        String oPwd = Md5Util.generatePassword(oldPassword);
        String pwd = Md5Util.generatePassword(password);
        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("oldPassword", oPwd);
        // The parameter memberRelationId is sent as mrId without a null check.
        params.addBodyParameter("mrId", memberRelationId);
        HttpHelper.getData(ModifyPassword.class, url, params, listener);
    }


    /*
     * UpdateMobileOne 验证原手机号
	 */

    public static void getUpdateMobileOne(String oldmobile, String valiCode, String outTime, ResultListener<UpdateMobileOne> listener) {

        String url = Constants.FullUrl.URL_UPDATEMOBILEONE;

        params = new RequestParams();
        // The key is oldmobile, all lower case, and getUpdateMobile reuses the same key for the
        // previous number.
        params.addBodyParameter("oldmobile", oldmobile);
        params.addBodyParameter("valiCode", valiCode);
        params.addBodyParameter("outTime", outTime);

        HttpHelper.getData(UpdateMobileOne.class, url, params, listener);
    }

	/*
	 * UpdateMobile 修改手机号
	 */

    public static void getUpdateMobile(String mobile, String valiCode, String outTime, String memberID, String oldmobile, String updateCode, ResultListener<UpdateMobile> listener) {

        String url = Constants.FullUrl.URL_UPDATEMOBILE;

        params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("valiCode", valiCode);
        params.addBodyParameter("outTime", outTime);
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("oldmobile", oldmobile);
        // updateCode is a separate field from valiCode. This one request carries the new mobile,
        // its valiCode and outTime, the oldmobile, and updateCode together.
        params.addBodyParameter("updateCode", updateCode);


        HttpHelper.getData(UpdateMobile.class, url, params, listener);
    }

	/*
	 * ApplyCardAsny 申请会员卡
	 */

    public static void getApplyCardAsny(String memberID, String cinemaID, ResultListener<ApplyCardAsny> listener) {

        String url = Constants.FullUrl.URL_GETAPPLYCARDASNY;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        // The body is the same memberID and cinemaID pair that getCheckCardStatus sends. Only the
        // endpoint and the result class differ.
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(ApplyCardAsny.class, url, params, listener);
    }

	/*
	 * GetCheckCardStatus 查询会员卡状态
	 */

    public static void getCheckCardStatus(String memberID, String cinemaID, ResultListener<CheckCardStatus> listener) {

        String url = Constants.FullUrl.URL_CHECKCARDSTATUS;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        // This method uses the same two fields as getApplyCardAsny, sent to the card-status
        // endpoint and parsed as CheckCardStatus.
        params.addBodyParameter("cinemaID", cinemaID);

        HttpHelper.getData(CheckCardStatus.class, url, params, listener);
    }

	/*
	 * OpenLogin 第三方登陆
	 */

    public static void getOpenLogin(String accessToken, String uid, String screenName, String source, String authTime, String platform, ResultListener<OpenLogin> listener) {

        String url = Constants.FullUrl.URL_GETOPENLOGIN;

        params = new RequestParams();
        // accessToken, uid and source are always added. screenName and authTime are added only
        // when non-null, so a call with both null sends three fields.
        params.addBodyParameter("accessToken", accessToken);
        params.addBodyParameter("uid", uid);
        if (screenName != null) {
            params.addBodyParameter("screenName", screenName);
        }
        params.addBodyParameter("source", source);
        if (authTime != null) {
            params.addBodyParameter("authTime", authTime);
        }

        HttpHelper.getData(OpenLogin.class, url, params, listener);
    }

	/*
	 * Register 注册
	 */

    public static void getRegister(String mobile, String valiCode, String outTime, String nickName, String password, String platform, ResultListener<Register> listener) {

        String url = Constants.FullUrl.URL_REGISTER;

        params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("valiCode", valiCode);
        params.addBodyParameter("outTime", outTime);
        params.addBodyParameter("nickName", nickName);
        // The password is added as passed, with no Md5Util conversion, in the same way as
        // getSetPassword and getMemberLogin.
        params.addBodyParameter("password", password);
        // mgroupId is fixed to "0" here as well, so every registration through this method carries
        // that value.
        params.addBodyParameter("mgroupId", "0");

        HttpHelper.getData(Register.class, url, params, listener);
    }

	/*
	 * MemberOrderById 查询会员所有的订单
	 */

    public static void getMemberOrderById(String memberID, String payStatus, String status, String pageNo, String pageSize, ResultListener<MemberOrderById> listener) {

        String url = Constants.FullUrl.URL_GETMEMBERORDERBYID;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("payStatus", payStatus);
        params.addBodyParameter("status", status);
        // This uses the same four-branch pattern as the other optional pairs: every combination of
        // pageNo and pageSize is covered, and only non-null ones are sent. For example, pageNo "2"
        // with pageSize "10" reaches the last branch and adds both. memberID, payStatus and status
        // are always added.
        if (pageNo == null && pageSize == null) {
            HttpHelper.getData(MemberOrderById.class, url, params, listener);
        } else if (pageNo != null && pageSize == null) {
            params.addBodyParameter("pageNo", pageNo);
            HttpHelper.getData(MemberOrderById.class, url, params, listener);
        } else if (pageSize != null && pageNo == null) {
            params.addBodyParameter("pageSize", pageSize);
            HttpHelper.getData(MemberOrderById.class, url, params, listener);
        } else if (pageNo != null && pageSize != null) {
            params.addBodyParameter("pageNo", pageNo);
            params.addBodyParameter("pageSize", pageSize);
            HttpHelper.getData(MemberOrderById.class, url, params, listener);
        }
    }

	/*
	 * RegisterSendCode 注册时发送手机验证码
	 */

    public static void getRegisterSendCode(String mobile, String type, ResultListener<RegisterSendCode> listener) {

        String url = Constants.FullUrl.URL_REGISTERSENDCODE;

        params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        // The body holds the same two fields as getRegisterAndSendCode. Only the endpoint constant
        // and the result class differ.
        params.addBodyParameter("type", type);

        HttpHelper.getData(RegisterSendCode.class, url, params, listener);
    }

	/*
	 * MemberCards 查询所有会员卡
	 */

    public static void getMemberCards(String memberID, ResultListener<MemberCards> listener) {

        String url = Constants.FullUrl.URL_GETMEMBERCARDS;

        params = new RequestParams();
        // memberID is the only field, so the endpoint alone decides which of the member's cards
        // come back.
        params.addBodyParameter("memberID", memberID);

        HttpHelper.getData(MemberCards.class, url, params, listener);
    }

	/*
	 * MemberCardById 查询指定影院的会员卡
	 */

    public static void getMemberCardById(String memberID, String cinemaID, String gradeId, ResultListener<MemberCardById> listener) {

        String url = Constants.FullUrl.URL_GETMEMBERCARDBYID;

        params = new RequestParams();
        params.addBodyParameter("memberID", memberID);
        params.addBodyParameter("cinemaID", cinemaID);
        // mgroupId is fixed to "0", while gradeId is added as passed, without a null check.
        params.addBodyParameter("mgroupId", "0");
        params.addBodyParameter("gradeId", gradeId);

        HttpHelper.getData(MemberCardById.class, url, params, listener);
    }

	/*
	 * MemberLogin 手机号登录
	 */

    public static void getMemberLogin(String mobile, String password, ResultListener<MemberLogin> listener) {

        String url = Constants.FullUrl.URL_MEMBERLOGIN;

        params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        // mobile and password go in as passed. No Md5Util conversion happens here.
        params.addBodyParameter("password", password);

        HttpHelper.getData(MemberLogin.class, url, params, listener);
    }

    /**
     * 根据不同的输入框获取不同的验证码
     *
     * @param mobile
     * @param type
     * @param listener
     */
    public static void getRegisterAndSendCode(String mobile, String type, ResultListener<RegisterAndSendCode> listener) {
        String url = Constants.FullUrl.URL_REGISTER_AND_SEND_CODE;
        params = new RequestParams();
        // This request sends the same mobile and type fields as getRegisterSendCode, but to
        // URL_REGISTER_AND_SEND_CODE, and parses the response as RegisterAndSendCode.
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", type);
        HttpHelper.getData(RegisterAndSendCode.class, url, params, listener);
    }

    /**
     * 判断验证码是否正确
     *
     * @param imgCode  验证码
     * @param mobile   手机号码
     * @param type     验证码类型
     * @param listener 结果监听器
     */
    public static void checkVerificationCode(String imgCode, String mobile, String type, ResultListener<CheckVerificationCode> listener) {
        String url = Constants.FullUrl.URL_CHECK_VERIFICATION_CODE;
        params = new RequestParams();
        // imgCode, mobile and type are all added without null checks, and the answer arrives as a
        // CheckVerificationCode through the listener.
        params.addBodyParameter("imgCode", imgCode);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", type);
        HttpHelper.getData(CheckVerificationCode.class, url, params, listener);
    }

}
