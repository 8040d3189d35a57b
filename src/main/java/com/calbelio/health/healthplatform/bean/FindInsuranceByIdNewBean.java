/*
 * Carries one health-bean product detail response: a status code and message, the user's bean
 * balance, a state value and an ObjectBean that holds the product itself. Every class here has
 * only getters, so nothing in this file writes a field. Fields are set from outside by reflection
 * or keep the Java defaults: 0 for ints, null for strings and lists. Read getCode() before
 * getObject(), because object and the lists inside it may be null.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康豆产品详情：余额、限购状态、产品
 */
public class FindInsuranceByIdNewBean implements Serializable {
    private int code;
    private String message;
    /**
     * Top-level balance, separate from ObjectBean.beans, which belongs to the product; a missing
     * value reads as 0, not null.
     */
    private int beans;
    private int state;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getBeans() {
        return beans;
    }

    public int getState() {
        return state;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * Holds the product detail. Because ObjectBean declares no nested GpListBean, gpList uses the
     * package-level GpListBean, whose money is an int.
     */
    public static class ObjectBean implements Serializable {
        private String id;
        private String name;
        private String bigPath;
        private int beans;
        private String notify;
        private String item;
        private String itemPath;
        private String notifyPath;
        private String wenXinTiShi;
        private String companyLogo;
        private String company;
        private String title;
        /**
         * The two pairs, mostCount/buyCount and thisMostCount/thisBuyCount, are independent ints.
         * Nothing here compares them, so any limit check such as buyCount < mostCount is up to the
         * caller.
         */
        private int mostCount;
        private int buyCount;
        private int thisMostCount;
        private int thisBuyCount;
        /**
         * Here deadline is an int, while FindTeamInsuranceByIdBean.TeamInsuranceBean holds a
         * deadline as a String.
         */
        private int deadline;
        private String ageScope;
        private List<GpListBean> gpList;
        private List<IiListBean> iiList;
        private List<TlListBean> tlList;
        /**
         * Both flags are Strings here, while GxPlicyDescBean.InsuranceBean holds
         * isNeedApplicantUser as an int. Test them with equals on text, not with ==.
         */
        private String isNeedApplicantUser;
        private String isNeedhealthNotify;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBigPath() {
            return bigPath;
        }

        public int getBeans() {
            return beans;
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

        public int getMostCount() {
            return mostCount;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public int getThisMostCount() {
            return thisMostCount;
        }

        public int getThisBuyCount() {
            return thisBuyCount;
        }

        public int getDeadline() {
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

        public String getIsNeedApplicantUser() {
            return isNeedApplicantUser;
        }

        public String getIsNeedhealthNotify() {
            return isNeedhealthNotify;
        }

        /**
         * Each entry carries only a name.
         */
        public static class IiListBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
