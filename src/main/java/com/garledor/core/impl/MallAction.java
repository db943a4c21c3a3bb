/*
 * Adapts MallApi's goods, order and movie replies into the plain result types expected by
 * IMallAction callers. Each method forwards its arguments to the MallApi singleton with an
 * anonymous CallBackListener. When the code is 1, that listener hands the payload to the caller;
 * any other code becomes ErrorCode.getUNKNOWN with the server message, and transport errors pass
 * through unchanged. getMovieList reads a different response type and field, while the rest unwrap
 * ObjResponse.getData. The only state is the lazily created shared instance.
 */
package com.garledor.core.impl;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.ObjMovietResponse;
import com.garledor.api.ObjResponse;
import com.garledor.api.impl.MallApi;
import com.garledor.core.IMallAction;
import com.garledor.model.CommonTypeModel;
import com.garledor.model.ShopModel;
import com.garledor.model.goods.CommentModel;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.goods.GoodsListModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.model.ticket.MovieModel;

import java.util.List;

/**
 * Stateless apart from the shared instance, so one object can serve every goods, order and movie
 * request.
 */
public class MallAction implements IMallAction {
    /**
     * Null until getInstance first runs; afterwards it is returned to every caller.
     */
    private static MallAction instance;

    /**
     * The first call creates the object and each later call returns that same one.
     */
    public static MallAction getInstance() {
        if (instance == null) {
            instance = new MallAction();
        }
        return instance;
    }

    @Override
    public void getGoodsTypeFirst(final CallBackListener<List<CommonTypeModel>> listener) {
        // Takes no arguments; on code 1 only the type list reaches the caller.
        MallApi.getInstance().getGoodsTypeFirst(new CallBackListener<ObjResponse<List<CommonTypeModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CommonTypeModel>> response) {
                // Only code 1 is treated as success here and in every wrapper below; other codes
                // become unknown errors with the server message.
                if (response.getCode() == 1) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            // An ErrorCode raised by MallApi before a reply is parsed is relayed as is; each
            // wrapper in this class does the same.
            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getGoodsTypeSecond(String typeId, final CallBackListener<List<CommonTypeModel>> listener) {
        // Same handling as getGoodsTypeFirst, except that a String typeId is forwarded without
        // checks.
        MallApi.getInstance().getGoodsTypeSecond(typeId, new CallBackListener<ObjResponse<List<CommonTypeModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CommonTypeModel>> response) {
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

    @Override
    public void getGoodsList(String page, String pageSize, String typeId, String subTypeId, String keyword, String sortType, final CallBackListener<List<GoodsListModel>> listener) {
        // All six parameters are Strings forwarded in the order received, so a swapped pair
        // compiles but sends the wrong filter.
        MallApi.getInstance().getGoodsList(page, pageSize, typeId, subTypeId, keyword, sortType, new CallBackListener<ObjResponse<List<GoodsListModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<GoodsListModel>> response) {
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

    @Override
    public void getGoodsDetail(String goodsId, final CallBackListener<GoodsDetailModel> listener) {
        // goodsId is a String here, while getGoodsComments and the buy methods take an int.
        MallApi.getInstance().getGoodsDetail(goodsId, new CallBackListener<ObjResponse<GoodsDetailModel>>() {
            @Override
            public void onSuccess(ObjResponse<GoodsDetailModel> response) {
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

    @Override
    public void getGoodsComments(int goodsId, int pageSize, int page, final CallBackListener<List<CommentModel>> listener) {
        // goodsId, pageSize and page are forwarded as ints in that order; on code 1 only the
        // comment list is delivered.
        MallApi.getInstance().getGoodsComments(goodsId, pageSize, page, new CallBackListener<ObjResponse<List<CommentModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CommentModel>> response) {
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
     * A point purchase carries no type, address or remark, unlike buyCashGoods. The order
     * model is returned only on code 1.
     */
    @Override
    public void buyPointGoods(int goodsId, int skuId, int count, final CallBackListener<MakeOrderModel> listener) {
        MallApi.getInstance().buyPointGoods(goodsId, skuId, count, new CallBackListener<ObjResponse<MakeOrderModel>>() {
            @Override
            public void onSuccess(ObjResponse<MakeOrderModel> response) {
                if (response.getCode() == 1) {
                    // Only the MakeOrderModel payload reaches the caller; the reply's message is
                    // not passed on.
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
     * The type, address and remark are forwarded without checks. A value the server refuses
     * arrives as an unknown error carrying its message.
     */
    @Override
    public void buyCashGoods(int type, int goodsId, int skuId,int count, int addressId, String remark, final CallBackListener<MakeOrderModel> listener) {
        MallApi.getInstance().buyCashGoods(type, goodsId, skuId, count, addressId, remark, new CallBackListener<ObjResponse<MakeOrderModel>>() {
            @Override
            public void onSuccess(ObjResponse<MakeOrderModel> response) {
                if (response.getCode() == 1) {
                    // As in buyPointGoods, success yields just the MakeOrderModel.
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

    @Override
    public void getMovieType(final CallBackListener<List<CommonTypeModel>> listener) {
        // Takes no arguments; on code 1 only the movie type list is delivered.
        MallApi.getInstance().getMovieType(new CallBackListener<ObjResponse<List<CommonTypeModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CommonTypeModel>> response) {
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

    @Override
    public void getMovieBusiness(final CallBackListener<List<ShopModel>> listener) {
        // The result is delivered as ShopModel entries, the same model used for shops.
        MallApi.getInstance().getMovieBusiness(new CallBackListener<ObjResponse<List<ShopModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<ShopModel>> response) {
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
     * typeId, businessId and movieId sit side by side as ints, and movieName falls between movieId and
     * seckill. The order must match MallApi.getMovieList exactly.
     */
    @Override
    public void getMovieList(int page, int pageSize, int typeId, int businessId, int movieId, String movieName, int seckill, final CallBackListener<List<MovieModel>> listener) {
        // This call uses ObjMovietResponse rather than the ObjResponse used by every other wrapper
        // here.
        MallApi.getInstance().getMovieList(page, pageSize, typeId, businessId, movieId, movieName, seckill, new CallBackListener<ObjMovietResponse<List<MovieModel>>>() {
            @Override
            public void onSuccess(ObjMovietResponse<List<MovieModel>> response) {
                if (response.getCode() == 1) {
                    // The list is read from getMovielist instead of getData; code 1 is still the
                    // only success.
                    listener.onSuccess(response.getMovielist());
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
}
