/*
 * Mutable row for one chosen seat, filled through its setters with a seat label, an int price,
 * intro text and a coordinate string.
 */
package com.garledor.model.goods;

/**
 * 已选座位行（本地，由 SeatdetailsEntity 生成）。
 */
public class ChooseSeatModel {

    private int id;
    private String seat;
    private int price;
    private String intro;
    /**
     * Kept as a plain string; this class neither parses nor checks its format.
     */
    private String coordinate;

    public void setId(int id) {
        this.id = id;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
