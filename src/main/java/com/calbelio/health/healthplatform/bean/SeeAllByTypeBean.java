/*
 * Holds one type's products as a code, a message and a list of an empty subclass of the top-level
 * InsListBean, named by its full package because the simple name here refers to itself.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 某一险种的产品
 */
public class SeeAllByTypeBean {
    private int code;
    private String message;
    private List<InsListBean> insList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<InsListBean> getInsList() {
        return insList;
    }

    public static class InsListBean extends com.calbelio.health.healthplatform.bean.InsListBean {
    }
}
