/*
 * Sends requests for linking, unlinking, checking and verifying the member account: each static
 * method builds a new RequestParams of form body fields, then calls HttpHelper.getData with an
 * endpoint from Constants.FullUrl, the response class and the caller's listener, which receives
 * the parsed reply. The static params field is the only shared state and is replaced at the start
 * of every call. No field is checked or made optional here.
 */
package base.cn.sylenor.businesscontrol;

import base.cn.sylenor.bean.bindhipiaomember.BindHipiaoMember;
import base.cn.sylenor.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.cn.sylenor.bean.unbindhipiaomember.UnBindHipiaoMember;
import base.cn.sylenor.bean.verifyhipiaomember.VerifyHipiaoMember;
import base.cn.sylenor.config.Constants;

import com.lidroid.xutils.http.RequestParams;

/**
 * 嗨票会员业务
 */
public class HiPiaoMemberController {

    private static RequestParams params;

    /**
     * 解绑嗨票会员
     */
    public static void getUnBindHipiaoMember(String partnerId, final HttpHelper.ResultListener<UnBindHipiaoMember> listener) {
        final String url = Constants.FullUrl.URL_UNBINDHIPIAOMEMBER;
        params = new RequestParams();
        // Unbinding is keyed by partnerId alone; no member id is sent.
        params.addBodyParameter("partnerId", partnerId);

        HttpHelper.getData(UnBindHipiaoMember.class, url, params, listener);
    }


    /**
     * 查询会员是否绑定嗨票
     */
    public static void getIsBindHipiaoMember(String memberId, String memberRelationId, final HttpHelper.ResultListener<IsBindHipiaoMember> listener) {
        final String url = Constants.FullUrl.URL_ISBINDHIPIAOMEMBER;
        params = new RequestParams();
        params.addBodyParameter("memberId", memberId);
        // memberRelationId goes out under the key mrId.
        params.addBodyParameter("mrId", memberRelationId);

        HttpHelper.getData(IsBindHipiaoMember.class, url, params, listener);
    }

    /**
     * 绑定嗨票会员
     */
    public static void getBindHipiaoMember(String username, String memberId, String hpMemberType, String mobile, String valiCode, String outTime, final HttpHelper.ResultListener<BindHipiaoMember> listener) {
        final String url = Constants.FullUrl.URL_BINDHIPIAOMEMBER;
        params = new RequestParams();
        // All six values are sent as given; valiCode and outTime are strings whose format is left
        // to the caller.
        params.addBodyParameter("username", username);
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("hpMemberType", hpMemberType);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("valiCode", valiCode);
        params.addBodyParameter("outTime", outTime);

        HttpHelper.getData(BindHipiaoMember.class, url, params, listener);
    }

    /**
     * 验证嗨票会员信息
     */
    public static void getVerifyHipiaoMember(String username, String password, final HttpHelper.ResultListener<VerifyHipiaoMember> listener) {
        final String url = Constants.FullUrl.URL_VERIFYHIPIAOMEMBER;
        params = new RequestParams();
        params.addBodyParameter("username", username);
        // username and password go out as plain form body fields; the reply is parsed into
        // VerifyHipiaoMember.
        params.addBodyParameter("password", password);

        HttpHelper.getData(VerifyHipiaoMember.class, url, params, listener);
    }

}
