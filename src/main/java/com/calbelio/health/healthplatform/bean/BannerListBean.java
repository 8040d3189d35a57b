/*
 * Read-only banner record like ArticleBannerBean with an added type string; it is Serializable, so
 * it can be passed where Java serialization is required, such as Intent extras.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * 首页轮播图：图片、类型、关联id、链接、标题
 */
public class BannerListBean implements Serializable {
    private String id;
    private String name;
    private String type;
    private int otherId;
    private String url;
    private String title;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getOtherId() {
        return otherId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
