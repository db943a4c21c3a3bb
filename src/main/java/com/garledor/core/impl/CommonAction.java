/*
 * Turns raw CommonApi callbacks into results for the app's login, registration, account, region,
 * address, order, feedback and version features. Each public method forwards its arguments to a
 * CommonApi call and wraps the caller's listener in an anonymous listener that decides between
 * onSuccess and onFailure. In most methods a response code of 1 means success and the data or the
 * SimpleResponse is passed on; any other code becomes ErrorCode.getUNKNOWN with the server
 * message. getRegisterCode passes its response on without checking the code, tokenGet also
 * inspects a status value, and versionCheck tests for null instead of a code. Results reach the
 * caller only through the listener, since every method returns void.
 */
package com.garledor.core.impl;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.ObjResponse;
import com.garledor.api.SimpleResponse;
import com.garledor.api.impl.CommonApi;
import com.garledor.core.ICommonAction;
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
import java.util.List;

/**
 * Keeps no per-call state: the only field is the shared instance, so one object can serve all
 * callers, and each request carries its own listener.
 */
public class CommonAction implements ICommonAction {

    /**
     * Set on the first getInstance call and then reused, so every caller gets the same object.
     */
    private static CommonAction instance;

    public static CommonAction getInstance() {
        // Creates the instance only when none exists yet; later calls skip the constructor and
        // return the stored object.
        if (instance == null) {
            instance = new CommonAction();
        }

        return instance;
    }

    /**
     * Uploads file and passes on only the ImageModel from the response data. The ObjResponse
     * wrapper, with its code and message, is dropped on success.
     */
    @Override
    public void uploadFile(File file, final CallBackListener<ImageModel> listener) {
        CommonApi.getInstance().uploadFile(file, new CallBackListener<ObjResponse<ImageModel>>() {
            @Override
            public void onSuccess(ObjResponse<ImageModel> response) {
                // A code of 1 marks success. Any other value, for example 0, turns the server's
                // message into an UNKNOWN ErrorCode, so the caller sees a failure even though the
                // request itself completed.
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Failures raised by CommonApi are passed on with their original ErrorCode rather
                // than rewrapped, so callers can tell them apart from server refusals, which
                // always arrive as UNKNOWN.
                listener.onFailure(code);
            }
        });
    }

    /**
     * Requests a verification code for phone under the given operation string. Both values are
     * forwarded unchanged.
     */
    @Override
    public void getRegisterCode(String phone, String operation, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().getRegisterCode(phone, operation, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Unlike most methods here, the response is handed on whatever its code. The
                // caller must read getCode itself to learn whether the server accepted the
                // request.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Fetches the list of company types. No arguments are sent, and on code 1 the list from the
     * response data is delivered as is.
     */
    @Override
    public void getCompanyType(final CallBackListener<List<CompanyTypeModel>> listener) {
        CommonApi.getInstance().getCompanyType(new CallBackListener<ObjResponse<List<CompanyTypeModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CompanyTypeModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Registers a person from personModel and qqOpenId and returns a LoginModel on success, so a
     * successful registration yields the same kind of result as a login.
     */
    @Override
    public void registerPerson(RegisterPersonModel personModel, String qqOpenId, final CallBackListener<LoginModel> listener) {
        CommonApi.getInstance().registerPerson(personModel, qqOpenId, new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Company counterpart of registerPerson. It forwards companyModel and qqOpenId and applies the
     * same code-1 rule and error mapping.
     */
    @Override
    public void registerCompany(RegisterCompanyModel companyModel, String qqOpenId, final CallBackListener<LoginModel> listener) {
        CommonApi.getInstance().registerCompany(companyModel, qqOpenId, new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Logs in with phone, password and qqOpenId. The LoginModel is delivered only when the code is
     * 1.
     */
    @Override
    public void login(String phone, String password, String qqOpenId, final CallBackListener<LoginModel> listener) {
        // Only the credentials and a wrapping listener are passed on. Nothing is stored in this
        // class, so keeping the returned LoginModel is up to the caller's listener.
        CommonApi.getInstance().login(phone, password, qqOpenId, new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Logs in through a QQ accessToken and openId, using the same code-1 rule as login.
     */
    @Override
    public void loginQQ(String accessToken, String openId, final CallBackListener<LoginModel> listener) {
        CommonApi.getInstance().loginQQ(accessToken, openId, new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // A failure from the QQ call keeps its own ErrorCode, as in login.
                listener.onFailure(code);
            }
        });
    }

    /**
     * Logs in through a WeChat code. Only that code is sent, and on code 1 the LoginModel is
     * returned.
     */
    @Override
    public void loginWX(String code, final CallBackListener<LoginModel> listener) {
        CommonApi.getInstance().loginWX(code, new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Binds a third-party login to userName. On code 1 the whole SimpleResponse is returned
     * rather than a payload.
     */
    @Override
    public void thirdBind(String userName, String password, String validateCode, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().thirdBind(userName, password, validateCode, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // validateCode travels with userName and password in that order. Only code 1 is
                // accepted, and any other code yields UNKNOWN with the server message.
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Logs in with a mobile number and verification code. The arguments are forwarded in the same
     * order: phone, code, qqOpenId.
     */
    @Override
    public void loginPhoneCode(String phone, String code, String qqOpenId, final CallBackListener<LoginModel> listener) {
        CommonApi.getInstance().loginPhoneCode(phone, code, qqOpenId, new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // A failed request for the phone-code login keeps its CommonApi ErrorCode
                // unchanged.
                listener.onFailure(code);
            }
        });
    }

    /**
     * Resets a forgotten password by calling CommonApi.forgetPsw, whose name differs from this
     * method's. The arguments keep the order phone, code, password, and the SimpleResponse is
     * returned on code 1.
     */
    @Override
    public void findPsw(String phone, String code, String password, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().forgetPsw(phone, code, password, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Changes the password from oldPwd to newPwd. Any code other than 1 is reported as UNKNOWN with
     * the server message.
     */
    @Override
    public void changePsw(String oldPwd, String newPwd, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().changePsw(oldPwd, newPwd, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Failures from changePsw at the API level pass through unchanged.
                listener.onFailure(code);
            }
        });
    }

    /**
     * Sends the edited loginModel to the server. On code 1 the caller gets the SimpleResponse, not
     * an updated LoginModel.
     */
    @Override
    public void updateUser(LoginModel loginModel, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().updateUser(loginModel, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Obtains a LoginModel for the current token. It is the only method here that reads getStatus
     * as well as getCode.
     */
    @Override
    public void tokenGet(final CallBackListener<LoginModel> listener) {
        CommonApi.getInstance().tokenGet(new CallBackListener<ObjResponse<LoginModel>>() {
            @Override
            public void onSuccess(ObjResponse<LoginModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else if (response.getStatus() == 12015 || response.getStatus() == 12016) {
                    listener.onFailure(ErrorCode.TOKEN_ERROR);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Fetches the AccountModel. No arguments are sent, and the model from the response data is
     * delivered on code 1.
     */
    @Override
    public void getCount(final CallBackListener<AccountModel> listener) {
        CommonApi.getInstance().getCount(new CallBackListener<ObjResponse<AccountModel>>() {
            @Override
            public void onSuccess(ObjResponse<AccountModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Returns one page of points of the given type. The paging and type values are forwarded as
     * the strings given, with no parsing or range check here.
     */
    @Override
    public void getPointList(String pageSize, String pageNumber, String type, final CallBackListener<List<PointModel>> listener) {
        // The three strings go to CommonApi in the order pageSize, pageNumber, type.
        CommonApi.getInstance().getPointList(pageSize, pageNumber, type, new CallBackListener<ObjResponse<List<PointModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<PointModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Takes pageNum before pageSize, but the call below passes pageSize first. When either
     * signature is edited, keep each argument matched to its own parameter.
     */
    @Override
    public void getPayRecord(int pageNum, int pageSize, final CallBackListener<List<PayRecordModel>> listener) {
        CommonApi.getInstance().getPayRecord(pageSize, pageNum, new CallBackListener<ObjResponse<List<PayRecordModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<PayRecordModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Submits feedback content with an image. The SimpleResponse is returned only on code 1.
     */
    @Override
    public void feedback(String content, String image, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().feedback(content, image, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Code 1 hands back the whole SimpleResponse. Any other code reports the server
                // message as UNKNOWN.
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Loads the province list. No parameters are sent, and the list from the response data is
     * delivered as is.
     */
    @Override
    public void provinceList(final CallBackListener<List<ProvinceModel>> listener) {
        CommonApi.getInstance().provinceList(new CallBackListener<ObjResponse<List<ProvinceModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<ProvinceModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Looks up cities by provinceId and returns the list on code 1.
     */
    @Override
    public void cityList(String provinceId, final CallBackListener<List<CityModel>> listener) {
        CommonApi.getInstance().cityList(provinceId, new CallBackListener<ObjResponse<List<CityModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CityModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            // A failure at the API level for the city lookup keeps its original ErrorCode.
            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Fetches the areas for cityId and delivers the list from the response data on code 1.
     */
    @Override
    public void areaList(String cityId, final CallBackListener<List<AreaModel>> listener) {
        CommonApi.getInstance().areaList(cityId, new CallBackListener<ObjResponse<List<AreaModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<AreaModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Saves a new address and delivers the AddressModel from the response data rather than the
     * model passed in.
     */
    @Override
    public void saveAddr(AddressModel model, final CallBackListener<AddressModel> listener) {
        CommonApi.getInstance().saveAddr(model, new CallBackListener<ObjResponse<AddressModel>>() {
            @Override
            public void onSuccess(ObjResponse<AddressModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Updates the address identified by addrId with the contents of model. On success the caller
     * receives the server's AddressModel.
     */
    @Override
    public void updateAddr(String addrId, AddressModel model, final CallBackListener<AddressModel> listener) {
        CommonApi.getInstance().updateAddr(addrId, model, new CallBackListener<ObjResponse<AddressModel>>() {
            @Override
            public void onSuccess(ObjResponse<AddressModel> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Deletes the address addrId. Only a SimpleResponse is delivered, so the caller gets no
     * updated list.
     */
    @Override
    public void delAddr(String addrId, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().delAddr(addrId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Lists the saved addresses. No parameters are sent, and the list from the response data is
     * returned on code 1.
     */
    @Override
    public void getAddrList(final CallBackListener<List<AddressModel>> listener) {
        CommonApi.getInstance().getAddrList(new CallBackListener<ObjResponse<List<AddressModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<AddressModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Fetches one page of orders for payType. The three ints are forwarded as pageSize,
     * pageNumber, payType, with no range check here.
     */
    @Override
    public void getOrderList(int pageSize, int pageNumber, int payType, final CallBackListener<List<OrderListModel>> listener) {
        CommonApi.getInstance().getOrderList(pageSize, pageNumber, payType, new CallBackListener<ObjResponse<List<OrderListModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<OrderListModel>> response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Cancels orderId and returns the SimpleResponse on code 1. Other codes become UNKNOWN with
     * the server message.
     */
    @Override
    public void cancelOrder(String orderId, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().cancelOrder(orderId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Deletes orderId, with the same code-1 rule as cancelOrder.
     */
    @Override
    public void delOrder(String orderId, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().delOrder(orderId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Forwards orderId to CommonApi.gotOrder and returns the SimpleResponse only when the code is
     * 1.
     */
    @Override
    public void gotOrder(String orderId, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().gotOrder(orderId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Requests a refund for orderId. On code 1 only the SimpleResponse is returned.
     */
    @Override
    public void refundOrder(String orderId, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().refundOrder(orderId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Submits a comment for orderId along with rate, content text and path. All four are forwarded
     * unchanged.
     */
    @Override
    public void commentOrder(String orderId, int rate, String content, String path, final CallBackListener<SimpleResponse> listener) {
        CommonApi.getInstance().commentOrder(orderId, rate, content, path, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Any code other than 1 turns the comment submission into an UNKNOWN failure
                // carrying the server message.
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Checks the app version. CommonApi delivers a VersionModel directly, with no ObjResponse
     * wrapper, so success depends on the result being non-null rather than on a code.
     */
    @Override
    public void versionCheck(final CallBackListener<VersionModel> listener) {
        CommonApi.getInstance().versionCheck(new CallBackListener<VersionModel>() {
            @Override
            public void onSuccess(VersionModel response) {
                if (response != null) {
                    listener.onSuccess(response);
                } else {
                    // A null result becomes an UNKNOWN error with a fixed message instead of a
                    // server message.
                    listener.onFailure(ErrorCode.getUNKNOWN("版本检查失败"));
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Unlike every other method here, the incoming ErrorCode is discarded. Any API
                // failure becomes the same fixed-message UNKNOWN error, so callers cannot tell the
                // causes apart.
                listener.onFailure(ErrorCode.getUNKNOWN("版本检查失败"));
            }
        });
    }
}
