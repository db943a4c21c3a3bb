/*
 * Implements the CommonDoc calls on the client side: each method posts a request built by
 * HttpParamsUtil through the xUtils HTTP client and turns the reply into a typed model for a
 * CallBackListener. Each method follows one path: HttpParamsUtil supplies the request parameters,
 * an anonymous HttpCallback wraps the caller's listener with a short label, and its onResult
 * override parses the result string with Gson and passes it to listener.onSuccess. The QQ and
 * WeChat login methods differ: they read the token from the raw JSON with org.json and report
 * ErrorCode.JSONERROR if that parse throws. One shared instance is reached through getInstance.
 */
package com.garledor.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.HttpCallback;
import com.garledor.api.ObjResponse;
import com.garledor.api.SimpleResponse;
import com.garledor.api.doc.CommonDoc;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.model.AccountModel;
import com.garledor.model.AddressModel;
import com.garledor.model.AreaModel;
import com.garledor.model.CityModel;
import com.garledor.model.CompanyTypeModel;
import com.garledor.model.ImageModel;
import com.garledor.model.LoginModel;
import com.garledor.model.OrderListModel;
import com.garledor.model.PointModel;
import com.garledor.model.ProvinceModel;
import com.garledor.model.RegisterCompanyModel;
import com.garledor.model.RegisterPersonModel;
import com.garledor.model.VersionModel;
import com.garledor.model.ticket.PayRecordModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 通用接口
 */
public class CommonApi implements CommonDoc {
    /**
     * The single shared object handed out by getInstance. It stays null until the first
     * getInstance call and holds no other state, so every request method depends only on its
     * arguments.
     */
    private static CommonApi instance;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call. The null check and the assignment take no lock, so the one-instance rule holds only as
     * long as the first calls do not race.
     */
    public static CommonApi getInstance() {
        if (instance == null)
            instance = new CommonApi();
        return instance;
    }

    /**
     * Uploads one file and expects an ObjResponse wrapping an ImageModel. The Cancelable returned
     * by post lets the caller abort the upload; the listener then gets whatever the HttpCallback
     * wrapper reports, since this method only overrides onResult.
     */
    @Override
    public Callback.Cancelable uploadFile(final File file, final CallBackListener<ObjResponse<ImageModel>> listener) {
        return x.http().post(HttpParamsUtil.uploadFile(file), new HttpCallback(listener, "上传文件") {
            @Override
            public void onResult(String result) {
                // Generic types are erased at runtime, so an anonymous TypeToken subclass is
                // needed to capture the full ObjResponse<ImageModel> type. Passing
                // ObjResponse.class instead would leave the data field as a generic map rather
                // than an ImageModel.
                Type type = new TypeToken<ObjResponse<ImageModel>>() {
                }.getType();
                // A fresh Gson is built for each reply. If the body is not valid JSON for this
                // type, fromJson throws JsonSyntaxException, and nothing in this method catches
                // it, so onSuccess is not reached.
                ObjResponse<ImageModel> response = new Gson().fromJson(result, type);
                // The parsed envelope goes to the listener unchanged. Any server-side status
                // inside it is left for the caller to check, because onSuccess here only means a
                // reply arrived and parsed.
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getRegisterCode(final String phone, final String operation, final CallBackListener<SimpleResponse> listener) {
        // Requests a verification code for a phone number. The operation string goes both into the
        // request parameters and into the label, so codes for different operations, for example
        // registration versus password reset, get separate labels.
        return x.http().post(HttpParamsUtil.getVerifyCode(phone, operation), new HttpCallback(listener, "获取验证码: " + operation) {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getCompanyType(final CallBackListener<ObjResponse<List<CompanyTypeModel>>> listener) {
        return x.http().post(HttpParamsUtil.getCompanyType(), new HttpCallback(listener, "获取企业注册类型") {
            @Override
            public void onResult(String result) {
                // The nested List<CompanyTypeModel> inside ObjResponse can only be rebuilt as
                // model objects because the TypeToken keeps both generic levels. The same pattern
                // repeats in every list method below.
                Type type = new TypeToken<ObjResponse<List<CompanyTypeModel>>>() {
                }.getType();
                ObjResponse<List<CompanyTypeModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable registerPerson(final RegisterPersonModel model, final String qqOpenId, final CallBackListener<ObjResponse<LoginModel>> listener) {
        // Registers a personal account. qqOpenId is passed to HttpParamsUtil along with the form
        // model, so a QQ identity can be attached during sign-up. The reply is parsed as a
        // LoginModel, the same type the login calls return.
        return x.http().post(HttpParamsUtil.registerPerson(model,qqOpenId), new HttpCallback(listener, "个人用户注册") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<LoginModel>>() {
                }.getType();
                ObjResponse<LoginModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable registerCompany(final RegisterCompanyModel model, final String qqOpenId, final CallBackListener<ObjResponse<LoginModel>> listener) {
        // Same flow as registerPerson but with the company form model. The result is again an
        // ObjResponse<LoginModel>, so the caller can handle both registration paths with one
        // listener type.
        return x.http().post(HttpParamsUtil.registerCompany(model,qqOpenId), new HttpCallback(listener, "企业用户注册") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<LoginModel>>() {
                }.getType();
                ObjResponse<LoginModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable login(final String phone, final String password, final String qqOpenId, final CallBackListener<ObjResponse<LoginModel>> listener) {
        // Password login. qqOpenId rides along with the credentials so that an account can be
        // linked to QQ at login time. The reply has the same ObjResponse<LoginModel> shape as
        // registration.
        return x.http().post(HttpParamsUtil.login(phone, password, qqOpenId), new HttpCallback(listener, "用户登录") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<LoginModel>>() {
                }.getType();
                ObjResponse<LoginModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable loginPhoneCode(String phone, String code, String qqOpenId, final CallBackListener<ObjResponse<LoginModel>> listener) {
        // Phone-and-verification-code login, parsed exactly like the password login; only the
        // request parameters differ.
        return x.http().post(HttpParamsUtil.loginPhoneCode(phone, code, qqOpenId), new HttpCallback(listener, "手机快捷登录") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<LoginModel>>() {
                }.getType();
                ObjResponse<LoginModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable loginQQ(final String accessToken, final String openId, final CallBackListener<ObjResponse<LoginModel>> listener) {
        // Logs in with a QQ access token and openId. Unlike the other logins, this reply is not
        // parsed straight into ObjResponse<LoginModel>; the envelope is rebuilt by hand below.
        return x.http().post(HttpParamsUtil.loginQQ(accessToken, openId), new HttpCallback(listener, "qq openId 登录") {
            @Override
            public void onResult(String result) {
                // The reply is first read only as a SimpleResponse to get the code, status and
                // status message. Those three fields are then copied into a new ObjResponse so the
                // caller sees the same result type as the other login methods.
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);

                ObjResponse<LoginModel> response_ = new ObjResponse<>();
                response_.setCode(response.getCode());
                response_.setStatus(response.getStatus());
                response_.setStatusMsg(response.getStatusMsg());

                // The LoginModel is created empty, so after this method only its token is set. Any
                // other user fields have to be fetched separately, for example through tokenGet.
                LoginModel model = new LoginModel();
                try {
                    // The token is read from the top level of the JSON object, not from a nested
                    // data field. optString returns an empty string when the key is absent, so a
                    // missing token still reaches onSuccess with an empty token rather than
                    // failing.
                    model.setToken(new JSONObject(result).optString("token"));
                    response_.setData(model);
                    listener.onSuccess(response_);
                } catch (JSONException e) {
                    // This path is taken only when the result cannot be parsed as a JSON object.
                    // In that case the listener gets JSONERROR instead of a success callback, so
                    // exactly one of the two callbacks fires.
                    listener.onFailure(ErrorCode.JSONERROR);
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public Callback.Cancelable loginWX(String code, final CallBackListener<ObjResponse<LoginModel>> listener) {
        // WeChat login uses a single authorization code. Its reply is handled the same way as in
        // loginQQ: status fields come through SimpleResponse, and the token is pulled from the
        // top-level JSON.
        return x.http().post(HttpParamsUtil.loginWX(code), new HttpCallback(listener, "微信 openId 登录") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);

                // The envelope is copied field by field for the same reason as in loginQQ, so
                // callers of both third-party logins get an ObjResponse<LoginModel>.
                ObjResponse<LoginModel> response_ = new ObjResponse<>();
                response_.setCode(response.getCode());
                response_.setStatus(response.getStatus());
                response_.setStatusMsg(response.getStatusMsg());

                LoginModel model = new LoginModel();
                try {
                    // An absent token key gives an empty string here too. A body that is not a
                    // JSON object leads to onFailure(ErrorCode.JSONERROR) in the catch below.
                    model.setToken(new JSONObject(result).optString("token"));
                    response_.setData(model);
                    listener.onSuccess(response_);
                } catch (JSONException e) {
                    listener.onFailure(ErrorCode.JSONERROR);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Callback.Cancelable thirdBind(String userName, String password, String validateCode, final CallBackListener<SimpleResponse> listener) {
        // Binds a third-party login to an account identified by user name, password and validation
        // code. Only a status reply is expected, so the result is a plain SimpleResponse.
        return x.http().post(HttpParamsUtil.thirdBind(userName, password, validateCode), new HttpCallback(listener, "第三方登录绑定") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable forgetPsw(String phone, String code, String password, final CallBackListener<SimpleResponse> listener) {
        // Resets a forgotten password using the phone number, the received code and the new
        // password. The phone and code are meant to match a prior getRegisterCode request.
        return x.http().post(HttpParamsUtil.forgetPsw(phone, code, password), new HttpCallback(listener, "忘记密码") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable changePsw(String oldPwd, String newPwd, final CallBackListener<SimpleResponse> listener) {
        // Changes the password given the old and new values. The request carries no user
        // identifier, so which account is changed is left to the parameters HttpParamsUtil builds.
        return x.http().post(HttpParamsUtil.changePsw(oldPwd, newPwd), new HttpCallback(listener, "修改密码") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable updateUser(LoginModel user, final CallBackListener<SimpleResponse> listener) {
        // Sends the edited LoginModel fields and expects only a status reply. The updated user is
        // not echoed back, so a caller that needs fresh data can call tokenGet afterwards.
        return x.http().post(HttpParamsUtil.updateUser(user), new HttpCallback(listener, "修改用户信息") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable tokenGet(final CallBackListener<ObjResponse<LoginModel>> listener) {
        // Fetches the full user record for the current token. This is the way to get the fields
        // that the QQ and WeChat logins leave unset on their token-only LoginModel.
        return x.http().post(HttpParamsUtil.tokenGet(), new HttpCallback(listener, "token 获取用户信息") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<LoginModel>>() {
                }.getType();
                ObjResponse<LoginModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getCount( final CallBackListener<ObjResponse<AccountModel>> listener) {
        // Fetches the account summary (points and balance, according to the label) as an
        // AccountModel inside ObjResponse.
        return x.http().post(HttpParamsUtil.getCount(), new HttpCallback(listener, "获取飞人积分、余额") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<AccountModel>>() {
                }.getType();
                ObjResponse<AccountModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getPointList(String pageSize, String pageNumber, final String type,final CallBackListener<ObjResponse<List<PointModel>>> listener) {
        // Pages through point records. The type argument is also added to the label, so each
        // point-list type is logged under its own label.
        return x.http().post(HttpParamsUtil.getPointList(pageSize, pageNumber, type), new HttpCallback(listener, "获取积分列表 " + type) {
            @Override
            public void onResult(String result) {
                // The local is named type_ so it stays distinct from the captured type parameter
                // used in the label above.
                Type type_ = new TypeToken<ObjResponse<List<PointModel>>>() {
                }.getType();
                ObjResponse<List<PointModel>> response = new Gson().fromJson(result, type_);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getPayRecord(int pageSize, int pageNumber, final CallBackListener<ObjResponse<List<PayRecordModel>>> listener) {
        // Paged consumption records. The two ints are forwarded to HttpParamsUtil.getPayRecord,
        // and the reply is a list of PayRecordModel.
        return x.http().post(HttpParamsUtil.getPayRecord(pageNumber,pageSize), new HttpCallback(listener, "获取消费记录") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<PayRecordModel>>>() {
                }.getType();
                ObjResponse<List<PayRecordModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable feedback(String content, String link, final CallBackListener<SimpleResponse> listener) {
        // Submits feedback text together with a link or contact string; only a status reply comes
        // back.
        return x.http().post(HttpParamsUtil.feedback(content,link), new HttpCallback(listener, "意见反馈") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable provinceList(final CallBackListener<ObjResponse<List<ProvinceModel>>> listener) {
        // Top level of the three-step region lookup. The ids in this list feed cityList, and the
        // city ids in turn feed areaList.
        return x.http().post(HttpParamsUtil.provinceList(), new HttpCallback(listener, "获取省份列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<ProvinceModel>>>() {
                }.getType();
                ObjResponse<List<ProvinceModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable cityList(String provinceId, final CallBackListener<ObjResponse<List<CityModel>>> listener) {
        // Lists the cities of one province. provinceId should come from a provinceList result.
        return x.http().post(HttpParamsUtil.cityList(provinceId), new HttpCallback(listener, "获取城市列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<CityModel>>>() {
                }.getType();
                ObjResponse<List<CityModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable areaList(String cityId, final CallBackListener<ObjResponse<List<AreaModel>>> listener) {
        // Lists the areas of one city. cityId should come from a cityList result.
        return x.http().post(HttpParamsUtil.areaList(cityId), new HttpCallback(listener, "获取地区列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<AreaModel>>>() {
                }.getType();
                ObjResponse<List<AreaModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable saveAddr(AddressModel addr, final CallBackListener<ObjResponse<AddressModel>> listener) {
        // Creates a new address. The reply returns an AddressModel, which lets the caller read
        // what the server stored, such as the new id.
        return x.http().post(HttpParamsUtil.saveAddr(addr), new HttpCallback(listener, "保存地址") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<AddressModel>>() {
                }.getType();
                ObjResponse<AddressModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable updateAddr(String addrId, AddressModel addr, final CallBackListener<ObjResponse<AddressModel>> listener) {
        // Updates an existing address. addrId selects the record, and addr carries the new field
        // values.
        return x.http().post(HttpParamsUtil.updateAddr(addrId, addr), new HttpCallback(listener, "更新地址") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<AddressModel>>() {
                }.getType();
                ObjResponse<AddressModel> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable delAddr(String addrId, final CallBackListener<SimpleResponse> listener) {
        // Deletes an address by id and returns only a status, with no model in the reply.
        return x.http().post(HttpParamsUtil.delAddr(addrId), new HttpCallback(listener, "删除地址") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getAddrList(final CallBackListener<ObjResponse<List<AddressModel>>> listener) {
        // Fetches all of the user's saved addresses in one call, without paging parameters.
        return x.http().post(HttpParamsUtil.addrList(), new HttpCallback(listener, "获取地址列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<AddressModel>>>() {
                }.getType();
                ObjResponse<List<AddressModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable getOrderList(int pageSize, int pageNumber, int payType, final CallBackListener<ObjResponse<List<OrderListModel>>> listener) {
        // Paged order list. payType is passed through to filter orders, and the ints go to
        // HttpParamsUtil.orderList in the order page size, page number, pay type.
        return x.http().post(HttpParamsUtil.orderList(pageSize, pageNumber, payType), new HttpCallback(listener, "获取订单列表") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<ObjResponse<List<OrderListModel>>>() {
                }.getType();
                ObjResponse<List<OrderListModel>> response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable cancelOrder(String orderMasterId, final CallBackListener<SimpleResponse> listener) {
        // Cancel, delete, confirm-receipt and refund below all take an order master id. Each
        // returns a SimpleResponse and differs only in which HttpParamsUtil builder it calls.
        return x.http().post(HttpParamsUtil.orderCancel(orderMasterId), new HttpCallback(listener, "取消订单") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable delOrder(String orderMasterId, final CallBackListener<SimpleResponse> listener) {
        // Deletes the order identified by orderMasterId. Only a status comes back.
        return x.http().post(HttpParamsUtil.orderDel(orderMasterId), new HttpCallback(listener, "删除订单") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable gotOrder(String orderMasterId, final CallBackListener<SimpleResponse> listener) {
        // Confirms receipt of the order identified by orderMasterId.
        return x.http().post(HttpParamsUtil.orderGot(orderMasterId), new HttpCallback(listener, "确认收货") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable refundOrder(String orderMasterId, final CallBackListener<SimpleResponse> listener) {
        // Requests a refund for the order identified by orderMasterId.
        return x.http().post(HttpParamsUtil.orderRefund(orderMasterId), new HttpCallback(listener, "申请退款") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable commentOrder(String orderId, int rate, String content, String images, final CallBackListener<SimpleResponse> listener) {
        // Reviews an order with a rating, text and an images string. The images string is passed
        // through as given; its format is decided by HttpParamsUtil.orderComment.
        return x.http().post(HttpParamsUtil.orderComment(orderId, rate, content, images), new HttpCallback(listener, "评论订单") {
            @Override
            public void onResult(String result) {
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                SimpleResponse response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public Callback.Cancelable versionCheck(final CallBackListener<VersionModel> listener) {
        // Version check is the only call whose reply is not wrapped in ObjResponse or
        // SimpleResponse. The whole body is parsed straight into a VersionModel.
        return x.http().post(HttpParamsUtil.versionCheck(), new HttpCallback(listener, "版本检查") {
            @Override
            public void onResult(String result) {
                // Because the TypeToken names VersionModel directly, any envelope fields in the
                // body are mapped onto VersionModel fields or ignored by Gson.
                Type type = new TypeToken<VersionModel>() {
                }.getType();
                VersionModel response = new Gson().fromJson(result, type);
                listener.onSuccess(response);
            }
        });
    }

}
