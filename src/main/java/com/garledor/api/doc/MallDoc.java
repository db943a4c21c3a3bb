package com.garledor.api.doc;

import com.garledor.api.CallBackListener;
import com.garledor.api.ObjMovietResponse;
import com.garledor.api.ObjResponse;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.ShopModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.model.ticket.MovieModel;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Goods, order-creation and movie requests. getGoodsList passes every filter as a String, while
 * getGoodsComments and the buy calls use ints. getGoodsDetail takes its id as a String, but
 * getGoodsComments takes an int. getMovieList returns ObjMovietResponse rather than ObjResponse,
 * so moviecount travels with the list. Its movieName is the only String filter.
 * buyPointGoods takes no type, address or remark, unlike buyCashGoods.
 */
public interface MallDoc {
    /**
     * 商品分类一级
     */
    Callback.Cancelable getGoodsTypeFirst(CallBackListener<ObjResponse<List<CommonTypeModel>>> callBack);

    /**
     * 商品分类 二级
     */
    Callback.Cancelable getGoodsTypeSecond(String parentId,
                                  CallBackListener<ObjResponse<List<CommonTypeModel>>> callBack);

    /**
     * 商品列表
     */
    Callback.Cancelable getGoodsList(String page,
                            String pageSize,
                            String typeId,
                            String subTypeId,
                            String keyword,
                            String sortType,
                            CallBackListener<ObjResponse<List<GoodsListModel>>> callBack);

    /**
     * 商品详情
     */
    Callback.Cancelable getGoodsDetail(String id,
                               CallBackListener<ObjResponse<GoodsDetailModel>> callBack);

    /**
     * 商品详情-评论-分页
     */
    Callback.Cancelable getGoodsComments(int id,
                                int pageSize,
                                int page,
                                CallBackListener<ObjResponse<List<CommentModel>>> callBack);

    /**
     * 现金购买
     * type
     * goodsId, 商品ID
     * skuId, 规格ID
     * count, 购买数量
     * addressId, 收货地址ID
     * remark
     */
    Callback.Cancelable buyCashGoods(int type,
                            int goodsId,
                            int skuId,
                            int count,
                            int addressId,
                            String remark,
                            CallBackListener<ObjResponse<MakeOrderModel>> callBack);

    /**
     * 购买点券商品-生成订单
     */
    Callback.Cancelable buyPointGoods(int goodsId,
                             int skuId,
                             int count,
                             CallBackListener<ObjResponse<MakeOrderModel>> callBack);

    /**
     * 电影类型 分类
     */
    Callback.Cancelable getMovieType (CallBackListener<ObjResponse<List<CommonTypeModel>>> callBack);

    /**
     * 电影 - 列表
     */
    Callback.Cancelable getMovieList(int page,
                            int pageSize,
                            int typeId,
                            int businessId,
                            int movieId,
                            String movieName,
                            int seckill,
                            CallBackListener<ObjMovietResponse<List<MovieModel>>> callBack);

    /**
     * 影院 - 列表
     */
    Callback.Cancelable getMovieBusiness(CallBackListener<ObjResponse<List<ShopModel>>> callBack);

}
