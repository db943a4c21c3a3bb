/*
 * Declares account, address, region, login, payment and order operations. Each method returns
 * nothing and hands its result to the CallBackListener passed last, which is typed to the expected
 * model or list. Callers therefore receive data through that listener rather than a return value.
 * Region lookups differ in input: provinceList takes no argument, while cityList and areaList each
 * take an id string. Several login and register methods accept a qqOpenId beside their
 * credentials.
 */
package com.garledor.core;

import com.garledor.api.CallBackListener;
import com.garledor.api.SimpleResponse;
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

public interface ICommonAction {

    void getAddrList(CallBackListener<List<AddressModel>> listener);

    /**
     * The id string is the only filter here; provinceList below needs none.
     */
    void cityList(String id, CallBackListener<List<CityModel>> listener);

    void areaList(String id, CallBackListener<List<AreaModel>> listener);

    void provinceList(CallBackListener<List<ProvinceModel>> listener);

    void saveAddr(AddressModel model, CallBackListener<AddressModel> listener);

    void delAddr(String id, CallBackListener<SimpleResponse> listener);

    /**
     * The id travels separately from the model, so the model's own contents do not select the
     * address to change.
     */
    void updateAddr(String id, AddressModel model, CallBackListener<AddressModel> listener);

    /**
     * The operation string is passed through unchanged; its accepted values are not defined here.
     */
    void getRegisterCode(String phone, String operation, CallBackListener<SimpleResponse> listener);

    void registerPerson(RegisterPersonModel model, String qqOpenId, CallBackListener<LoginModel> listener);

    void registerCompany(RegisterCompanyModel model, String qqOpenId, CallBackListener<LoginModel> listener);

    void findPsw(String phone, String code, String password, CallBackListener<SimpleResponse> listener);

    void getCompanyType(CallBackListener<List<CompanyTypeModel>> listener);

    void login(String phone, String password, String qqOpenId, CallBackListener<LoginModel> listener);

    void loginPhoneCode(String phone, String code, String qqOpenId, CallBackListener<LoginModel> listener);

    void loginWX(String code, CallBackListener<LoginModel> listener);

    void loginQQ(String accessToken, String openId, CallBackListener<LoginModel> listener);

    /**
     * Takes no credentials, only a listener, yet yields the same LoginModel as the login methods.
     */
    void tokenGet(CallBackListener<LoginModel> listener);

    void getCount(CallBackListener<AccountModel> listener);

    /**
     * Paging uses ints with page before pageSize. getPointList uses strings with pageSize before
     * pageNumber, so argument order must be checked per method.
     */
    void getPayRecord(int page, int pageSize, CallBackListener<List<PayRecordModel>> listener);

    void getPointList(String pageSize, String pageNumber, String type, CallBackListener<List<PointModel>> listener);

    void feedback(String content, String image, CallBackListener<SimpleResponse> listener);

    void updateUser(LoginModel model, CallBackListener<SimpleResponse> listener);

    /**
     * Here pageSize precedes pageNumber, and payType is an int filter.
     */
    void getOrderList(int pageSize, int pageNumber, int payType, CallBackListener<List<OrderListModel>> listener);

    void changePsw(String oldPwd, String newPwd, CallBackListener<SimpleResponse> listener);

    /**
     * The image arrives as an ImageModel, while feedback and commentOrder take their image as a
     * plain String.
     */
    void uploadFile(File file, CallBackListener<ImageModel> listener);

    void thirdBind(String userName, String password, String validateCode, CallBackListener<SimpleResponse> listener);

    /**
     * rate is the only int. The comment text and image go in as plain strings.
     */
    void commentOrder(String orderId, int rate, String comment, String image, CallBackListener<SimpleResponse> listener);

    void gotOrder(String orderId, CallBackListener<SimpleResponse> listener);

    void cancelOrder(String orderId, CallBackListener<SimpleResponse> listener);

    void delOrder(String orderId, CallBackListener<SimpleResponse> listener);

    //退货
    void refundOrder(String orderId, CallBackListener<SimpleResponse> listener);

    void versionCheck(CallBackListener<VersionModel> listener);
}
