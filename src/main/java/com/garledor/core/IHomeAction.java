/*
 * Declares lookups and actions for slides, information, tickets, weather, activities, shops and
 * venues. Each method returns void and delivers its result to the CallBackListener passed last,
 * typed to a model or a list of models. Paging conventions vary between methods: some take ints
 * and others strings, and the order of page and pageSize differs. Callers must therefore match
 * each signature rather than assume one pattern.
 */
package com.garledor.core;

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

public interface IHomeAction {

    void getHomeSlide(CallBackListener<List<SlideImgModel>> callBackListener);

    void getHotInfo(CallBackListener<List<InformationModel>> callBackListener);

    void getHotTicket(CallBackListener<List<TicketModel>> callBackListener);

    void getWeather(CallBackListener<WeatherModel> callBackListener);

    void getActivityType(CallBackListener<List<CommonTypeModel>> callBackListener);

    /**
     * Paging is int based with pageSize before page, followed by int filters and a keyword string.
     */
    void getActivityList(int pageSize, int page, int typeId, String keyword, int status, int orderType, CallBackListener<List<ActivityListModel>> callBackListener);

    void getActivityCover(String trainingType, CallBackListener<List<ActivityCoverModel>> callBackListener);

    /**
     * The activity id is a String here, but preJoinActivity and joinActivity take it as an int.
     */
    void getActivityDetail(String activityId, CallBackListener<ActivityDetailModel> callBackListener);

    void preJoinActivity(int activityId, CallBackListener<SimpleResponse> callBackListener);

    /**
     * Unlike preJoinActivity, which yields a SimpleResponse, this returns an ActivityOrder built
     * from phone, code and name.
     */
    void joinActivity(int activityId, String phone, String code, String name, CallBackListener<ActivityOrder> callBackListener);

    void getShopType(CallBackListener<List<ShopTypeModel>> callBackListener);

    /**
     * All paging and filter values are strings, with pageSize ahead of page.
     */
    void getShopList(String pageSize, String page, String typeId, String keyword, CallBackListener<List<ShopModel>> callBackListener);

    void shopDetail(int shopId, CallBackListener<ShopModel> callBackListener);

    void shopGoods(int shopId, int pageSize, int page, int virtualGoodsType, CallBackListener<List<GoodsListModel>> callBackListener);

    void signIn(int venueId, CallBackListener<SimpleResponse> callBackListener);

    /**
     * page, pageSize and typeId are marked non-null and come in page-first order; keyword and sort
     * carry no such mark.
     */
    void getInfoList(@NonNull String page, @NonNull String pageSize, @NonNull String typeId, String keyword, String sort, CallBackListener<List<InformationModel>> callBackListener);

    void getInfoCover(String typeId, CallBackListener<InforCoverModel> callBackListener);

    void getInfoDetail(String id, CallBackListener<InformationModel> callBackListener);

    /**
     * The listener receives the ObjResponse wrapper around SiteModel, not the bare model as in the
     * other detail calls.
     */
    void getVenueDetail(int venueId, CallBackListener<ObjResponse<SiteModel>> callBackListener);

    void addVenueComment(int venueId, int star, String content, String images, CallBackListener<SimpleResponse> callBackListener);

    void getVenueComment(int venueId, int pageSize, int page, CallBackListener<List<CommentModel>> callBackListener);

}
