/*
 * Holds the parsed orders reply: a code and message wrapping one order-info object that splits the
 * orders into three lists sharing one entry type. Entries are read-only except for timeState,
 * which has the only setter.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Answer of /personalCenter/myOrderNew: the user's orders by status.
 */
public class MyOrderBean {
    private int code;
    private String message;
    /**
     * Null if the reply lacks the object, and then none of the three lists can be reached, so
     * guard before calling its getters.
     */
    private OrderInfoBean orderInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {
        private String employeeId;
        /**
         * The submitted, revoked and completed lists share one entry type, so one row renderer
         * fits all three; each list may be null on its own.
         */
        private List<SubmitOrderListBean> submitOrderList;
        private List<SubmitOrderListBean> revokeOrderList;
        private List<SubmitOrderListBean> completeList;

        public String getEmployeeId() {
            return employeeId;
        }

        public List<SubmitOrderListBean> getSubmitOrderList() {
            return submitOrderList;
        }

        public List<SubmitOrderListBean> getRevokeOrderList() {
            return revokeOrderList;
        }

        public List<SubmitOrderListBean> getCompleteList() {
            return completeList;
        }

        public static class SubmitOrderListBean {
            private String orderId;
            private String type;
            private String productId;
            private String orderName;
            private String selfSelectEnd;
            private String orderTime;
            /**
             * A boxed Long, so it is null when absent, and unboxing it to long then throws
             * NullPointerException; the setter lets the value be replaced in place on the entry.
             */
            private Long timeState;

            public String getOrderId() {
                return orderId;
            }

            public String getType() {
                return type;
            }

            public String getProductId() {
                return productId;
            }

            public String getOrderName() {
                return orderName;
            }

            public String getSelfSelectEnd() {
                return selfSelectEnd;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public Long getTimeState() {
                return timeState;
            }

            public void setTimeState(Long timeState) {
                this.timeState = timeState;
            }
        }
    }
}
