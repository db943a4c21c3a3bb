/*
 * Holds the data for an order as a plain mutable bean: a type code from the TYPE_* constants plus
 * whichever payload fields that kind of order uses, such as goods and specification, an order-list
 * entry, an activity order, or a movie with its prices. It has only fields, getters and setters,
 * and nothing ties type to the payload fields, so a reader has to check type before relying on any
 * of them. Fields nobody set keep their defaults: -100 for the goods and specification ids, 1 for
 * amount, 0 for the other numbers and null for strings and models.
 */
package com.garledor.wuqingculture.event;

import com.garledor.model.ActivityDetailModel;
import com.garledor.model.ActivityOrder;
import com.garledor.model.AddressModel;
import com.garledor.model.OrderListModel;
import com.garledor.model.goods.GoodsDetailModel;
import com.garledor.model.goods.MakeOrderModel;
import com.garledor.model.ticket.MovieModel;

public class OrderEvent {
    /**
     * Values for type; the no-argument constructor leaves type at 0, which is the same as
     * TYPE_MAKE_ORDER.
     */
    public static final int TYPE_MAKE_ORDER = 0;
    public static final int TYPE_REPAY_ORDER = 1;
    public static final int TYPE_COMMENT_ORDER = 2;
    public static final int TYPE_ACTIVITY_ORDER = 3;
    public static final int TYPE_MAKE_ORDER_MOVIE = 4;

    private int id;
    private String ShopName;
    /**
     * An int, while the movie prices below are doubles, so plain and movie prices are read through
     * different getters.
     */
    private int price;
    private int usePoint;
    private String intro;
    private int max_used_point;
    private int flag;

    /**
     * 电影价格
     **/
    private double movieOriginalPrice,movieCurrentPrice;
    private MovieModel movieModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getUsePoint() {
        return usePoint;
    }

    public void setUsePoint(int usePoint) {
        this.usePoint = usePoint;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getMax_used_point() {
        return max_used_point;
    }

    public void setMax_used_point(int max_used_point) {
        this.max_used_point = max_used_point;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public double getMovieOriginalPrice() {
        return movieOriginalPrice;
    }

    public void setMovieOriginalPrice(double movieOriginalPrice) {
        this.movieOriginalPrice = movieOriginalPrice;
    }

    public double getMovieCurrentPrice() {
        return movieCurrentPrice;
    }

    public void setMovieCurrentPrice(double movieCurrentPrice) {
        this.movieCurrentPrice = movieCurrentPrice;
    }

    public MakeOrderModel getMakeOrderModel() {
        return makeOrderModel;
    }

    public void setMakeOrderModel(MakeOrderModel makeOrderModel) {
        this.makeOrderModel = makeOrderModel;
    }

    /**
     * Declared after its accessors; where a field is declared does not change its behaviour.
     */
    private MakeOrderModel makeOrderModel;
    private AddressModel addressModel;
    private int type;
    /**
     * -100 is the not-set value for goodsId, specificationIndex and specificationId, which leaves
     * 0 free to be a real id or index.
     */
    private int goodsId = -100;
    private int specificationIndex = -100;
    private int specificationId = -100;
    /**
     * Starts at 1, so an event that never sets amount stands for a single item.
     */
    private int amount = 1;
    private GoodsDetailModel goodsDetailModel;

    private OrderListModel orderListModel;
    private ActivityOrder activityOrder;
    private ActivityDetailModel activityDetailModel;

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getSpecificationIndex() {
        return specificationIndex;
    }

    public void setSpecificationIndex(int specificationIndex) {
        this.specificationIndex = specificationIndex;
    }

    public int getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Only type is set; every other field keeps the default it is declared with.
     */
    public OrderEvent(int type) {
        this.type = type;
    }

    public OrderEvent() {
    }

    public GoodsDetailModel getGoodsDetailModel() {
        return goodsDetailModel;
    }

    public void setGoodsDetailModel(GoodsDetailModel goodsDetailModel) {
        this.goodsDetailModel = goodsDetailModel;
    }

    public OrderListModel getOrderListModel() {
        return orderListModel;
    }

    public void setOrderListModel(OrderListModel orderListModel) {
        this.orderListModel = orderListModel;
    }

    public ActivityOrder getActivityOrder() {
        return activityOrder;
    }

    public void setActivityOrder(ActivityOrder activityOrder) {
        this.activityOrder = activityOrder;
    }

    public ActivityDetailModel getActivityDetailModel() {
        return activityDetailModel;
    }

    public void setActivityDetailModel(ActivityDetailModel activityDetailModel) {
        this.activityDetailModel = activityDetailModel;
    }

    public MovieModel getMovieModel() {
        return movieModel;
    }

    public void setMovieModel(MovieModel movieModel) {
        this.movieModel = movieModel;
    }
}
