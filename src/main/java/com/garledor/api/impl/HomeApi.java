/*
 * Sends requests for venues, weather, home slides, cultural activities, information articles and
 * shops, each as an asynchronous xUtils POST. Each method that sends a request gets its parameters
 * from HttpParamsUtil, posts them with x.http().post and passes an anonymous HttpCallback built
 * from the caller's listener and a label string. That callback's onResult turns the JSON body into
 * the typed response with Gson and hands it to listener.onSuccess. Callers reach the class through
 * getInstance and keep the returned Callback.Cancelable if they may need to cancel. No request
 * state is kept between calls.
 */
package com.garledor.api.impl;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garledor.api.CallBackListener;
import com.garledor.api.HttpCallback;
import com.garledor.api.ObjResponse;
import com.garledor.api.SimpleResponse;
import com.garledor.api.doc.HomeDoc;
import com.garledor.api.utils.HttpParamsUtil;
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

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements HomeDoc with methods that keep no state of their own, so the one object from
 * getInstance can serve every caller.
 */
public class HomeApi implements HomeDoc {

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static HomeApi instance;

    /**
     * Lazy creation: the first call builds the object and every later call returns that same
     * object.
     */
    public static HomeApi getInstance() {
        if (instance == null) {
            instance = new HomeApi();
        }
        return instance;
    }

    @Override
    public Callback.Cancelable signIn(int venueId, CallBackListener<SimpleResponse> listener) {
        // The request runs asynchronously; this method returns its Cancelable at once, before any
        // reply, and the listener is called later from the callback.
        return x.http().post(HttpParamsUtil.signIn(venueId), new HttpCallback(listener, "签到") {

            @Override
            public void onResult(String json) {
                // SimpleResponse has no type argument, so this token gives the same type as
                // SimpleResponse.class would.
                Type type = new TypeToken<SimpleResponse>() {
                }.getType();
                // A new Gson is created for every reply, and fields missing from the JSON are left
                // unset by Gson.
                SimpleResponse result = new Gson().fromJson(json, type);
                // onSuccess gets the parsed response whatever its status fields hold, because
                // onResult does not inspect them.
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable getHotInfo(CallBackListener relatedInformationListener) {
        return null;
    }

    @Override
    public Callback.Cancelable getHotTicket(CallBackListener<ObjResponse<List<TicketModel>>> relatedTicketListener) {
        return null;
    }

    @Override
    public Callback.Cancelable getVenueDetail(int venueId,
            CallBackListener<ObjResponse<SiteModel>> listener) {
        return x.http().post(HttpParamsUtil.venueDetail(venueId),
                new HttpCallback(listener, "获取场馆详情：" + venueId) {

                    @Override
                    public void onResult(String json) {
                        // The anonymous TypeToken subclass keeps the full generic type at runtime.
                        // A plain class literal would lose SiteModel to erasure, and Gson would
                        // then fill data with generic maps instead of SiteModel objects.
                        Type type = new TypeToken<ObjResponse<SiteModel>>() {
                        }.getType();
                        ObjResponse<SiteModel> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getVenueComment(int venueId, int pageSize, int page,
            CallBackListener<ObjResponse<List<CommentModel>>> listener) {
        // Both are ints here with pageSize before page, while getInfoList takes Strings with page
        // first, so check the order when calling either one.
        return x.http().post(HttpParamsUtil.venueCommentList(venueId, pageSize, page),
                new HttpCallback(listener, "获取场馆评论") {
                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<List<CommentModel>>>() {
                        }.getType();
                        ObjResponse<List<CommentModel>> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable addVenueComment(int venueId, int star, String content, String images,
            CallBackListener<SimpleResponse> listener) {
        // star, content and images are forwarded unchanged. images is one String, and this class
        // neither splits it nor bounds star.
        return x.http().post(HttpParamsUtil.venueAddComment(venueId, star, content, images),
                new HttpCallback(listener, "场馆评论") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        SimpleResponse result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getWeather(CallBackListener<ObjResponse<WeatherModel>> listener) {
        // Takes nothing from the caller; everything posted comes from HttpParamsUtil.getWeather.
        return x.http().post(HttpParamsUtil.getWeather(), new HttpCallback(listener, "获取天气") {

            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<WeatherModel>>() {
                }.getType();
                ObjResponse<WeatherModel> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable getHomeSlide(
            CallBackListener<ObjResponse<List<SlideImgModel>>> listener) {
        // The reply's data is read as a list of SlideImgModel, so an empty JSON array gives an
        // empty list rather than null.
        return x.http().post(HttpParamsUtil.getHomeSlid(),
                new HttpCallback(listener, "获取首页轮播图") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<List<SlideImgModel>>>() {
                        }.getType();
                        ObjResponse<List<SlideImgModel>> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getActivityType(
            CallBackListener<ObjResponse<List<CommonTypeModel>>> listener) {
        return x.http().post(HttpParamsUtil.getActivityType(),
                new HttpCallback(listener, "获取文化活动类型") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<List<CommonTypeModel>>>() {
                        }.getType();
                        ObjResponse<List<CommonTypeModel>> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getActivityList(int pageSize, int page, int typeId, String keyword,
            int status, int orderType, CallBackListener<ObjResponse<List<ActivityListModel>>> listener) {
        // The six filters are forwarded in the order this method declares them, pageSize before
        // page; typeId, status and orderType are plain ints with no checks here.
        return x.http().post(
                HttpParamsUtil.getActivityList(pageSize, page, typeId, keyword, status, orderType),
                new HttpCallback(listener, "获取文化活动列表") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<List<ActivityListModel>>>() {
                        }.getType();
                        ObjResponse<List<ActivityListModel>> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getActivityDetail(String activityId,
            CallBackListener<ObjResponse<ActivityDetailModel>> listener) {
        // activityId is a String here, while preJoinActivity and joinActivity take an int id.
        return x.http().post(HttpParamsUtil.getActivityDetail(activityId),
                new HttpCallback(listener, "获取文化详情") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<ActivityDetailModel>>() {
                        }.getType();
                        ObjResponse<ActivityDetailModel> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getActivityCover(String trainingType, CallBackListener<ObjResponse<List<ActivityCoverModel>>> listener) {
        // The type is appended with no separator; for example, "获取活动顶部轮播" plus type "7" gives
        // "获取活动顶部轮播7".
        return x.http().post(HttpParamsUtil.getActivityCover(trainingType), new HttpCallback(listener, "获取活动顶部轮播" + trainingType) {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<List<ActivityCoverModel>>>() {
                }.getType();
                ObjResponse<List<ActivityCoverModel>> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable preJoinActivity(int activityId,
            CallBackListener<SimpleResponse> listener) {
        // Only a SimpleResponse comes back, so this step produces no order object; joinActivity is
        // the call whose reply carries an ActivityOrder.
        return x.http().post(HttpParamsUtil.preJoinActivity(activityId),
                new HttpCallback(listener, "活动预报名") {
                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<SimpleResponse>() {
                        }.getType();
                        SimpleResponse result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable joinActivity(int activityId, String phone, String code, String name,
            CallBackListener<ObjResponse<ActivityOrder>> listener) {
        // phone, code and name are passed exactly as given, with no format check in this class.
        return x.http().post(HttpParamsUtil.joinActivity(activityId, phone, code, name),
                new HttpCallback(listener, "活动报名") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<ActivityOrder>>() {
                        }.getType();
                        ObjResponse<ActivityOrder> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getInfoCover(String categoryId, CallBackListener<ObjResponse<InforCoverModel>> listener) {
        // The label gets categoryId appended. data is a single InforCoverModel, unlike
        // getActivityCover, whose data is a list.
        return x.http().post(HttpParamsUtil.getInfoCover(categoryId), new HttpCallback(listener, "获取资讯顶部轮播" + categoryId) {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<InforCoverModel>>() {
                }.getType();
                ObjResponse<InforCoverModel> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable getInfoList(@NonNull String page, @NonNull String pageSize, @NonNull String categoryId, String keyword, String sort, CallBackListener<ObjResponse<List<InformationModel>>> listener) {
        // categoryId ends the label; for example, "5" gives "获取资讯列表5".
        return x.http().post(HttpParamsUtil.getInfoList(page, pageSize, categoryId, keyword, sort), new HttpCallback(listener, "获取资讯列表" + categoryId) {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<List<InformationModel>>>() {
                }.getType();
                ObjResponse<List<InformationModel>> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);

            }
        });
    }

    @Override
    public Callback.Cancelable getInfoDetail(String infoId, CallBackListener<ObjResponse<InformationModel>> listener) {
        // The same InformationModel type that getInfoList uses for its items comes back here as a
        // single object.
        return x.http().post(HttpParamsUtil.getInfoDetail(infoId), new HttpCallback(listener, "获取资讯详情") {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<InformationModel>>() {
                }.getType();
                ObjResponse<InformationModel> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable getShopType(CallBackListener<ObjResponse<List<ShopTypeModel>>> listener) {
        return x.http().post(HttpParamsUtil.getShopType(), new HttpCallback(listener, " 获取商家类型") {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<List<ShopTypeModel>>>() {
                }.getType();
                ObjResponse<List<ShopTypeModel>> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable getShopList(String pageSize, String page, String typeId, String keyword, CallBackListener<ObjResponse<List<ShopModel>>> listener) {
        // pageSize comes before page, and all are Strings. A null keyword is written as "null" by
        // string concatenation, so typeId "3" with no keyword gives the label "获取商家列表3, null".
        return x.http().post(HttpParamsUtil.getShopList(pageSize, page, typeId, keyword), new HttpCallback(listener, "获取商家列表" + typeId + ", " +
                keyword) {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<List<ShopModel>>>() {
                }.getType();
                ObjResponse<List<ShopModel>> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable shopDetail(int shopId, CallBackListener<ObjResponse<ShopModel>> listener) {
        // shopId is an int here, although getShopList takes its ids as Strings. The reply uses the
        // same ShopModel type as the list items.
        return x.http().post(HttpParamsUtil.shopDetail(shopId), new HttpCallback(listener, "获取商家详情") {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<ShopModel>>() {
                }.getType();
                ObjResponse<ShopModel> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Callback.Cancelable shopGoods(int shopId, int pageSize, int page, int virtualGoodsType, CallBackListener<ObjResponse<List<GoodsListModel>>> listener) {
       // The label ends with the virtual goods type; for example, virtualGoodsType 2 gives "获取商家商品展示-2".
       return x.http().post(HttpParamsUtil.shopGoods(shopId, pageSize, page, virtualGoodsType), new HttpCallback(listener, "获取商家商品展示-"  + virtualGoodsType) {
            @Override
            public void onResult(String json) {
                // Parsed as GoodsListModel, the same item type that MallApi.getGoodsList returns.
                Type type = new TypeToken<ObjResponse<List<GoodsListModel>>>() {}.getType();
                ObjResponse<List<GoodsListModel>> result = new Gson().fromJson(json, type);
                listener.onSuccess(result);
            }
        });
    }
}
