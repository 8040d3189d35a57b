/*
 * Read-only model of one order: code, message, order number, name, time, price and the list of
 * services it includes, each by name.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Answer of /healthOrder/findHealthOrderById: one health-service order.
 */
public class FindHealthOrderByIdBean {
    private int code;
    private String message;
    private String orderNo;
    private String orderName;
    private String orderTime;
    /**
     * Price, like orderTime, is a string, so both are shown as received and must be parsed before
     * any arithmetic or date comparison.
     */
    private String price;
    private List<HealthServiceListBean> healthServiceList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPrice() {
        return price;
    }

    public List<HealthServiceListBean> getHealthServiceList() {
        return healthServiceList;
    }

    public static class HealthServiceListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
