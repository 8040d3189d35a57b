/*
 * One guarantee item, shared by product details in this package. money is an int, unlike the
 * String money in the nested GpListBean classes of other beans.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * 保障项目：名称、保额、说明、条款页
 */
public class GpListBean implements Serializable {
    private String name;
    private int money;
    private String description;
    private String path;
    private String pathTitle;

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getPathTitle() {
        return pathTitle;
    }
}
