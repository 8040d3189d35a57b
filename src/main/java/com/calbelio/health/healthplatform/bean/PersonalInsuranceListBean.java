/*
 * Holds a reply of grouped exchange items: a string code and message, the user's bean count, and
 * groups that each have a name, an image path, a banner list and an item list. The bean count is
 * an int at the top but a string on each item, so compare them only after parsing the item's
 * value.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Insurance types to exchange for health beans, grouped, with the banner of the first group.
 */
public class PersonalInsuranceListBean {

    /**
     * A String here, unlike the int codes of most replies, so test it with equals.
     */
    private String code;
    private String message;
    /** The user's health beans. */
    private int beans;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getBeans() {
        return beans;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String namePath;
        /**
         * Each group carries its own banner list, which may be null or empty for that group.
         */
        private List<BannerListBean> bannerList;
        private List<InsuranceTypeListBean> insuranceTypeList;

        public String getName() {
            return name;
        }

        public String getNamePath() {
            return namePath;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<InsuranceTypeListBean> getInsuranceTypeList() {
            return insuranceTypeList;
        }

        public static class BannerListBean {
            /** The banner image's address. */
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class InsuranceTypeListBean {
            private String id;
            private String name;
            private String description;
            private String smallPath;
            private String price;
            /**
             * Text, so parse it first: for example, turn "200" into 200 before comparing it with
             * an int balance of 150.
             */
            private String beans;
            /** 0 can be exchanged, 1 bought, 2 one of the same kind chosen. */
            private int state;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getSmallPath() {
                return smallPath;
            }

            public String getPrice() {
                return price;
            }

            public String getBeans() {
                return beans;
            }

            public int getState() {
                return state;
            }
        }
    }
}
