/*
 * Sends HTTP requests with xUtils and turns each JSON reply into an object of a caller-given class
 * with Gson. Each entry point builds a fresh HttpUtils with its own retry and timeout settings,
 * lets HeaderHelper add headers to the params, then sends asynchronously. The callback logs the
 * call and passes either the parsed object or the failure message to the caller's ResultListener.
 * The two POST variants first append platform and token body fields to the caller's params, while
 * the GET variant builds empty params. The static urlRequestParams string is shared by all calls
 * and is used only in logs.
 */
package base.cn.sylenor.businesscontrol;

import base.cn.sylenor.config.Constants;
import base.cn.sylenor.util.HHLog;
import base.cn.sylenor.util.HeaderHelper;
import base.cn.sylenor.util.SubStringUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class HttpHelper {

    private static String TAG = HttpHelper.class.getSimpleName();

    /**
     * Receives the outcome of one request: onSuccess with the Gson-parsed object, or onFailure
     * with the message xUtils reported.
     */
    public interface ResultListener<T> {
        void onSuccess(T result);

        void onFailure(String msg);
    }

    /**
     * Holds the encoded body of the latest getData call whose body was non-empty. It is static, so
     * every request's log reads the same value, and getData4UpdateUserIcon reads it without
     * setting it.
     */
    private static String urlRequestParams = "";

    /**
     * 返回数据 封装对象
     *
     * @param businessClass 业务对象对应的Class
     * @param url
     * @param params
     * @param listener
     */
    public static <T> void getData(final Class<T> businessClass, final String url, RequestParams params, final ResultListener<T> listener) {
        // These fields are added to the caller's own params object, before HeaderHelper sets the
        // headers.
        params.addBodyParameter("platform", "4");
        params.addBodyParameter("token", "YOUR_TOKEN_HERE");

        HttpUtils http = new HttpUtils();
        // With a retry count of 2, xUtils may resend a failed POST before onFailure is reached.
        http.configRequestRetryCount(2);
        //设置超时
        http.configTimeout(Constants.TIME_OUT);
        http.configSoTimeout(Constants.TIME_OUT);

        params = HeaderHelper.getInstance().setHeader(params);

        //获得参数
        try {
            // Reads the body entity back as text only so the full URL can be logged. A null or
            // empty result keeps the previous value, and an IOException is only printed, so the
            // request is still sent.
            String urlRequestParams_s = SubStringUtil.convertStreamToString(params.getEntity().getContent());
            if (urlRequestParams_s != null && !urlRequestParams_s.equals("")) {
                urlRequestParams = urlRequestParams_s;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // params was reassigned above, so a final copy is needed for the anonymous callback to
        // reach its headers.
        final RequestParams finalParams = params;
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        HHLog.d(TAG, "new 网络请求失败----------------------------------- ");
                        HHLog.d(TAG, "new HttpException--->>>" + error);
                        HHLog.d(TAG, "new HttpException--->>>" + msg);
                        HHLog.d(TAG, "new url--->>>" + url);
                        HHLog.d(TAG, "new urlALL--->>>" + url + "?" + urlRequestParams);
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        HHLog.d(TAG, "new 网络请求成功++++++++++++++++++++++++++++++++++ ");
                        HHLog.d(TAG, "new url--->>>" + url);
                        HHLog.d(TAG, "new urlALL--->>>" + url + "?" + urlRequestParams);
                        // get(0) needs setHeader to have added at least one header. With none,
                        // this line throws before parse runs and the listener is never called.
                        HHLog.d("TAG", "header--->>>" + finalParams.getHeaders().get(0).header.getName() + " " + finalParams.getHeaders().get(0).header.getValue());

                        HHLog.d(TAG, "new responseInfo--->>>" + responseInfo.result);

                        // Gson throws on malformed JSON, and that exception escapes this callback,
                        // so neither listener method is called.
                        T obj = parse(businessClass, responseInfo.result);
                        listener.onSuccess(obj);
                    }
                });

    }


    /**
     * json 字符串解析成 对应的实体对象
     *
     * @param businessClass 业务对象对应的Class
     * @param result
     */
    public static <T> T parse(Class<T> businessClass, String result) {
        // A new Gson is built on each call, and the fields of businessClass are filled from JSON
        // members with matching names.
        Gson gson = new Gson();
        return gson.fromJson(result, businessClass);
    }

    /**
     * 返回数据 封装对象
     *
     * @param businessClass 业务对象对应的Class
     * @param url
     * @param params
     * @param listener
     */
    public static <T> void getData4UpdateUserIcon(final Class<T> businessClass, final String url, RequestParams params, final ResultListener<T> listener) {
        params.addBodyParameter("platform", "4");
        params.addBodyParameter("token", "YOUR_TOKEN_HERE");

        HttpUtils http = new HttpUtils();
        http.configRequestRetryCount(2);
        http.configTimeout(Constants.TIME_OUT);
        http.configSoTimeout(Constants.TIME_OUT);

        // Unlike getData, the body is not read back here, so urlRequestParams in the failure log
        // may hold an earlier getData body.
        params = HeaderHelper.getInstance().setHeader(params);
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        HHLog.d(TAG, "new 网络请求失败----------------------------------- ");
                        HHLog.d(TAG, "new HttpException--->>>" + error);
                        HHLog.d(TAG, "new HttpException--->>>" + msg);
                        HHLog.d(TAG, "new url--->>>" + url);
                        HHLog.d(TAG, "new urlALL--->>>" + url + "?" + urlRequestParams);
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        HHLog.d(TAG, "new 网络请求成功++++++++++++++++++++++++++++++++++ ");
                        HHLog.d(TAG, "new url--->>>" + url);
                        HHLog.d(TAG, "new responseInfo--->>>" + responseInfo.result);
                        T obj = parse(businessClass, responseInfo.result);
                        listener.onSuccess(obj);
                    }
                });

    }


    /**
     * 返回数据 封装对象
     *
     * @param businessClass 业务对象对应的Class
     * @param url
     * @param listener
     */
    public static <T> void getData4FilmSeatPrice(final Class<T> businessClass, final String url, final ResultListener<T> listener) {

        HttpUtils http = new HttpUtils();
        // Only one retry here, against two in the POST helpers.
        http.configRequestRetryCount(1);
        http.configTimeout(Constants.TIME_OUT);
        http.configSoTimeout(Constants.TIME_OUT);
        //单位ms，设置cache过期时间,3s 自动失效
        http.configCurrentHttpCacheExpiry(3000L);

        // A GET carries no body fields, so only the headers from HeaderHelper are attached, and
        // any query must already be part of url.
        RequestParams params = new RequestParams();
        params = HeaderHelper.getInstance().setHeader(params);

        final RequestParams finalParams = params;
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        HHLog.d(TAG, "new 网络请求失败----------------------------------- ");
                        HHLog.d(TAG, "new HttpException--->>>" + error);
                        HHLog.d(TAG, "new HttpException--->>>" + msg);
                        HHLog.d(TAG, "new url--->>>" + url);
                        // There is no body for GET, so the full URL logged is url alone.
                        HHLog.d(TAG, "new urlALL--->>>" + url);
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        HHLog.d(TAG, "new 网络请求成功++++++++++++++++++++++++++++++++++ ");
                        HHLog.d(TAG, "new url--->>>" + url);
                        // As in getData, this relies on setHeader having added at least one
                        // header.
                        HHLog.d("TAG", "header--->>>" + finalParams.getHeaders().get(0).header.getName() + " " + finalParams.getHeaders().get(0).header.getValue());

                        HHLog.d(TAG, "new responseInfo--->>>" + responseInfo.result);
                        // A malformed reply throws out of this callback here, just as in getData.
                        T obj = parse(businessClass, responseInfo.result);
                        listener.onSuccess(obj);
                    }
                });

    }
}
