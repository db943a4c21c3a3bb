/*
 * Local holder for a name, an image URL and a score, all strings set through setters; score is
 * text, not a number.
 */
package com.garledor.model.ticket;

/**
 * 热门票（本地）。
 */
public class TicketModel {

    private String name;
    private String imgUrl;
    private String score;

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
