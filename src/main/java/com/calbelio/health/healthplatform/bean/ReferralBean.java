/*
 * Holds a reply with a code, a message and a list whose elements add nothing to ArticleBean, so
 * each carries only the base fields.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 精算师：推荐文章
 */
public class ReferralBean {
    private int code;
    private String message;
    private List<ReferralListBean> referralList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ReferralListBean> getReferralList() {
        return referralList;
    }

    public static class ReferralListBean extends ArticleBean {
    }
}
