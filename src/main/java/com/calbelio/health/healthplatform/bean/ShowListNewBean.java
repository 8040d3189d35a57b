/*
 * Holds a code, a message, a banner list and a show list whose element types are empty subclasses
 * of the shared banner and article beans, so each element has only the base fields.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 精算师：晒单文章
 */
public class ShowListNewBean {
    private int code;
    private String message;
    private List<BannerListBean> bannerList;
    private List<ShowListBean> showList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<ShowListBean> getShowList() {
        return showList;
    }

    public static class BannerListBean extends ArticleBannerBean {
    }

    public static class ShowListBean extends ArticleBean {
    }
}
