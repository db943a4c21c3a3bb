/*
 * Adapts replies from the HomeApi singleton into the result types used by the home, venue,
 * activity, information and shop callers. Most methods pass their arguments to HomeApi along with
 * an anonymous CallBackListener. On a reply with code 1 that listener forwards either the whole
 * response or just its data; any other code is turned into ErrorCode.getUNKNOWN carrying the
 * server message. Transport errors reported by HomeApi are relayed unchanged. signIn,
 * getVenueDetail and getHotInfo judge replies by different rules, and getHotTicket answers from
 * models built in memory without calling HomeApi. The only state kept is the shared instance.
 */
package com.garledor.core.impl;

import android.support.annotation.NonNull;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.ObjResponse;
import com.garledor.api.SimpleResponse;
import com.garledor.api.impl.HomeApi;
import com.garledor.core.IHomeAction;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-call data, so one object reached through getInstance can serve every request; each
 * call's outcome lives only in its own anonymous listener.
 */
public class HomeAction implements IHomeAction {
    /**
     * Null until the first getInstance call, then holds the object every later call returns.
     */
    private static HomeAction instance;

    /**
     * Built lazily: the first call creates the instance and every later call returns that same
     * object.
     */
    public static HomeAction getInstance() {
        if (instance == null) {
            instance = new HomeAction();
        }
        return instance;
    }

    @Override
    public void signIn(int venueId, final CallBackListener<SimpleResponse> listener) {
        // The reply can end in one of three ways: success, a distinct already-signed-in failure,
        // or an unknown error carrying the server message.
        HomeApi.getInstance().signIn(venueId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Code 1 hands on the whole SimpleResponse, so the caller can still read its
                // message.
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
                } else if (response.getStatus() == ErrorCode.ERROR_ALEADY_SIGN.value) {
                    listener.onFailure(ErrorCode.ERROR_ALEADY_SIGN);
                } else {
                    listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                }
            }

            // Errors raised before any reply arrives come as an ErrorCode from HomeApi and are
            // relayed as they are; every wrapper here that calls HomeApi does the same.
            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getVenueComment(int venueId, int pageSize, int page,final CallBackListener<List<CommentModel>> listener) {
        // Page size and page number are forwarded without checks, in that order, and on success
        // the caller receives only the comment list.
        HomeApi.getInstance().getVenueComment(venueId, pageSize, page, new CallBackListener<ObjResponse<List<CommentModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<CommentModel>> response) {
                // Only code 1 counts as success; any other code, including 0, becomes an unknown
                // error carrying the server message.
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
    public void addVenueComment(int venueId, int star, String commentContent, String commentImage, final CallBackListener<SimpleResponse> listener) {
        // Star, text and image are forwarded without checks. On code 1 the whole SimpleResponse
        // goes back rather than any data.
        HomeApi.getInstance().addVenueComment(venueId, star, commentContent, commentImage, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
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
    public void getVenueDetail(int venueId, final CallBackListener<ObjResponse<SiteModel>> listener) {
        // Unlike the other wrappers, this one hands the full ObjResponse to the caller, so code
        // and message remain readable alongside the SiteModel.
        HomeApi.getInstance().getVenueDetail(venueId, new CallBackListener<ObjResponse<SiteModel>>() {
            @Override
            public void onSuccess(ObjResponse<SiteModel> response) {
                // Success is decided by whether data is present, not by the code. Example: a reply
                // with code 0 and a non-null SiteModel still reaches onSuccess.
                if (response != null && response.getData() != null) {
                    listener.onSuccess(response);
                } else {
                    // Without data, the server message is used where one exists; a null response
                    // or a null message falls back to a fixed built-in text, so the failure always
                    // carries a message.
                    if (response != null && response.getMessage() != null) {
                        listener.onFailure(ErrorCode.getUNKNOWN(response.getMessage()));
                    } else {
                        listener.onFailure(ErrorCode.getUNKNOWN("获取场馆数据失败，请稍后重试"));
                    }
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void getWeather(final CallBackListener<WeatherModel> listener) {
        // Takes no arguments; on code 1 the caller receives only the WeatherModel.
        HomeApi.getInstance().getWeather(new CallBackListener<ObjResponse<WeatherModel>>() {
            @Override
            public void onSuccess(ObjResponse<WeatherModel> response) {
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
    public void getHomeSlide(final CallBackListener<List<SlideImgModel>> listener) {
        // Takes no arguments; on code 1 the caller receives only the slide list.
        HomeApi.getInstance().getHomeSlide(new CallBackListener<ObjResponse<List<SlideImgModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<SlideImgModel>> response) {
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
    public void getHotTicket(final CallBackListener<List<TicketModel>> listener) {
        // Makes no HomeApi call: the list is built here with exactly ten TicketModel entries.
        List<TicketModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TicketModel model = new TicketModel();
            // The loop index 0 through 9 is appended to each name, so entries differ only by name;
            // score and image are the same for all ten.
            model.setName("少年巴比伦" + i);
            model.setScore("6.8");
            model.setImgUrl("https://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=1064014429,559225604&fm=58");
            list.add(model);
        }
        // The listener runs synchronously on the calling thread before this method returns, and
        // onFailure is never reached.
        listener.onSuccess(list);
    }

    @Override
    public void getHotInfo(final CallBackListener<List<InformationModel>> listener) {
        // Reuses getInfoList with fixed arguments. In the order getInfoList below passes them,
        // this asks for page "1", page size "5", type "1", no keyword and sort "1".
        HomeApi.getInstance().getInfoList("1", "5", "1", null, "1", new CallBackListener<ObjResponse<List<InformationModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<InformationModel>> response) {
                // Unlike getInfoList, code 0 is accepted as well as 1, and both deliver getData().
                // Example: code 2 becomes an unknown error.
                if (response.getCode() == 1 || response.getCode() == 0) {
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
    public void getActivityType(final CallBackListener<List<CommonTypeModel>> listener) {
        // Takes no arguments; on code 1 only the type list reaches the caller.
        HomeApi.getInstance().getActivityType(new CallBackListener<ObjResponse<List<CommonTypeModel>>>() {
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
    public void getActivityList(int pageSize, int page, int typeId, String keyword, int status, int orderType, final CallBackListener<List<ActivityListModel>> listener) {
        // All six filters are forwarded in the order received. Four of them are ints side by side,
        // so a swapped pair still compiles but changes the query.
        HomeApi.getInstance().getActivityList(pageSize, page, typeId, keyword, status, orderType, new CallBackListener<ObjResponse<List<ActivityListModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<ActivityListModel>> response) {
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
    public void getActivityDetail(String activityId, final CallBackListener<ActivityDetailModel> listener) {
        // The id is a String here, while preJoinActivity and joinActivity take an int; on code 1
        // only the detail model is delivered.
        HomeApi.getInstance().getActivityDetail(activityId, new CallBackListener<ObjResponse<ActivityDetailModel>>() {
            @Override
            public void onSuccess(ObjResponse<ActivityDetailModel> response) {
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
    public void getActivityCover(String trainingType, final CallBackListener<List<ActivityCoverModel>> listener) {
        // The training type is forwarded as a String without checks; on code 1 only the cover list
        // is delivered.
        HomeApi.getInstance().getActivityCover(trainingType, new CallBackListener<ObjResponse<List<ActivityCoverModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<ActivityCoverModel>> response) {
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
    public void preJoinActivity(int activityId, final CallBackListener<SimpleResponse> listener) {
        // On code 1 the whole SimpleResponse is returned instead of data, as in signIn.
        HomeApi.getInstance().preJoinActivity(activityId, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(response);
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
     * Phone, code and name are forwarded without checks. Anything the server rejects comes back
     * as an unknown error with its message, and only a code of 1 yields the ActivityOrder.
     */
    @Override
    public void joinActivity(int activityId, String phone, String code, String name, final CallBackListener<ActivityOrder> listener) {
        HomeApi.getInstance().joinActivity(activityId, phone, code, name, new CallBackListener<ObjResponse<ActivityOrder>>() {
            @Override
            public void onSuccess(ObjResponse<ActivityOrder> response) {
                if (response.getCode() == 1) {
                    // Only the ActivityOrder payload is passed on; the reply's message is dropped
                    // on success.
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
    public void getInfoCover(String typeId, final CallBackListener<InforCoverModel> listener) {
        // The type id is forwarded as a String; on code 1 only the cover model is delivered.
        HomeApi.getInstance().getInfoCover(typeId, new CallBackListener<ObjResponse<InforCoverModel>>() {
            @Override
            public void onSuccess(ObjResponse<InforCoverModel> response) {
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
    public void getInfoList(@NonNull String page, @NonNull String pageSize, @NonNull String typeId, String keyword, String sort, final CallBackListener<List<InformationModel>> listener) {
        // page, pageSize and typeId carry @NonNull for callers, while keyword and sort do not. All
        // five are Strings forwarded in the order received.
        HomeApi.getInstance().getInfoList(page, pageSize, typeId, keyword, sort, new CallBackListener<ObjResponse<List<InformationModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<InformationModel>> response) {
                // Stricter than getHotInfo: here only code 1 counts as success, and code 0 becomes
                // an unknown error.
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
    public void getInfoDetail(String infoId, final CallBackListener<InformationModel> listener) {
        // The id is forwarded as a String; on code 1 only the InformationModel is delivered.
        HomeApi.getInstance().getInfoDetail(infoId, new CallBackListener<ObjResponse<InformationModel>>() {
            @Override
            public void onSuccess(ObjResponse<InformationModel> response) {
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
    public void getShopType(final CallBackListener<List<ShopTypeModel>> listener) {
        // Takes no arguments; on code 1 only the shop type list is delivered.
        HomeApi.getInstance().getShopType(new CallBackListener<ObjResponse<List<ShopTypeModel>>>() {
            @Override
            public void onSuccess(ObjResponse<List<ShopTypeModel>> response) {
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
    public void getShopList(String pageSize, String page, String typeId, String keyword, final CallBackListener<List<ShopModel>> listener) {
        // pageSize comes before page here, the reverse of getInfoList. Both are Strings forwarded
        // in the order received, so swapping them at a call site still compiles.
        HomeApi.getInstance().getShopList(pageSize, page, typeId, keyword, new CallBackListener<ObjResponse<List<ShopModel>>>() {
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

    @Override
    public void shopDetail(int id, final CallBackListener<ShopModel> listener) {
        // The shop id is an int; on code 1 only the ShopModel is delivered.
        HomeApi.getInstance().shopDetail(id, new CallBackListener<ObjResponse<ShopModel>>() {
            @Override
            public void onSuccess(ObjResponse<ShopModel> response) {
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
    public void shopGoods(int shopId, int pageSize, int page, int virtualGoodsType, final CallBackListener<List<GoodsListModel>> listener) {
        // The four ints are forwarded as shopId, pageSize, page, virtualGoodsType; because all
        // share a type, a swap at a call site goes unnoticed by the compiler.
        HomeApi.getInstance().shopGoods(shopId, pageSize, page, virtualGoodsType, new CallBackListener<ObjResponse<List<GoodsListModel>>>() {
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

}
