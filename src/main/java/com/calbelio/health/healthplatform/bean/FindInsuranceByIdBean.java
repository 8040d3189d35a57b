/*
 * Read-only model of a product bought with beans: a code, a message and an ObjectBean with the
 * product's name, title, bean price, deadline, age range, images, purchase limits and counts, and
 * flags for which steps an order needs. The outer class, ObjectBean and IiListBean implement
 * Serializable, so the object can be passed on as one unit.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /insurance/findInsuranceById: a health-bean product.
 */
public class FindInsuranceByIdBean implements Serializable {
    private int code;
    private String message;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean implements Serializable {
        private String id;
        private String name;
        private String title;
        /**
         * The price in beans as an int; it reads 0 when the field is omitted.
         */
        private int beans;
        private int deadline;
        private String ageScope;
        private String bigPath;
        private String notifyPath;
        /**
         * Two limit and count pairs kept as ints, each of which defaults to 0 when absent.
         */
        private int mostCount;
        private int buyCount;
        private int thisMostCount;
        private int thisBuyCount;
        /**
         * Three int flags whose meaning per value is set by the code that reads them; each is 0
         * when absent.
         */
        private int isNeedApplicantUser;
        private int isNeedVerifyMobile;
        private int isNeedhealthNotify;
        private List<GpListBean> gpList;
        /**
         * Null when absent. It has the same name-only item shape as in FindInsurance2ByIdBean but
         * is declared separately, so the two types are not interchangeable.
         */
        private List<IiListBean> iiList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getBeans() {
            return beans;
        }

        public int getDeadline() {
            return deadline;
        }

        public String getAgeScope() {
            return ageScope;
        }

        public String getBigPath() {
            return bigPath;
        }

        public String getNotifyPath() {
            return notifyPath;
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

        public int getIsNeedApplicantUser() {
            return isNeedApplicantUser;
        }

        public int getIsNeedVerifyMobile() {
            return isNeedVerifyMobile;
        }

        public int getIsNeedhealthNotify() {
            return isNeedhealthNotify;
        }

        public List<GpListBean> getGpList() {
            return gpList;
        }

        public List<IiListBean> getIiList() {
            return iiList;
        }

        public static class IiListBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
