/*
 * Mutable bean holding one goods entry's fields: ids and names for a shop and two type levels,
 * text and image fields, stock and sales counts, type codes, and several minimum price and point
 * values. Each getter returns its field unchanged and each setter stores the argument as given,
 * with no validation or cross-field checks, so callers decide every value. Int fields start at 0
 * and String fields at null until set, so a field that was never set reads as 0 or null.
 */
package com.garledor.model.goods;

public class GoodsListModel {

    /**
     * Primitive int, so an unset id reads as 0 and this class cannot tell it apart from a real 0.
     */
    private int id;

    private int businessId;

    /**
     * Shop id and shop name are separate fields; setting one never updates the other, so callers
     * must keep the pair consistent.
     */
    private int onlineShopId;
    private String onlineShopName;

    /**
     * First type level: the id and name are stored independently, like the shop pair.
     */
    private int goodsTypeId;
    private String goodsTypeName;

    /**
     * Second type pair, suffixed 2; no link between it and the first level is enforced here.
     */
    private int goodsTypeId2;
    private String goodsTypeName2;

    /**
     * Held as an int rather than a boolean; this class gives no meaning to particular values and
     * accepts any int.
     */
    private int pointCanBuy;

    private String goodsName;
    private String coverImgUrl;
    private String goodsIntro;

    /**
     * Stock and sales are independent counts; nothing here lowers stock when sales rise or rejects
     * negative values.
     */
    private int goodsStock;
    private int salesVolume;

    /**
     * Type codes are raw ints with no enum or range check, so any int is accepted.
     */
    private int virtualGoodsType;
    private int goodsPayType;

    private int maxBuy;
    /**
     * All min* values are whole ints, so no fractional amount can be stored and no rounding
     * happens in this class.
     */
    private int minOriginalPrice;
    private int minCurrentPrice;
    private int minUsePoint;
    private int minGoodsPoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getOnlineShopId() {
        return onlineShopId;
    }

    public void setOnlineShopId(int onlineShopId) {
        this.onlineShopId = onlineShopId;
    }

    public String getOnlineShopName() {
        return onlineShopName;
    }

    public void setOnlineShopName(String onlineShopName) {
        this.onlineShopName = onlineShopName;
    }

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public int getGoodsTypeId2() {
        return goodsTypeId2;
    }

    public void setGoodsTypeId2(int goodsTypeId2) {
        this.goodsTypeId2 = goodsTypeId2;
    }

    public String getGoodsTypeName2() {
        return goodsTypeName2;
    }

    public void setGoodsTypeName2(String goodsTypeName2) {
        this.goodsTypeName2 = goodsTypeName2;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public int getGoodsStock() {
        return goodsStock;
    }

    public void setGoodsStock(int goodsStock) {
        this.goodsStock = goodsStock;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getVirtualGoodsType() {
        return virtualGoodsType;
    }

    public void setVirtualGoodsType(int virtualGoodsType) {
        this.virtualGoodsType = virtualGoodsType;
    }

    public int getGoodsPayType() {
        return goodsPayType;
    }

    public void setGoodsPayType(int goodsPayType) {
        this.goodsPayType = goodsPayType;
    }

    public int getMaxBuy() {
        return maxBuy;
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
    }

    public int getMinOriginalPrice() {
        return minOriginalPrice;
    }

    public void setMinOriginalPrice(int minOriginalPrice) {
        this.minOriginalPrice = minOriginalPrice;
    }

    public int getMinCurrentPrice() {
        return minCurrentPrice;
    }

    public void setMinCurrentPrice(int minCurrentPrice) {
        this.minCurrentPrice = minCurrentPrice;
    }

    public int getMinUsePoint() {
        return minUsePoint;
    }

    public void setMinUsePoint(int minUsePoint) {
        this.minUsePoint = minUsePoint;
    }

    public int getMinGoodsPoint() {
        return minGoodsPoint;
    }

    public void setMinGoodsPoint(int minGoodsPoint) {
        this.minGoodsPoint = minGoodsPoint;
    }

    /**
     * The pointCanBuy accessors come last, out of field order, but behave like every other pair.
     */
    public int getPointCanBuy() {
        return pointCanBuy;
    }

    public void setPointCanBuy(int pointCanBuy) {
        this.pointCanBuy = pointCanBuy;
    }
}
