/*
 * Read-only upload result that exposes only the stored image URL.
 */
package com.garledor.model;

/**
 * 上传结果：data of /portal/uploadFile.
 */
public class ImageModel {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
