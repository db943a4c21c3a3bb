/*
 * Shared id-and-name category with a selected flag. Every field has a setter, so instances work
 * the same whether built in code or filled by parsing.
 */
package com.garledor.model;

/**
 * 通用分类（活动/商品/电影类型）。selected is UI state.
 */
public class CommonTypeModel {

    private int id;
    private String typeName;
    /**
     * Starts false on each new instance, so nothing is selected until a caller sets it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
