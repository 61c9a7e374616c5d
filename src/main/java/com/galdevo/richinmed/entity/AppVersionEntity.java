package com.galdevo.richinmed.entity;

import java.io.Serializable;

/**
 * The newest app version: Serializable so it can travel to the update dialog and DownloadService.
 */
public class AppVersionEntity implements Serializable {

    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    private String md5;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }
}
