/*
 * Mutable holder pairing a seat identifier string with an integer price for that seat, through
 * plain getters and setters.
 */
package com.garledor.model.goods;

public class Chooseh5Model {
    //座位号
    private String SeatNum;
    //座位对应的价位
    private int Seatpice;

    public String getSeatNum() {
        return SeatNum;
    }

    public void setSeatNum(String seatNum) {
        SeatNum = seatNum;
    }

    public int getSeatpice() {
        return Seatpice;
    }

    public void setSeatpice(int seatpice) {
        Seatpice = seatpice;
    }
}
