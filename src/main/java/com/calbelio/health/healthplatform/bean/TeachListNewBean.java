/*
 * Holds a code, a message, a banner list and a teach list whose element types are empty subclasses
 * of the shared banner and article beans, so every element carries only the base fields.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 精算师：保险课堂文章
 */
public class TeachListNewBean {
    private int code;
    private String message;
    private List<BannerListBean> bannerList;
    private List<TeachListBean> teachList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<TeachListBean> getTeachList() {
        return teachList;
    }

    public static class BannerListBean extends ArticleBannerBean {
    }

    public static class TeachListBean extends ArticleBean {
    }
}
