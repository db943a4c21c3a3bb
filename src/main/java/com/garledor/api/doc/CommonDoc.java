package com.garledor.api.doc;

import com.garledor.api.CallBackListener;
import com.garledor.api.ObjResponse;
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

import org.xutils.common.Callback;

/**
 * Account, profile, address, order and payment-record requests. Each call returns a Cancelable
 * that can abort the request. Parameter order differs between similar calls, and the compiler only
 * checks types. changePsw takes the old password before the new one, and feedback takes content
 * before images. getPointList takes pageSize before page, both as Strings. getOrderList and
 * getPayRecord take pageSize before pageNumber as ints. cityList is keyed by provinceId and areaList by
 * cityId. updateAddr takes the address id separately from the AddressModel it sends. Most calls
 * wrap their payload in ObjResponse, or use SimpleResponse when no data comes back.
 */
public interface CommonDoc {
    /**
     * 密码登陆
     */
    Callback.Cancelable login(String account,
                     String password,
                     String qqOpenId,
                     CallBackListener<ObjResponse<LoginModel>> callBack);

    /**
     * 验证码登陆
     */
    Callback.Cancelable loginPhoneCode(String mobile,
                              String code,
                              String qqOpenId,
                              CallBackListener<ObjResponse<LoginModel>> callBack);

    /**
     * 微信登陆
     */
    Callback.Cancelable loginWX(String code,
                       CallBackListener<ObjResponse<LoginModel>> callBack);

    /**
     * QQ登陆
     */
    Callback.Cancelable loginQQ(String accessToken,
                       String openId,
                       CallBackListener<ObjResponse<LoginModel>> callBack);


    /**
     * 获取验证码
     */
    Callback.Cancelable getRegisterCode(String mobile,
                               String operation,
                               CallBackListener<SimpleResponse> callBack);

    /**
     * 个人注册
     */
    Callback.Cancelable registerPerson(RegisterPersonModel model,
                              String qqOpenId,
                              CallBackListener<ObjResponse<LoginModel>> callBack);

    /**
     * 获取企业类型
     */
    Callback.Cancelable getCompanyType(CallBackListener<ObjResponse<List<CompanyTypeModel>>> callBack);

    /**
     * 企业注册
     */
    Callback.Cancelable registerCompany(RegisterCompanyModel model,
                               String qqOpenId,
                               CallBackListener<ObjResponse<LoginModel>> callBack);

    /**
     * 第三方绑定
     */
    Callback.Cancelable thirdBind(String userName,
                         String password,
                         String validateCode,
                         CallBackListener<SimpleResponse> callBack);

    /**
     * 重置密码
     * phone,code,password
     */
    Callback.Cancelable forgetPsw(String phone,
                         String code,
                         String password,
                         CallBackListener<SimpleResponse> callBack);

    /**
     * 获取用户信息
     */
    Callback.Cancelable tokenGet(CallBackListener<ObjResponse<LoginModel>> callBack);

    /**
     * 修改用户信息
     */
    Callback.Cancelable updateUser(LoginModel userInfo,
                          CallBackListener<SimpleResponse> callBack);

    /**
     * 更改密码(需要原始密码)
     */
    Callback.Cancelable changePsw(String oldPwd,
                         String newPwd,
                         CallBackListener<SimpleResponse> callBack);

    /**
     * 省份列表
     */
    Callback.Cancelable provinceList(CallBackListener<ObjResponse<List<ProvinceModel>>> callBack);

    /**
     * 城市列表
     */
    Callback.Cancelable cityList(String provinceId,
                        CallBackListener<ObjResponse<List<CityModel>>> callBack);

    /**
     * 地区列表
     */
    Callback.Cancelable areaList(String cityId,
                        CallBackListener<ObjResponse<List<AreaModel>>> callBack);

    /**
     * 收货地址管理-列表
     */
    Callback.Cancelable getAddrList(CallBackListener<ObjResponse<List<AddressModel>>> callBack);

    /**
     * 收货地址管理-新增
     */
    Callback.Cancelable saveAddr(AddressModel address,
                        CallBackListener<ObjResponse<AddressModel>> callBack);

    /**
     *收货地址管理-修改
     */
    Callback.Cancelable updateAddr(String addId,
                     AddressModel address,
                     CallBackListener<ObjResponse<AddressModel>> callBack);
    /**
     *收货地址管理-删除地址
     */
    Callback.Cancelable delAddr(String addId,
                       CallBackListener<SimpleResponse> callBack);


    /**
     * 文件上传
     */
    Callback.Cancelable uploadFile(File file,
                          CallBackListener<ObjResponse<ImageModel>> callBack);


    /**
     * 反馈意见
     * content,内容
     * images，相关图片
     */
    Callback.Cancelable feedback(String content,
                        String images,
                        CallBackListener<SimpleResponse> callBack);

    /**
     * 我的钻石列表
     */
    Callback.Cancelable getCount(CallBackListener<ObjResponse<AccountModel>> callBack);


    /**
     * 我的点券列表
     */
    Callback.Cancelable getPointList(String pageSize,
                            String page,
                            String type,
                            CallBackListener<ObjResponse<List<PointModel>>> callBack);

    /**
     * 我的订单
     */
    Callback.Cancelable getOrderList(int pageSize,
                            int pageNumber,
                            int payType,
                            CallBackListener<ObjResponse<List<OrderListModel>>> callBack);


    /**
     * 订单详情-取消
     * orderId
     */
    Callback.Cancelable cancelOrder(String orderId,
                           CallBackListener<SimpleResponse> callBack);

    /**
     * 订单-一键确认
     */
    Callback.Cancelable gotOrder(String orderId,
                        CallBackListener<SimpleResponse> callBack);

    /**
     * 订单-评论 orderId, rate, content, images
     */
    Callback.Cancelable commentOrder(String orderId,
                            int rate,
                            String content,
                            String images,
                            CallBackListener<SimpleResponse> callBack);

    /**
     * 订单详情-退款
     */
    Callback.Cancelable refundOrder(String orderId,
                           CallBackListener<SimpleResponse> callBack);

    /**
     * 订单-删除
     */
    Callback.Cancelable delOrder(String orderId,
                        CallBackListener<SimpleResponse> callBack);

    /**
     * 我的消费记录
     */
    Callback.Cancelable getPayRecord(int pageSize,
                            int pageNumber,
                            CallBackListener<ObjResponse<List<PayRecordModel>>> callBack);

    /**
     * Unlike the other calls here, the payload is VersionModel itself, not wrapped in ObjResponse.
     */
    Callback.Cancelable versionCheck(CallBackListener<VersionModel> callBack);

}
