/*
 * Read-only banner record with a string id, name, title and URL, plus an int otherId that reads 0
 * when absent.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * One banner above an articles' list.
 */
public class ArticleBannerBean {
    private String id;
    private String name;
    private int otherId;
    private String url;
    private String title;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
