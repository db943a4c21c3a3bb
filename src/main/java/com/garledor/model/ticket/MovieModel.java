/*
 * Read-only movie ticket product with its shop, film name and intro, type, original and current
 * price, an int coupon value, an int maxBuy and a list of MovieSpecBean specs. selectSpecIndex is
 * the one field with both a getter and a setter, letting the app remember which element of
 * movieSpec is chosen.
 */
package com.garledor.model.ticket;

import java.util.List;

/**
 * 电影票商品：element of movielist of /portal/movie/getMovie. selectSpecIndex is UI state.
 */
public class MovieModel {

    private int id;
    private int businessId;
    private String shopName;
    private String movieName;
    private String movieIntro;
    private String coverImgUrl;
    private int movieTypeId;
    private String movieTypeName;
    private double movieOriginalPrice;
    private double movieCurrentPrice;
    private int coupon;
    private int maxBuy;
    private List<MovieSpecBean> movieSpec;
    /**
     * Starts at 0, the first spec's index; the setter stores any int, so readers must keep it
     * within the size of movieSpec, and with an empty or null movieSpec no index is valid.
     */
    private int selectSpecIndex;

    public int getId() {
        return id;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieIntro() {
        return movieIntro;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public int getMovieTypeId() {
        return movieTypeId;
    }

    public String getMovieTypeName() {
        return movieTypeName;
    }

    public double getMovieOriginalPrice() {
        return movieOriginalPrice;
    }

    public double getMovieCurrentPrice() {
        return movieCurrentPrice;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getMaxBuy() {
        return maxBuy;
    }

    public List<MovieSpecBean> getMovieSpec() {
        return movieSpec;
    }

    public int getSelectSpecIndex() {
        return selectSpecIndex;
    }

    public void setSelectSpecIndex(int selectSpecIndex) {
        this.selectSpecIndex = selectSpecIndex;
    }

    /**
     * 场次规格, element of movieSpec.
     */
    public static class MovieSpecBean {

        private int id;
        private int movieId;
        private String intro;
        /**
         * originalPrice is a double but currentPrice an int, so 25.5 fits as an original price
         * while a current price holds only whole numbers.
         */
        private double originalPrice;
        private int currentPrice;
        private int maxUsedPoint;

        public int getId() {
            return id;
        }

        public int getMovieId() {
            return movieId;
        }

        public String getIntro() {
            return intro;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public int getMaxUsedPoint() {
            return maxUsedPoint;
        }
    }
}
