/*
 * Carries a reply with a message and an optional list of departments.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 加入公司的回复：公司设有部门时带部门列表
 */
public class JoinCompanyBean {

    private String code;
    private String message;
    /**
     * Each entry pairs an int id with a depName. The list may be null when there are no
     * departments.
     */
    private List<ListEntity> list;

    public String getMessage() {
        return message;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int id;
        private String depName;

        public int getId() {
            return id;
        }

        public String getDepName() {
            return depName;
        }
    }
}
