/*
 * Wraps a plain list of question strings, which is null when absent.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 健康告知的问题
 */
public class NotifyListBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
