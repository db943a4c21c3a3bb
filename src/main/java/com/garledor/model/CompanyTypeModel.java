package com.garledor.model;

import java.util.List;

/**
 * 单位类型：data (list) of /portal/user/type. toString() is the spinner text.
 */
public class CompanyTypeModel {

    private int id;
    private String typeName;
    private List<SecondTypeBean> secondType;

    public int getId() {
        return id;
    }

    public List<SecondTypeBean> getSecondType() {
        return secondType;
    }

    @Override
    public String toString() {
        return typeName;
    }

    /**
     * 二级单位类型, element of secondType. toString() is the spinner text.
     */
    public static class SecondTypeBean {

        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return typeName;
        }
    }
}
