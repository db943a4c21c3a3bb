/*
 * Models the whole seat-detail response: its own code, a list of ListBean seat Strings, and a spec
 * holding an int current_price and intro text.
 */
package com.garledor.model.entity;

import java.util.List;

/**
 * 选座详情：the whole body of /portal/ticket/selectSpecSeat.
 */
public class SeatdetailsEntity {

    private int code;
    private List<ListBean> list;
    private SpecBean spec;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public SpecBean getSpec() {
        return spec;
    }

    /**
     * 一个座位, element of list.
     */
    public static class ListBean {

        private String seat;

        public String getSeat() {
            return seat;
        }
    }

    /**
     * 场次规格 (JSON key current_price).
     */
    public static class SpecBean {

        private int current_price;
        private String intro;

        public int getCurrent_price() {
            return current_price;
        }

        public String getIntro() {
            return intro;
        }
    }
}
