package com.garledor.model;

/**
 * 版本信息：the whole body of /portal/help/getVersion (no envelope).
 */
public class VersionModel {

    private String version;

    public String getVersion() {
        return version;
    }
}
