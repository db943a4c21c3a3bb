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

/**
 * Declares goods, comment and movie queries plus two purchase calls. Results reach the
 * CallBackListener passed last instead of a return value.
 */
public interface IMallAction {

    void getGoodsTypeFirst(CallBackListener<List<CommonTypeModel>> listener);

    void getGoodsTypeSecond(String parentId, CallBackListener<List<CommonTypeModel>> listener);

    /**
     * Every argument is a string, with page before pageSize.
     */
    void getGoodsList(String page, String pageSize, String typeId, String subTypeId, String keyword, String sortType, CallBackListener<List<GoodsListModel>> listener);

    void getGoodsDetail(String id, CallBackListener<GoodsDetailModel> listener);

    /**
     * A cash purchase also carries type, addressId and remark. buyPointGoods takes only goodsId, skuId
     * and count.
     */
    void buyCashGoods(int type, int goodsId, int skuId, int count, int addressId, String remark, CallBackListener<MakeOrderModel> listener);

    void buyPointGoods(int goodsId, int skuId, int count, CallBackListener<MakeOrderModel> listener);

    /**
     * pageSize comes before page here, unlike getGoodsList.
     */
    void getGoodsComments(int id, int pageSize, int page, CallBackListener<List<CommentModel>> listener);

    void getMovieType(CallBackListener<List<CommonTypeModel>> listener);

    void getMovieBusiness(CallBackListener<List<ShopModel>> listener);

    /**
     * Paging puts page first; the remaining ints and movieName act as filters.
     */
    void getMovieList(int page, int pageSize, int typeId, int businessId, int movieId, String movieName, int seckill, CallBackListener<List<MovieModel>> listener);
}
