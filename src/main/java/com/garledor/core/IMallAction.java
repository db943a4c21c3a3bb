package com.garledor.core;

import com.garledor.api.CallBackListener;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.ShopModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.model.ticket.MovieModel;

import java.util.List;

public interface IMallAction {

    void getGoodsTypeFirst(CallBackListener<List<CommonTypeModel>> listener);

    void getGoodsTypeSecond(String lever, CallBackListener<List<CommonTypeModel>> listener);

    /**
     * Every filter and paging value is a String, including page and pageSize. getGoodsComments and
     * getMovieList page with ints instead.
     */
    void getGoodsList(String typeFirst, String typeSecond, String keyword, String priceSortType, String page, String pageSize, CallBackListener<List<GoodsListModel>> listener);

    void getGoodsTDetail(String id, CallBackListener<GoodsDetailModel> listener);

    /**
     * A cash purchase carries sku, couponId and buyNotice. buyPointGoods takes only id, count and
     * addressId.
     */
    void buyCashGoods(int id, int sku, int count, int addressId, int couponId, String buyNotice, CallBackListener<MakeOrderModel> listener);

    void buyPointGoods(int id, int count, int addressId, CallBackListener<MakeOrderModel> listener);

    void getGoodsComments(int id, int page, int pageSize, CallBackListener<List<CommentModel>> listener);

    void getMovieType(CallBackListener<List<CommonTypeModel>> listener);

    void getMovieBusiness(CallBackListener<List<ShopModel>> listener);

    void getMovieList(int page, int pageSize, int businessId, int homePage, int filmType, String showStartTime, int type, CallBackListener<List<MovieModel>> listener);
}
