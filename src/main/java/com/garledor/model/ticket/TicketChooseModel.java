/*
 * Mutable local model for a cinema's showings: a name and a list of PlayModel entries, each with a
 * long time, a room string and an int price, all filled through setters.
 */
package com.garledor.model.ticket;

import java.util.List;

/**
 * 影院场次（本地）。
 */
public class TicketChooseModel {

    private String name;
    /**
     * Stored as given, not copied, and null until setPlayModelList is called.
     */
    private List<PlayModel> playModelList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PlayModel> getPlayModelList() {
        return playModelList;
    }

    public void setPlayModelList(List<PlayModel> playModelList) {
        this.playModelList = playModelList;
    }

    /**
     * 一个场次.
     */
    public static class PlayModel {

        private long time;
        private String room;
        private int price;

        public long getTime() {
            return time;
        }

        public String getRoom() {
            return room;
        }

        public int getPrice() {
            return price;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
