/*
 * Read-only model of a product detail response: a code and a message, a list of terms that each
 * have a text and a path, and an InsuranceBean with the product's display data. InsuranceBean
 * nests three lists: gpList holds coverage rows with name, money and description, iiList holds
 * further feature names, and tlList is a third list.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 产品详情：产品、保障、条款
 */
public class FindInsurance2ByIdBean {
    private int code;
    private String message;
    private List<TermListBean> termList;
    /**
     * Null when the response lacks the object, so check it before reading product fields.
     */
    private InsuranceBean insurance;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<TermListBean> getTermList() {
        return termList;
    }

    public InsuranceBean getInsurance() {
        return insurance;
    }

    public static class InsuranceBean {
        private String id;
        private String name;
        /**
         * An int, unlike most fields here; it stays 0 when the response omits it, so an absent
         * value reads the same as an explicit 0.
         */
        private int forSale;
        private String ganTanHao;
        private String bigPath;
        private String smallSmallPath;
        /**
         * Price and its suffix are separate strings, so a display joins them and any arithmetic
         * needs parsing first.
         */
        private String price;
        private String priceSuffix;
        private String notify;
        /**
         * Both the product and each TermListBean carry an item text with an itemPath, so one
         * product-level term and a list of terms can exist side by side.
         */
        private String item;
        private String itemPath;
        private String notifyPath;
        private String redirectUrl;
        private String wenXinTiShi;
        private String companyLogo;
        private String company;
        private String title;
        private String deadline;
        private String ageScope;
        /**
         * Each list stays null, not empty, when the response omits it, so check it before
         * iterating or handing it to an adapter.
         */
        private List<GpListBean> gpList;
        private List<IiListBean> iiList;
        private List<TlListBean> tlList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getForSale() {
            return forSale;
        }

        public String getGanTanHao() {
            return ganTanHao;
        }

        public String getBigPath() {
            return bigPath;
        }

        public String getSmallSmallPath() {
            return smallSmallPath;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceSuffix() {
            return priceSuffix;
        }

        public String getNotify() {
            return notify;
        }

        public String getItem() {
            return item;
        }

        public String getItemPath() {
            return itemPath;
        }

        public String getNotifyPath() {
            return notifyPath;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getWenXinTiShi() {
            return wenXinTiShi;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompany() {
            return company;
        }

        public String getTitle() {
            return title;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getAgeScope() {
            return ageScope;
        }

        public List<GpListBean> getGpList() {
            return gpList;
        }

        public List<IiListBean> getIiList() {
            return iiList;
        }

        public List<TlListBean> getTlList() {
            return tlList;
        }

        public static class GpListBean {
            private String name;
            private String money;
            private String description;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * Holds only a name, so a caller that wants plain strings, such as a list adapter of
         * Strings, must map these objects to their names first.
         */
        public static class IiListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    public static class TermListBean {
        private String item;
        private String itemPath;

        public String getItem() {
            return item;
        }

        public String getItemPath() {
            return itemPath;
        }
    }
}
