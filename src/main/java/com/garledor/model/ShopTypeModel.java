/*
 * Read-only shop category holding an int id and a type name, set only by parsing.
 */
package com.garledor.model;

/**
 * 商家类型：data (list) of /portal/onlineShop/type/list.
 */
public class ShopTypeModel {

    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
