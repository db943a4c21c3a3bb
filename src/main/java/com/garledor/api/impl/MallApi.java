/*
 * Sends requests for goods categories, lists, details and comments, for point and cash purchases,
 * and for movie types, businesses and listings. Each is posted through xUtils with parameters from
 * HttpParamsUtil. Each method wraps the caller's listener in an anonymous HttpCallback whose
 * onResult parses the JSON body with Gson into the response type the listener expects before
 * calling onSuccess. Two methods reshape the reply first: buyCashGoods refills data from the whole
 * body, and getMovieBusiness takes its list from a top-level array and reports a parse error
 * through onFailure. getMovieList alone uses ObjMovietResponse as its envelope.
 */
package com.garledor.api.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.HttpCallback;
import com.garledor.api.ObjMovietResponse;
import com.garledor.api.ObjResponse;
import com.garledor.api.doc.MallDoc;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.ShopModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.model.ticket.MovieModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class MallApi implements MallDoc {

    /**
     * Null until the first getInstance call. After that, getInstance always returns this object.
     */
    private static MallApi instance;

    /**
     * Lazy creation: the first call builds the object and later calls return the same one.
     */
    public static MallApi getInstance() {
        if (instance == null) {
            instance = new MallApi();
        }
        return instance;
    }

    @Override
    public Callback.Cancelable getGoodsTypeFirst(
            CallBackListener<ObjResponse<List<CommonTypeModel>>> listener) {
        // Takes no arguments; the first-level list comes back as CommonTypeModel items.
        return x.http().post(HttpParamsUtil.getGoodsType1(),
                new HttpCallback(listener, "获取商品一级类别") {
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
    public Callback.Cancelable getGoodsTypeSecond(String parentId,
            CallBackListener<ObjResponse<List<CommonTypeModel>>> listener) {
        // parentId is forwarded unchanged as a String. Its second-level entries reuse
        // CommonTypeModel, so both levels share one item type.
        return x.http().post(HttpParamsUtil.getGoodsType2(parentId),
                new HttpCallback(listener, "获取商品二级类别") {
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
    public Callback.Cancelable getGoodsList(String page, String pageSize, String typeId,
            String subTypeId, String keyword, String sortType,
            CallBackListener<ObjResponse<List<GoodsListModel>>> listener) {
        // All arguments are Strings with page before pageSize, while getGoodsComments takes ints
        // with pageSize before page.
        return x.http().post(
                HttpParamsUtil.getGoodsList(page, pageSize, typeId, subTypeId, keyword, sortType),
                new HttpCallback(listener, "获取商品列表") {
                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<List<GoodsListModel>>>() {
                        }.getType();
                        ObjResponse<List<GoodsListModel>> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getGoodsDetail(String goodsId,
            CallBackListener<ObjResponse<GoodsDetailModel>> listener) {
        return x.http().post(HttpParamsUtil.getGoodsDetail(goodsId),
                new HttpCallback(listener, "获取商品详情") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<GoodsDetailModel>>() {
                        }.getType();
                        ObjResponse<GoodsDetailModel> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getGoodsComments(int goodsId, int pageSize, int page,
            CallBackListener<ObjResponse<List<CommentModel>>> listener) {
        // goodsId is an int here, while getGoodsDetail takes it as a String.
        return x.http().post(HttpParamsUtil.getGoodsComment(goodsId, pageSize, page),
                new HttpCallback(listener, "获取商品评论") {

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
    public Callback.Cancelable buyPointGoods(int goodsId, int skuId, int count,
            CallBackListener<ObjResponse<MakeOrderModel>> listener) {
        // goodsId, skuId and count go out without range checks. The reply is parsed as a plain
        // ObjResponse, unlike buyCashGoods, which rebuilds data.
        return x.http().post(HttpParamsUtil.buyPointGoods(goodsId, skuId, count),
                new HttpCallback(listener, "购买积分商品") {

                    @Override
                    public void onResult(String json) {
                        Type type = new TypeToken<ObjResponse<MakeOrderModel>>() {
                        }.getType();
                        ObjResponse<MakeOrderModel> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable buyCashGoods(int type, int goodsId, int skuId, int count,
            int addressId, String remark,
            CallBackListener<ObjResponse<MakeOrderModel>> listener) {
        // The whole body becomes the MakeOrderModel that its readers expect. It also sends the type,
        // addressId and remark.
        return x.http().post(
                HttpParamsUtil.buyCashGoods(type, goodsId, skuId, count, addressId,
                        remark), new HttpCallback(listener, "购买现金商品") {
                    @Override
                    public void onResult(String json) {
                        // Inside onResult this local Type named type hides the int parameter type.
                        // That int is used only when the request parameters are built.
                        Type type = new TypeToken<ObjResponse<MakeOrderModel>>() {
                        }.getType();
                        // This first parse supplies the envelope fields, and its data is then
                        // replaced on the next line.
                        ObjResponse<MakeOrderModel> result = new Gson().fromJson(json, type);
                        result.setData(new Gson().fromJson(json, MakeOrderModel.class));
                        listener.onSuccess(result);
                    }
                });
    }

    @Override
    public Callback.Cancelable getMovieType(
            CallBackListener<ObjResponse<List<CommonTypeModel>>> listener) {
        return x.http().post(HttpParamsUtil.getMovieType(),
                new HttpCallback(listener, "获取影剧类型") {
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
    public Callback.Cancelable getMovieBusiness(CallBackListener<ObjResponse<List<ShopModel>>> listener) {
        return x.http().post(HttpParamsUtil.getMovieBussiness(), new HttpCallback(listener, "获取影剧商家") {
            @Override
            public void onResult(String json) {
                Type type = new TypeToken<ObjResponse<List<ShopModel>>>() {
                }.getType();
                // One Gson instance serves both the envelope parse and the list parse below.
                Gson gson = new Gson();
                ObjResponse<List<ShopModel>> result = gson.fromJson(json, type);
                try {
                    // The same body is parsed again as an org.json object. Text that is not a JSON
                    // object throws JSONException here, and the catch ends the call with a
                    // failure.
                    JSONObject data = new JSONObject(json);
                    // The list is read from the top level of the body, not from inside data.
                    // Whatever Gson put into data is therefore overwritten when the list is there;
                    // a body without it (a refusal) keeps what Gson read, message included.
                    JSONArray array = data.optJSONArray("onlineShopList");
                    if (array != null) {
                        // A separate token for the bare list is needed because the array is parsed
                        // alone, without the envelope around it.
                        Type type1 = new TypeToken<List<ShopModel>>(){}.getType();
                        // The array is written back to text and read by Gson; for example, an
                        // onlineShopList of two shops sets data to a two-item list.
                        List<ShopModel> shopModels = gson.fromJson(array.toString(), type1);
                        result.setData(shopModels);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON error the listener gets onFailure with ErrorCode.JSONERROR only,
                    // because the return below skips onSuccess.
                    listener.onFailure(ErrorCode.JSONERROR);
                    return;
                }
                listener.onSuccess(result);
            }

        });
    }

    @Override
    public Callback.Cancelable getMovieList(int page, int pageSize, int typeId, int businessId,
            int movieId, String movieName, int seckill, CallBackListener<ObjMovietResponse<List<MovieModel>>> listener) {
        // The argument order differs from this method's own signature: HttpParamsUtil.getMovieList
        // takes seckill before movieName. Keep that swap when editing either signature.
        return x.http().post(
                HttpParamsUtil.getMovieList(page, pageSize, typeId, businessId, movieId, seckill,
                        movieName), new HttpCallback(listener, "获取影剧列表") {
                    @Override
                    public void onResult(String json) {
                        // ObjMovietResponse, not ObjResponse, is the envelope for this call, so
                        // the listener's type argument must match it.
                        Type type = new TypeToken<ObjMovietResponse<List<MovieModel>>>() {
                        }.getType();
                        ObjMovietResponse<List<MovieModel>> result = new Gson().fromJson(json, type);
                        listener.onSuccess(result);
                    }
                });
    }
}
