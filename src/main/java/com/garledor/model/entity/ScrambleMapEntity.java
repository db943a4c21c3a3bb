/*
 * Models the whole response with its own code and a nested data object holding one image URL; data
 * stays null when its key is missing.
 */
package com.garledor.model.entity;

/**
 * 秒杀图：the whole body of /portal/adminManager/movie/getMovieDefault.
 */
public class ScrambleMapEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * the data object.
     */
    public static class DataBean {

        private String seckillImg;

        public String getSeckillImg() {
            return seckillImg;
        }
    }
}
