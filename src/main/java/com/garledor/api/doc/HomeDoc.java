/*
 * Declares the home-screen, activity, news, shop and venue requests. Each method starts a request
 * and returns a Callback.Cancelable that can abort it. The outcome reaches the given
 * CallBackListener, typed as ObjResponse around the payload or as SimpleResponse when no data
 * comes back. getHotInfo alone takes a raw CallBackListener, so its payload type is left open.
 * There are two join calls: preJoinActivity answers with SimpleResponse, and joinActivity, which
 * adds mobile, code and name, answers with an ActivityOrder.
 */
package com.garledor.api.doc;

import android.support.annotation.NonNull;

import com.garledor.api.CallBackListener;
import com.garledor.api.ObjResponse;
import com.garledor.api.SimpleResponse;
import com.garledor.model.ActivityCoverModel;
import com.garledor.model.ActivityDetailModel;
import com.garledor.model.ActivityListModel;
import com.garledor.model.ActivityOrder;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.ShopModel;
import com.garledor.model.ShopTypeModel;
import com.garledor.model.SiteModel;
import com.garledor.model.SlideImgModel;
import com.garledor.model.WeatherModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.model.information.InforCoverModel;
import com.garledor.model.information.InformationModel;
import com.garledor.model.ticket.TicketModel;

import java.util.List;

import org.xutils.common.Callback;

public interface HomeDoc {
    /**
     * 首页幻灯切换图
     */
    Callback.Cancelable getHomeSlide(CallBackListener<ObjResponse<List<SlideImgModel>>> callBack);

    /**
     * 热门门票
     */
    Callback.Cancelable getHotTicket(CallBackListener<ObjResponse<List<TicketModel>>> callBack);

    /**
     * 首页热点
     */
    Callback.Cancelable getHotInfo(CallBackListener callBack);

    /**
     * 获取天气
     */
    Callback.Cancelable getWeather(CallBackListener<ObjResponse<WeatherModel>> callBack);

    /**
     * 活动 - 分类
     */
    Callback.Cancelable getActivityType(CallBackListener<ObjResponse<List<CommonTypeModel>>> callBack);

    /**
     * 活动 - 列表
     */
    Callback.Cancelable getActivityList(int pageSize,
                               int page,
                               int typeId,
                               String keyword,
                               int status,
                               int orderType,
                               CallBackListener<ObjResponse<List<ActivityListModel>>> callBack);

    /**
     * 活动 - 详情
     */
    Callback.Cancelable getActivityDetail(String actId ,
                                 CallBackListener<ObjResponse<ActivityDetailModel>> callBack);

    /**
     * 获取活动封面列表
     */
    Callback.Cancelable getActivityCover(String trainingType,
                                CallBackListener<ObjResponse<List<ActivityCoverModel>>> callBack);

    /**
     * 活动订单类型
     */
    Callback.Cancelable preJoinActivity(int actId ,
                               CallBackListener<SimpleResponse> callBack);
    /**
     * 活动订单类型
     */
    Callback.Cancelable joinActivity(int actId,
                            String mobile,
                            String code,
                            String name,
                            CallBackListener<ObjResponse<ActivityOrder>> callBack);


    /**
     * 资讯-列表
     */
    Callback.Cancelable getInfoList(@NonNull String page,
                           @NonNull String pageSize,
                           @NonNull String columnId,
                           String keyword,
                           String sortType,
                           CallBackListener<ObjResponse<List<InformationModel>>> callBack);

    /**
     * 资讯-封面
     */
    Callback.Cancelable getInfoCover(String columnId,
                            CallBackListener<ObjResponse<InforCoverModel>> callBack);

    /**
     * 资讯-详情
     */
    Callback.Cancelable getInfoDetail(String newsId,
                             CallBackListener<ObjResponse<InformationModel>> callBack);

    /**
     * 商家-类型-列表
     */
    Callback.Cancelable getShopType(CallBackListener<ObjResponse<List<ShopTypeModel>>> callBack);

    /**
     * 商家-商家列表
     */
    Callback.Cancelable getShopList(String pageSize,
                           String page,
                           String typeId,
                           String keyword,
                           CallBackListener<ObjResponse<List<ShopModel>>> callBack);

    /**
     * 商家-详情
     */
    Callback.Cancelable shopDetail(int shopId,
                          CallBackListener<ObjResponse<ShopModel>> callBack);

    /**
     * 商家-商品列表
     */
    Callback.Cancelable shopGoods(int shopId,
                         int pageSize,
                         int page,
                         int virtualGoodsType,
                         CallBackListener<ObjResponse<List<GoodsListModel>>> callBack);

    /**
     * 获取场馆详情
     */
    Callback.Cancelable getVenueDetail(int venueid,
                              CallBackListener<ObjResponse<SiteModel>> callBack);

    //获取场馆评论
    Callback.Cancelable getVenueComment(int venueid,
                               int pageSize,
                               int page,
                               CallBackListener<ObjResponse<List<CommentModel>>> callBack);

    //添加场馆评论
    Callback.Cancelable addVenueComment(int venueid,
                               int star,
                               String content,
                               String images,
                               CallBackListener<SimpleResponse> callBack);

    /**
     * 签到
     */
    Callback.Cancelable signIn(int venueId,
                      CallBackListener<SimpleResponse> callBack);
}
