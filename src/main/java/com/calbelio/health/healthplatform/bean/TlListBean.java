package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * 相关产品
 */
public class TlListBean implements Serializable {
    private String id;
    private String name;
    private String smallPath;
    private String tags;
    private String price;
    private String priceSuffix;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public String getTags() {
        return tags;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }
}
