/*
 * Banner item built in code from either a drawable resource id or an image URL, plus a name and a
 * link. imgRes, name and url have no getters in this class.
 */
package com.garledor.model;

/**
 * 轮播图的一项（本地）。Only type 1 forwards clicks (BannerView), so type defaults to 1; callers that
 * want no clicks set 0.
 */
public class BannerModel {

    private int type = 1;
    private int imgRes;
    private String img;
    private String name;
    private String url;

    public BannerModel() {
    }

    /**
     * Sets only type and imgRes, leaving img, name and url null; pass 0 as type to stop click
     * forwarding.
     */
    public BannerModel(int type, int imgRes) {
        this.type = type;
        this.imgRes = imgRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
