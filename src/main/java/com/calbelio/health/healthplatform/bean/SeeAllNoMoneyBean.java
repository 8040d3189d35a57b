/*
 * Holds grouped exchange products: a code and message, the user's bean total as text, and named
 * groups that each list items with an image path, name, tags, state and bean price.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 健康豆兑换的产品，按来源分组
 */
public class SeeAllNoMoneyBean {
    private int code;
    private String message;
    /**
     * A String here, so parse it, and each item's beans, before comparing the two.
     */
    private String beans;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBeans() {
        return beans;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private List<InsuranceTypeListBean> insuranceTypeList;

        public String getName() {
            return name;
        }

        public List<InsuranceTypeListBean> getInsuranceTypeList() {
            return insuranceTypeList;
        }

        public static class InsuranceTypeListBean {
            private String id;
            private String bigPath;
            private String name;
            /**
             * A single string; any split into separate tags is left to the caller.
             */
            private String tags;
            /**
             * An int that is 0 when missing, so an absent state looks the same as state 0.
             */
            private int state;
            private String beans;

            public String getId() {
                return id;
            }

            public String getBigPath() {
                return bigPath;
            }

            public String getName() {
                return name;
            }

            public String getTags() {
                return tags;
            }

            public int getState() {
                return state;
            }

            public String getBeans() {
                return beans;
            }
        }
    }
}
