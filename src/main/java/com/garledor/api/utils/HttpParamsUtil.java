/*
 * Builds xUtils RequestParams objects for the portal's HTTP endpoints, one public static method
 * per endpoint, each returning a new request that has not been sent. Every builder starts from
 * getRequestParams, which applies the shared connect timeout. It calls it either directly for
 * anonymous endpoints or through getAuthRequestParams, which also attaches the token of the stored
 * login when there is one. Each builder then adds that endpoint's fields, leaves optional ones out
 * through null checks or negative or zero sentinels, and often logs the result under TAG. The only
 * state shared between builders is DEFULT_CONNECT_TIMEOUT and the login info read when each
 * request is built.
 */
package com.garledor.api.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garledor.model.AddressModel;
import com.garledor.model.LoginModel;
import com.garledor.model.RegisterCompanyModel;
import com.garledor.model.RegisterPersonModel;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * All members are static and the class keeps no per-instance state, so callers invoke the builders
 * on the class itself.
 */
public class HttpParamsUtil {
    /**
     * Every Log.d call in this class uses this tag, even where the message names another method.
     */
    public static final String TAG = "HttpRequestParams";

    public static final String USER_REG = "user_reg";
    public static final String USER_FORGET_PWD = "user_forget_pwd";
    public static final String USER_QUICK_LOGIN= "user_quick_login";

    /**
     * The sort codes are held as single-digit strings from "0" to "4" rather than ints.
     */
    public static final String SORT_GOODS_TIME_DOWN = "0";// 时间降序
    public static final String SORT_GOODS_POINT_UP = "1";//积分升序
    public static final String SORT_GOODS_POINT_DOWN = "2";//积分降序
    public static final String SORT_GOODS_VOLUM_UP = "3";// 销量升序
    public static final String SORT_GOODS_VOLUM_DOWN = "4";// 销量降序

    public static final String TYPE_NEWS_1 = "1";//咨询
    public static final String TYPE_NEWS_2 = "2";//风采
    /**
     * Joins both news type codes with a comma into one value, unlike the two single-code constants
     * above it.
     */
    public static final String TYPE_NEWS_1_2 = "1,2";//全部

    public static final String JOIN_ACTIVITY = "join_activity";

    /**
     * 1000 * 10 gives 10,000 milliseconds, i.e. ten seconds. The field is not final, and
     * getRequestParams reads it each time it builds a request, so changing it affects only
     * requests built afterwards.
     */
    public static int DEFULT_CONNECT_TIMEOUT = 1000 * 10;

    /**
     * Base of every builder in this class: it creates the request for the given URL and applies
     * the current connect timeout before any fields are added.
     */
    private static RequestParams getRequestParams(String url) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setConnectTimeout(DEFULT_CONNECT_TIMEOUT);
        return requestParams;
    }

    /**
     * Used by endpoints that act on the signed-in user, such as account, address, order, coupon,
     * ticket and purchase calls. It wraps getRequestParams and adds a token parameter.
     */
    private static RequestParams getAuthRequestParams(String url) {
        RequestParams requestParams = getRequestParams(url);
        // The login info is read again on every call and not cached, so a token saved after login
        // or removed on logout is reflected in the next request built.
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        // With no stored login, the request is still returned, just without a token; the builder
        // itself does not fail, and how the server treats the missing token is outside this code.
        if (null != loginModel) {
            // The token is added whenever a login model exists, whatever getToken returns,
            // including null.
            requestParams.addParameter("token",
                    loginModel.getToken());
        }
        return requestParams;
    }

    /**
     * Both log lines call methods on the file, so a null argument throws NullPointerException
     * here. A path that does not exist logs isExist false and length 0, because File.length
     * returns 0 for a missing file, and the request is still built.
     */
    public static RequestParams uploadFile(File mUploadFile) {
        Log.d(TAG, "uploadFile: isExist: " + mUploadFile.exists());
        Log.d(TAG, "uploadFile: length " + mUploadFile.length());
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/uploadFile");
        // Multipart mode must be on before the file is added, so that the File value goes out as a
        // file part of a multipart body.
        params.setMultipart(true);
        params.addBodyParameter("file", mUploadFile);
        Log.d(TAG, "uploadFile: " + params.getUri());
        return params;
    }

    /**
     * Sent without a token, because it is used before the user can be logged in. The operation
     * string is passed through unchanged.
     */
    public static RequestParams getVerifyCode(String phoneNumber, String operation) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/phoneCode/send");
        params.addParameter("phone", phoneNumber);
        params.addParameter("operation", operation);
        Log.d(TAG, "getVerifyCode: " + params.toString());
        return params;
    }

    public static RequestParams getCompanyType() {
        return getRequestParams("http://www.culture-portal.example/portal/user/type");
    }

    /**
     * Shares its endpoint with registerCompany. The userType field tells them apart: "0" is sent
     * here and "1" in registerCompany.
     */
    public static RequestParams registerPerson(RegisterPersonModel registerPersonModel,
            String QQOpenId) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/register");
        params.addParameter("userType", "0");
        params.addParameter("phone", registerPersonModel.getPhoneNumber());
        params.addParameter("code", registerPersonModel.getVerifyCode());
        params.addParameter("password", registerPersonModel.getPassword());
        params.addParameter("location", registerPersonModel.getDistrict());
        params.addBodyParameter("education", registerPersonModel.getEdu());
        params.addParameter("realName", registerPersonModel.getName());
        params.addParameter("gender", registerPersonModel.getGender());
        // Both null and an empty string leave qqOpenId out. Only a non-empty id links the new
        // account to it.
        if (null != QQOpenId && ! QQOpenId.isEmpty()) {
            params.addParameter("qqOpenId", QQOpenId);
        }
        Log.d(TAG, "registerPerson: " + params.getUri());
        return params;
    }

    /**
     * Sends the company name under companyName, where registerPerson sends the person's name as
     * realName, plus the two type ids and the registrationCode.
     */
    public static RequestParams registerCompany(RegisterCompanyModel registerCompanyModel,
            String QQOpenId) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/register");
        params.addParameter("userType", "1");
        params.addParameter("phone", registerCompanyModel.getPhoneNumber());
        params.addParameter("code", registerCompanyModel.getVerifyCode());
        params.addParameter("password", registerCompanyModel.getPassword());
        params.addParameter("location", registerCompanyModel.getDistrict());
        params.addParameter("companyName", registerCompanyModel.getName());
        params.addParameter("firstTypeId", registerCompanyModel.getFirstTypeId());
        params.addParameter("secondTypeId", registerCompanyModel.getSecondTypeId());
        params.addParameter("registrationCode", registerCompanyModel.getRegistrationCode());
        // Same rule as in registerPerson: qqOpenId is sent only when it is non-null and non-empty.
        if (null != QQOpenId && ! QQOpenId.isEmpty()) {
            params.addParameter("qqOpenId", QQOpenId);
        }
        Log.d(TAG, "registerCompany: " + params.getUri());
        return params;
    }

    /**
     * Anonymous, since the token is what a successful login provides. The optional qqID follows
     * the same non-empty rule as registration.
     */
    public static RequestParams login(String phoneNumber, String pswd, String qqID) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/login");
        params.addParameter("phone", phoneNumber);
        params.addParameter("password", pswd);
        if (null != qqID && ! qqID.isEmpty()) {
            params.addParameter("qqOpenId", qqID);
        }
        Log.d(TAG, "login: " + params.getUri());
        return params;
    }

    /**
     * Same shape as login, but sends a phone code under code instead of a password, to a different
     * endpoint.
     */
    public static RequestParams loginPhoneCode(String phoneNumber, String pCode, String qqID) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/qucikLogin");
        params.addParameter("phone", phoneNumber);
        params.addParameter("code", pCode);
        if (null != qqID && ! qqID.isEmpty()) {
            params.addParameter("qqOpenId", qqID);
        }
        Log.d(TAG, "loginPhoneCode: " + params.getUri());
        return params;
    }

    /**
     * Built with the current token, so the userName, password and validateCode are sent together
     * with the signed-in session.
     */
    public static RequestParams thirdBind(String userName, String password, String validateCode) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/user/thirdBind");
        params.addParameter("userName", userName);
        params.addParameter("password", password);
        params.addParameter("validateCode", validateCode);
        Log.d(TAG, "thirdBind: " + params.getUri());
        return params;
    }

    /**
     * mobileType is fixed to "android", so the server receives the platform without the caller
     * passing it.
     */
    public static RequestParams loginQQ(String qqAccessToken, String qqOpenId) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/qqMobilelLogin");
        params.addParameter("accessToken", qqAccessToken);
        params.addParameter("openId", qqOpenId);
        params.addParameter("mobileType", "android");
        Log.d(TAG, "loginQQ: " + params.getUri());
        return params;
    }

    /**
     * Takes only the code string. No token or platform field is sent.
     */
    public static RequestParams loginWX(String code) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/weixinMobilelLogin");
        params.addParameter("code", code);
        Log.d(TAG, "loginWX: " + params.getUri());
        return params;
    }

    /**
     * Anonymous. The phone plus the code stand in for the old password, and the new password is
     * sent as password.
     */
    public static RequestParams forgetPsw(String phone, String code, String pwd) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/user/forgetPassword");
        params.addParameter("phone", phone);
        params.addParameter("code", code);
        params.addParameter("password", pwd);
        Log.d(TAG, "forgetPsw: params" + params.getUri());
        return params;
    }

    /**
     * Unlike forgetPsw, this one needs the token. The new password goes under password and the old
     * one under oldPassword.
     */
    public static RequestParams changePsw(String oldPwd, String newPwd) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/user/changePassword");
        requestParams.addParameter("oldPassword", oldPwd);
        requestParams.addParameter("password", newPwd);
        Log.d(TAG, "changePsw: params" + requestParams.getUri());
        return requestParams;
    }

    /**
     * Sends only the profile fields that are set, so fields left unset are not sent at all. The
     * checks differ: headImgUrl must be non-null and non-empty, gender must be above 0, and the
     * other fields only need to be non-null.
     */
    public static RequestParams updateUser(LoginModel loginModel) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/user/update");
        // An empty headImgUrl is skipped. By contrast, an empty nickName is still sent as "",
        // because its check is only for null.
        if (loginModel.getHeadImgUrl() != null && loginModel.getHeadImgUrl().length() > 0) {
            requestParams.addParameter("headImgUrl", loginModel.getHeadImgUrl());
        }
        if (loginModel.getNickName() != null) {
            requestParams.addParameter("nickName", loginModel.getNickName());
        }
        // Gender 0 or below counts as not set and is left out. For example, gender 2 is sent as 2
        // and gender 0 sends nothing.
        if (loginModel.getGender() > 0) {
            requestParams.addParameter("gender", loginModel.getGender());
        }
        if (loginModel.getRealName() != null) {
            requestParams.addParameter("realName", loginModel.getRealName());
        }
        // getAge is compared with null, so it returns a reference type, and a null age leaves the
        // field out.
        if (loginModel.getAge() != null) {
            requestParams.addParameter("age", loginModel.getAge());
        }
        if (loginModel.getEmail() != null) {
            requestParams.addParameter("email", loginModel.getEmail());
        }
        if (loginModel.getEducation() != null) {
            requestParams.addParameter("education", loginModel.getEducation());
        }
        if (loginModel.getLocation() != null) {
            requestParams.addParameter("location", loginModel.getLocation());
        }
        Log.d(TAG, "api updateUser: params-> " + requestParams.getUri());

        return requestParams;
    }

    /**
     * Sends only the stored token, with no other fields, to the checkToken endpoint.
     */
    public static RequestParams tokenGet() {
        return getAuthRequestParams("http://www.culture-portal.example/portal/user/checkToken");
    }

    /**
     * Also token-only, with no fields of its own.
     */
    public static RequestParams getCount() {
        return getAuthRequestParams("http://www.culture-portal.example/portal/account/info");
    }

    /**
     * Paging values are passed through as strings. type is added only when it is non-null.
     */
    public static RequestParams getPointList(String pageSize, String pageNumber, String type) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/point/list");
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("pageNumber", pageNumber);
        if (null != type) {
            params.addBodyParameter("type", type);
        }
        Log.d(TAG, "getPointList: " + params.getUri());
        return params;
    }

    /**
     * content is always added. imgUrl is added only when it is non-null, so an empty string is
     * still sent.
     */
    public static RequestParams feedback(String content, String imgUrl) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/feedback");
        params.addBodyParameter("content", content);
        if (null != imgUrl) {
            params.addBodyParameter("imgUrl", imgUrl);
        }
        return params;
    }

    /**
     * First of three anonymous address lookups: provinceList takes no filter, while cityList and
     * areaList each send a parent id as fatherId.
     */
    public static RequestParams provinceList() {
        return getRequestParams("http://www.culture-portal.example/portal/address/list/province");
    }

    /**
     * Sends the province id under fatherId. The server endpoint, not the field name, tells it
     * apart from areaList.
     */
    public static RequestParams cityList(String provinceID) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/address/list/city");
        params.addBodyParameter("fatherId", provinceID);
        Log.d(TAG, "cityList: " + params);
        return params;
    }

    /**
     * The same fatherId field as cityList, but here it carries a city id and goes to the area
     * endpoint.
     */
    public static RequestParams areaList(String cityID) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/address/list/area");
        params.addBodyParameter("fatherId", cityID);
        Log.d(TAG, "areaList: " + params);
        return params;
    }


    /**
     * Every address field is sent with no null checks. defaultType goes through String.valueOf, so
     * its value is sent as text, for example 1 becomes "1".
     */
    public static RequestParams saveAddr(AddressModel addressModel) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/address/save");
        params.addBodyParameter("userName", addressModel.getUserName());
        params.addBodyParameter("phone", addressModel.getPhone());
        params.addBodyParameter("province", addressModel.getProvince());
        params.addBodyParameter("city", addressModel.getCity());
        params.addBodyParameter("area", addressModel.getArea());
        params.addBodyParameter("address", addressModel.getAddress());
        params.addBodyParameter("defaultType", String.valueOf(addressModel.getDefaultType()));
        Log.d(TAG, "saveAddr: " + params.getUri());
        return params;
    }

    /**
     * Sends the same fields as saveAddr plus the address id, so a field added to one of these two
     * builders has to be added to the other to keep them matching.
     */
    public static RequestParams updateAddr(String addrID, AddressModel addressModel) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/address/update");
        params.addBodyParameter("id", addrID);
        params.addBodyParameter("userName", addressModel.getUserName());
        params.addBodyParameter("phone", addressModel.getPhone());
        params.addBodyParameter("province", addressModel.getProvince());
        params.addBodyParameter("city", addressModel.getCity());
        params.addBodyParameter("area", addressModel.getArea());
        params.addBodyParameter("address", addressModel.getAddress());
        params.addBodyParameter("defaultType", String.valueOf(addressModel.getDefaultType()));
        Log.d(TAG, "updateAddr: " + params.getUri());
        return params;
    }

    /**
     * Only the address id is needed to delete an address, together with the token.
     */
    public static RequestParams delAddr(String addrID) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/address/del");
        params.addBodyParameter("id", addrID);
        Log.d(TAG, "delAddr: " + params.getUri());
        return params;
    }

    /**
     * Token only. The signed-in user decides which addresses come back.
     */
    public static RequestParams addrList() {
        return getAuthRequestParams("http://www.culture-portal.example/portal/address/list");
    }

    /**
     * A negative payType leaves payStatus out, so no status filter is sent. For example,
     * orderList(10, 1, -1) sends pageSize "10" and pageNumber "1" only, and payType 0 sends
     * payStatus "0".
     */
    public static RequestParams orderList(int pageSize, int pageNumber, int payType) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/order/list");
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        if (payType >= 0) {
            params.addBodyParameter("payStatus", String.valueOf(payType));
        }
        Log.d(TAG, "orderList: " + params.getUri());
        return params;
    }

    /**
     * orderCancel, orderDel, orderRefund and orderGot each send only tradeNumber with the token.
     * Only the endpoint differs, and the refund call goes to a pay endpoint rather than an account
     * one.
     */
    public static RequestParams orderCancel(String tradeNumber) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/order/cancel");
        params.addBodyParameter("tradeNumber", tradeNumber);
        Log.d(TAG, "orderCancel: " + params.getUri());
        return params;
    }

    public static RequestParams orderDel(String tradeNumber) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/order/del");
        params.addBodyParameter("tradeNumber", tradeNumber);
        Log.d(TAG, "orderDel: " + params.getUri());
        return params;
    }

    public static RequestParams orderRefund(String tradeNumber) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/pay/refundApply");
        params.addBodyParameter("tradeNumber", tradeNumber);
        Log.d(TAG, "orderRefund: " + params.getUri());
        return params;
    }

    public static RequestParams orderGot(String tradeNumber) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/order/confirmReceipt");
        params.addBodyParameter("tradeNumber", tradeNumber);
        Log.d(TAG, "orderGot: " + params.getUri());
        return params;
    }

    /**
     * The order is identified here by orderNumber, not tradeNumber. rate is converted to text, and
     * imgs is added as imgUrl only when it is non-null.
     */
    public static RequestParams orderComment(String orderNum, int rate, String comment, String imgs) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/order/comment");
        params.addBodyParameter("orderNumber", orderNum);
        params.addBodyParameter("rate", String.valueOf(rate));
        params.addBodyParameter("comment", comment);
        if (null != imgs) {
            params.addBodyParameter("imgUrl", imgs);
        }
        Log.d(TAG, "orderComment: " + params.getUri());
        return params;
    }

    /**
     * Sends only the venue id under venue_id.
     */
    public static RequestParams signIn(int venueID) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/user/signina");
        params.addBodyParameter("venue_id", String.valueOf(venueID));
        Log.d(TAG, "signIn: " + params.getUri());
        return params;
    }

    /**
     * Posts to the same endpoint as signIn and adds the coordinates. The Double arguments go
     * through String.valueOf, so a null coordinate is sent as the text "null" rather than being
     * left out.
     */
    public static RequestParams signIn1(int venueID, Double latitude, Double longitude) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/user/signina");
        params.addBodyParameter("venue_id", String.valueOf(venueID));
        params.addBodyParameter("latitude", String.valueOf(latitude));
        params.addBodyParameter("longitude", String.valueOf(longitude));
        Log.d(TAG, "signIn: " + params.getUri());
        return params;
    }

    /**
     * Unlike shopDetail and getGoodsDetail, this detail request carries the token.
     */
    public static RequestParams venueDetail(int venueID) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/venue/findVenueDetail");
        params.addBodyParameter("id", String.valueOf(venueID));
        Log.d(TAG, "venueDetail: " + params.getUri());
        return params;
    }

    /**
     * Body fields are added both before and after the first log line, so that log shows the
     * request before rate, comment and imgUrl are present.
     */
    public static RequestParams venueAddComment(int venueID, int rate, String comment, String imgs) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/venue/addCommentVenue");
        params.addBodyParameter("venueId", String.valueOf(venueID));
        Log.d(TAG, "venueAddComment: " + params.getUri());
        params.addBodyParameter("rate", String.valueOf(rate));
        params.addBodyParameter("comment", comment);
        // imgs is optional and is sent as imgUrl only when it is non-null, as in orderComment.
        if (null != imgs) {
            params.addBodyParameter("imgUrl", imgs);
        }
        Log.d(TAG, "orderComment: " + params.getUri());
        return params;
    }

    /**
     * Every argument is always sent, converted to text. There is no sentinel to leave paging out.
     */
    public static RequestParams venueCommentList(int venueID, int pageSize, int pageNumber) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/venue/getVenueCommentByVenueId");
        params.addBodyParameter("venueId", String.valueOf(venueID));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        Log.d(TAG, "venueCommentList: " + params.getUri());
        return params;
    }

    /**
     * getHomeSlid, getWeather and getActivityType send no fields and no token, only the timeout
     * set by getRequestParams.
     */
    public static RequestParams getHomeSlid() {
        return getRequestParams("http://www.culture-portal.example/portal/slideShow/list");
    }

    public static RequestParams getWeather() {
        return getRequestParams("http://www.culture-portal.example/portal/weather");
    }

    public static RequestParams getActivityType() {
        return getRequestParams("http://www.culture-portal.example/portal/activity/type/list");
    }

    /**
     * Anonymous. trainingType is always "0", and negative ints or a null title leave their fields
     * out. For example, getActivityList(10, 1, -1, null, 2, -1) sends pageSize "10", pageNumber
     * "1", trainingType "0" and status "2".
     */
    public static RequestParams getActivityList(int pageSize, int pageNumber, int typeID, String title, int status, int orderType) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/activity/list");
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        // Fixed here, while getActivityCover takes trainingType from its caller.
        params.addBodyParameter("trainingType","0");
        if (typeID >= 0) {
            params.addBodyParameter("typeId", String.valueOf(typeID));
        }
        if (null != title) {
            params.addBodyParameter("title", title);
        }
        if (status >= 0) {
            params.addBodyParameter("status", String.valueOf(status));
        }
        if (orderType >= 0) {
            params.addBodyParameter("orderType", String.valueOf(orderType));
        }
        Log.d(TAG, "getActivityList: " + params);
        return params;
    }


    /**
     * Unlike the anonymous list, the detail request carries the token.
     */
    public static RequestParams getActivityDetail(String activityID) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/activity");
        params.addBodyParameter("id", activityID);
        Log.d(TAG, "getActivityDetail: " + params.getUri());
        return params;
    }

    /**
     * trainingType is passed through unchanged and sent with no null check.
     */
    public static RequestParams getActivityCover(String trainingType) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/activity/list/cover");
        params.addBodyParameter("trainingType", trainingType);
        Log.d(TAG, "getActivityCover: params = " + params.toString());
        return params;
    }

    /**
     * preJoinActivity sends only the activity id, while joinActivity, posting to a different
     * endpoint, adds phone, code and name. Both carry the token.
     */
    public static RequestParams preJoinActivity(int activityID) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/activity/preJoin");
        params.addBodyParameter("id", String.valueOf(activityID));
        Log.d(TAG, "preJoinActivity: " + params.getUri());
        return params;
    }

    public static RequestParams joinActivity(int activityID, String phone, String code, String name) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/activity/join");
        params.addBodyParameter("id", String.valueOf(activityID));
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("name", name);
        Log.d(TAG, "joinActivity: " + params.getUri());
        return params;
    }

    /**
     * The type id is sent as given. TYPE_NEWS_1, TYPE_NEWS_2 and TYPE_NEWS_1_2 hold values of this
     * form, the last with both codes joined by a comma.
     */
    public static RequestParams getInfoCover(String typeID) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/news/list/cover");
        params.addBodyParameter("typeId", typeID);
        Log.d(TAG, "getInfoCover: params = " + params.toString());
        return params;
    }

    public static RequestParams getInfoList(@NonNull String pageNum, @NonNull String pageSize, @NonNull String type, String title, String order) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/news/list");
        //资讯/风采平台列表
        params.addBodyParameter("pageNumber", pageNum);
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("typeId", type);
        if (null != title) {
            params.addBodyParameter("title", title);
        }
        if (null != order) {
            params.addBodyParameter("orderType", order);
        }
        Log.d(TAG, "getInfoList: params-> " + params.toString());
        return params;
    }

    /**
     * Anonymous, sends only the news id, and does not log.
     */
    public static RequestParams getInfoDetail(String newsId) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/news");
        //详情
        params.addBodyParameter("id", newsId);
        return params;
    }

    public static RequestParams getShopType() {
        return getRequestParams("http://www.culture-portal.example/portal/onlineShop/type/list");
    }

    /**
     * The paging pair depends on pageSize alone: when pageSize is non-null, pageNumber is added as
     * well, even if it is null. When pageSize is null, neither is sent.
     */
    public static RequestParams getShopList(String pageSize, String pageNumber, String shopTypeId, String shopName) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/onlineShop/list");
        if (null != pageSize) {
            requestParams.addBodyParameter("pageSize", pageSize);
            requestParams.addBodyParameter("pageNumber", pageNumber);
        }
        if (null != shopTypeId) {
            requestParams.addBodyParameter("shopTypeId", shopTypeId);
        }
        if (null != shopName) {
            requestParams.addBodyParameter("shopName", shopName);
        }
        Log.d(TAG, "getShopList: params -> " + requestParams.toString());
        return requestParams;
    }

    /**
     * The int id is converted to text, and the request is anonymous.
     */
    public static RequestParams shopDetail(int shopid) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/onlineShop");
        requestParams.addBodyParameter("id", String.valueOf(shopid));
        Log.d(TAG, "shopDetail: " + requestParams);
        return requestParams;
    }

    /**
     * All four values are always sent, including virtualGoodsType. There is no value that leaves a
     * field out.
     */
    public static RequestParams shopGoods(int shopId, int pageSize, int pageNumber, int virtualGoodsType) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/goods/listByShop");
        requestParams.addBodyParameter("onlineShopId", String.valueOf(shopId));
        requestParams.addBodyParameter("pageSize", String.valueOf(pageSize));
        requestParams.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        requestParams.addBodyParameter("virtualGoodsType", String.valueOf(virtualGoodsType));
        Log.d(TAG, "shopGoods: " + requestParams);
        return requestParams;
    }

    /**
     * The first-level goods types take no argument. getGoodsType2 then sends a first-level id as
     * fatherId to get its second level.
     */
    public static RequestParams getGoodsType1() {
        return getRequestParams("http://www.culture-portal.example/portal/goods/type/listFirst");
    }

    public static RequestParams getGoodsType2(String fatherId) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/goods/type/listSecond");
        requestParams.addBodyParameter("fatherId", fatherId);
        Log.d(TAG, "getGoodsType2: " + requestParams);
        return requestParams;
    }

    /**
     * Here the paging pair depends on pageNumber rather than pageSize. goodsTypeId is always
     * added, even when typeId1 is null, while typeId2, goodsName and orderType are added only when
     * non-null.
     */
    public static RequestParams getGoodsList(String pageNumber, String pageSize, String typeId1, String typeId2, String goodsName, String orderType) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/goods/list");
        if (null != pageNumber) {
            requestParams.addBodyParameter("pageSize", pageSize);
            requestParams.addBodyParameter("pageNumber", pageNumber);
        }
        requestParams.addBodyParameter("goodsTypeId", typeId1);
        if (null != typeId2) {
            requestParams.addBodyParameter("goodsTypeId2", typeId2);
        }

        if (null != goodsName) {
            requestParams.addBodyParameter("goodsName", goodsName);
        }
        if (null != orderType) {
            requestParams.addBodyParameter("orderType", orderType);
        }
        Log.d(TAG, "getGoodsList: params" + requestParams);
        return requestParams;
    }

    public static RequestParams getGoodsDetail(String gID) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/goods");
        requestParams.addBodyParameter("id", gID);
        Log.d(TAG, "getGoodsDetail: params -> " + requestParams);
        return requestParams;
    }

    /**
     * The goods id is sent under id, next to the paging values, all converted to text.
     */
    public static RequestParams getGoodsComment(int gID, int pageSize, int pageNumber) {
        RequestParams requestParams = getRequestParams("http://www.culture-portal.example/portal/goods/comment/list");
        requestParams.addBodyParameter("id", String.valueOf(gID));
        requestParams.addBodyParameter("pageSize", String.valueOf(pageSize));
        requestParams.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        Log.d(TAG, "getGoodsComment: params -> " + requestParams);
        return requestParams;
    }

    /**
     * coupon is always sent, as an empty string, so this request never selects a coupon.
     */
    public static RequestParams buyPointGoods(int gID,int specificationId, int goodsAmount) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyPointGoods");
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        requestParams.addBodyParameter("coupon", "");
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * buyCashGoods and the seven builders after it all post to buyCashGoods and share the same
     * core fields. type and addressId are sent only when above 0, and userComment only when
     * non-null. For example, type 0 with addressId 5 sends addressId "5" and no type.
     */
    public static RequestParams buyCashGoods(int type, int gID , int specificationId, int goodsAmount,int addressId,String userComment) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);

        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * Adds coupon, taken from couponType, and userCouponId to the shared core. Both are sent every
     * time, including when they are 0.
     */
    public static RequestParams buyCouponGoods(int type, int gID , int specificationId, int goodsAmount,int addressId,String userComment,int couponType,int userCouponId) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);
        requestParams.addBodyParameter("coupon", String.valueOf(couponType));
        requestParams.addBodyParameter("userCouponId", String.valueOf(userCouponId));
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * Extends buyCouponGoods with seat and seatDetail. seat goes through String.valueOf, so null
     * becomes "null", while seatDetail is passed as given.
     */
    public static RequestParams buyCouponGoods2(int type, int gID , int specificationId, int goodsAmount,int addressId,String userComment,int couponType,int userCouponId,String seat,String seatDetail) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);
        requestParams.addBodyParameter("coupon", String.valueOf(couponType));
        requestParams.addBodyParameter("userCouponId", String.valueOf(userCouponId));
        requestParams.addBodyParameter("seat", String.valueOf(seat));
        requestParams.addBodyParameter("seatDetail", seatDetail);
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * Adds coupon, here taken from couponId, and usePoint, both always sent. There is no
     * userCouponId field.
     */
    public static RequestParams buyPOIGoods(int type, int gID , int specificationId, int goodsAmount,int addressId,String userComment,int couponId,int usePoint) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);
        requestParams.addBodyParameter("coupon", String.valueOf(couponId));
        requestParams.addBodyParameter("usePoint", String.valueOf(usePoint));
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * Same fields as buyPOIGoods plus seat, converted with String.valueOf. This variant has no
     * seatDetail.
     */
    public static RequestParams buyPOIGoods2(int type, int gID , int specificationId, int goodsAmount,int addressId,String userComment,int couponId,int usePoint,String  seat) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);
        requestParams.addBodyParameter("coupon", String.valueOf(couponId));
        requestParams.addBodyParameter("usePoint", String.valueOf(usePoint));
        requestParams.addBodyParameter("seat", String.valueOf(seat));
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * Shared core plus coupon only. There is no point or user-coupon field.
     */
    public static RequestParams buyCaGoods(int type, int gID , int specificationId, int goodsAmount,int addressId,String userComment,int couponId) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);
        requestParams.addBodyParameter("coupon", String.valueOf(couponId));
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    /**
     * Adds seat, always sent through String.valueOf, and seatDetail, sent only when non-null. This
     * differs from buyCouponGoods2, which sends seatDetail without a check.
     */
    public static RequestParams buyCaGoods2(int type, int gID , int specificationId, int goodsAmount,int addressId,
                                            String userComment,int couponId, final String seat, String seatDetail) {
        RequestParams requestParams = getAuthRequestParams("http://www.culture-portal.example/portal/order/buyCashGoods");
        if (type > 0)requestParams.addBodyParameter("type", String.valueOf(type));
        requestParams.addBodyParameter("goodsId", String.valueOf(gID));
        requestParams.addBodyParameter("specificationId", String.valueOf(specificationId));
        requestParams.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        if (addressId > 0)requestParams.addBodyParameter("addressId", String.valueOf(addressId));
        if (userComment != null)requestParams.addBodyParameter("userComment", userComment);
        requestParams.addBodyParameter("coupon", String.valueOf(couponId));
        requestParams.addBodyParameter("seat", String.valueOf(seat));
        if (null != seatDetail)requestParams.addBodyParameter("seatDetail", seatDetail);
        Log.d(TAG, "buyPointGoods: " + requestParams.getUri());
        return requestParams;
    }
    public static RequestParams getMovieType() {
        return getRequestParams("http://www.culture-portal.example/portal/movie/type/list");
    }

    public static RequestParams getMovieBussiness() {
        return getRequestParams("http://www.culture-portal.example/portal/movie/getMovieBusiness");
    }

    /**
     * pageNumber must be above 0 for paging to be sent, while the id filters and isSeckill are
     * sent from 0 upward. For example, getMovieList(1, 20, -1, 3, -1, 1, null) sends pageNumber
     * "1", pageSize "20", businessId "3" and seckill "1".
     */
    public static RequestParams getMovieList(int pageNumber, int pageSize, int typeID, int businessID, int movieId, int isSeckill, String movieName) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/movie/getMovie");

        if (pageNumber > 0) {
            params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
            params.addBodyParameter("pageSize", String.valueOf(pageSize));
        }
        if (typeID >= 0) {
            params.addBodyParameter("movieTypeId", String.valueOf(typeID));
        }
        if (businessID >= 0) {
            params.addBodyParameter("businessId", String.valueOf(businessID));
        }
        if (movieId >= 0) {
            params.addBodyParameter("id", String.valueOf(movieId));
        }
        if (isSeckill >= 0) {
            params.addBodyParameter("seckill", String.valueOf(isSeckill));
        }
        if (null != movieName) {
            params.addBodyParameter("movieName", movieName);
        }
        Log.d(TAG, "getMovieList: " + params);
        return params;
    }

    /**
     * Posts to the same endpoint as getMovieList with only movieName. When the name is null, no
     * fields are sent at all.
     */
    public static RequestParams getSearchMovie(String movieName) {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/movie/getMovie");
        if (null != movieName) {
            params.addBodyParameter("movieName", movieName);
        }
        Log.d(TAG, "getMovieList: " + params);
        return params;
    }

    /**
     * Both paging values are always sent, together with the stored token.
     */
    public static RequestParams getPayRecord(int pageNumber, int pageSize) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/account/order/payRecords");
        params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }

    /**
     * The token passed in is added as a body parameter alongside any token getAuthRequestParams
     * took from the stored login. String.valueOf turns a null argument into the text "null".
     */
    public static RequestParams getAllDiscontCoupon(int pageNumber, int pageSize, String token) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal//goods/getCoupon");
        params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("token", String.valueOf(token));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }

    /**
     * Sends the caller's token and the coupon id, and the stored token is attached as well.
     */
    public static RequestParams getCoupon(String token,int couponId) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal//goods/addCouponUser");
        params.addBodyParameter("token", String.valueOf(token));
        params.addBodyParameter("couponId", String.valueOf(couponId));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }
    /**
     * status is always sent, so this builder has no value that means all statuses.
     */
    public static RequestParams getUserCouPon(int pageNumber, int pageSize, String token, int status) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal//goods/getUserCoupon");
        params.addBodyParameter("pageNumber", String.valueOf(pageNumber));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("token", String.valueOf(token));
        params.addBodyParameter("status", String.valueOf(status));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }

    /**
     * Every value is always sent, converted to text, with the caller's token added as in the other
     * coupon builders.
     */
    public static RequestParams getUsableCoupon(String token,int kind,int goodsId,int goodsSpecId,int status,int goodsAmount) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal//goods/getUsableCoupon");
        params.addBodyParameter("token", String.valueOf(token));
        params.addBodyParameter("kind", String.valueOf(kind));
        params.addBodyParameter("goodsId", String.valueOf(goodsId));
        params.addBodyParameter("goodsSpecId", String.valueOf(goodsSpecId));
        params.addBodyParameter("status", String.valueOf(status));
        params.addBodyParameter("goodsAmount", String.valueOf(goodsAmount));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }

    /**
     * The argument is named movieId but is sent under productId.
     */
    public static RequestParams getSeatMap(int movieId) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/ticket/selectVenue");
        params.addBodyParameter("productId", String.valueOf(movieId));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }

    /**
     * coordinate goes through String.valueOf, so null is sent as "null". Both ids are converted
     * from int.
     */
    public static RequestParams getSeatDetails(String coordinate,int venueId,int productId) {
        RequestParams params = getAuthRequestParams("http://www.culture-portal.example/portal/ticket/selectSpecSeat");
        params.addBodyParameter("coordinate", String.valueOf(coordinate));
        params.addBodyParameter("venueId", String.valueOf(venueId));
        params.addBodyParameter("productId", String.valueOf(productId));
        Log.d(TAG, "getPayRecord: " + params.getUri());
        return params;
    }

    /**
     * Anonymous and sends no fields, only the endpoint and the timeout.
     */
    public static RequestParams getScramble() {
        RequestParams params = getRequestParams("http://www.culture-portal.example/portal/adminManager/movie/getMovieDefault");
        Log.d(TAG, "getPayRecord: " + params);
        return params;
    }

    /**
     * The system=0 filter is written into the URL itself instead of being added as a parameter, so
     * every version check sends the same query.
     */
    public static RequestParams versionCheck() {
        return getRequestParams("http://www.culture-portal.example/portal/help/getVersion?system=0");
    }


}
