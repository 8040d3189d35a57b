/*
 * Read-only article record with an int id, a link, a title, an image path and a summary; each
 * field stays null, or 0 for the id, unless parsing fills it.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * One article of the articles' lists (insurance class, shared orders, recommendations).
 */
public class ArticleBean {
    private int id;
    private String url;
    private String title;
    private String imgPath;
    private String summary;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getSummary() {
        return summary;
    }
}
