/*
 * Read-only product record: name, cover, detail text, a type name, pay and virtual-goods type
 * codes, the lowest original price, current price and point cost, the shop, its images and its
 * specifications. Only selectSpecIndex has a setter, so it is the one field the app changes after
 * the object is filled; everything else arrives through direct field writes.
 */
package com.garledor.model.goods;

import com.garledor.model.ShopModel;
import java.util.List;

/**
 * 商品详情：data of /portal/goods. selectSpecIndex is UI state.
 */
public class GoodsDetailModel {

    private int id;
    private String goodsName;
    private String coverImgUrl;
    private String goodsDetail;
    private String goodsTypeName2;
    private int goodsPayType;
    private int virtualGoodsType;
    /**
     * Doubles here, while SpecificationListBean.currentPrice is an int; a spec price of 30 widens
     * to 30.0 when compared with these.
     */
    private double minOriginalPrice;
    private double minCurrentPrice;
    private int minUsePoint;
    /**
     * Held as the ShopModel object itself; null if the body has no shop object.
     */
    private ShopModel onlineShop;
    private List<ImageListBean> imageList;
    private List<SpecificationListBean> specificationList;
    /**
     * Defaults to 0, the first element's index; setSelectSpecIndex accepts any int without
     * checking it against the size of specificationList.
     */
    private int selectSpecIndex;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getGoodsTypeName2() {
        return goodsTypeName2;
    }

    public int getGoodsPayType() {
        return goodsPayType;
    }

    public int getVirtualGoodsType() {
        return virtualGoodsType;
    }

    public double getMinOriginalPrice() {
        return minOriginalPrice;
    }

    public double getMinCurrentPrice() {
        return minCurrentPrice;
    }

    public int getMinUsePoint() {
        return minUsePoint;
    }

    public ShopModel getOnlineShop() {
        return onlineShop;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    public void setSelectSpecIndex(int selectSpecIndex) {
        this.selectSpecIndex = selectSpecIndex;
    }

    /**
     * 商品图片, element of imageList.
     */
    public static class ImageListBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * 商品规格, element of specificationList.
     */
    public static class SpecificationListBean {

        /**
         * Spec id, separate from the goods id; currentPrice is a whole int and usePoint is the
         * spec's own point count.
         */
        private int id;
        private String name;
        private int currentPrice;
        private int usePoint;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public int getUsePoint() {
            return usePoint;
        }
    }
}
