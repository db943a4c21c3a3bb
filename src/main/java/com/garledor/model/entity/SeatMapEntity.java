/*
 * Models the whole seat-map response: its own code, a list of halls as ArrList with int row and
 * col, an unavailable list of Strings, and eight fixed per-letter lists. Any key missing from the
 * JSON leaves its list null, so callers must null-check each getter. A zone key outside A to H is
 * ignored by Gson.
 */
package com.garledor.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 座位图：the whole body of /portal/ticket/selectVenue. A..H are the seats of each zone (JSON key
 * "A" or "a").
 */
public class SeatMapEntity {

    private int code;
    private List<ArrList> list;
    /**
     * A flat list of seat strings, null when absent and empty on an empty array.
     */
    private List<String> unavailable;
    /**
     * Gson writes the upper-case name and reads either form. If both "A" and "a" appear, the later
     * one in the JSON overwrites the earlier. The same rule holds for B through H.
     */
    @SerializedName(value = "A", alternate = {"a"})
    private List<String> a;
    @SerializedName(value = "B", alternate = {"b"})
    private List<String> b;
    @SerializedName(value = "C", alternate = {"c"})
    private List<String> c;
    @SerializedName(value = "D", alternate = {"d"})
    private List<String> d;
    @SerializedName(value = "E", alternate = {"e"})
    private List<String> e;
    @SerializedName(value = "F", alternate = {"f"})
    private List<String> f;
    @SerializedName(value = "G", alternate = {"g"})
    private List<String> g;
    @SerializedName(value = "H", alternate = {"h"})
    private List<String> h;

    public int getCode() {
        return code;
    }

    public List<ArrList> getList() {
        return list;
    }

    public List<String> getUnavailable() {
        return unavailable;
    }

    public List<String> getA() {
        return a;
    }

    public List<String> getB() {
        return b;
    }

    public List<String> getC() {
        return c;
    }

    public List<String> getD() {
        return d;
    }

    public List<String> getE() {
        return e;
    }

    public List<String> getF() {
        return f;
    }

    public List<String> getG() {
        return g;
    }

    public List<String> getH() {
        return h;
    }

    /**
     * 影厅, element of list.
     */
    public static class ArrList {

        private int id;
        private String venueName;
        /**
         * row and col default to 0 when absent, so any product such as row × col gives 0 and a
         * grid sized from them would be empty.
         */
        private int row;
        private int col;
        /**
         * The hall's seat is a single String that this class never splits or parses.
         */
        private String seat;

        public int getId() {
            return id;
        }

        public String getVenueName() {
            return venueName;
        }

        public int getRow() {
            return row;
        }

        public int getCol() {
            return col;
        }

        public String getSeat() {
            return seat;
        }
    }
}
