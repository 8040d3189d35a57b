/*
 * Carries a team-insurance detail response: a status code and message, the insurance summary in
 * TeamInsuranceBean, and two lists of terms and guarantees. All classes are Serializable, so the
 * whole response can be passed on as one object. TeamInsuranceBean alone has setters, for
 * timeState and orderNo, so a caller can change those two fields in place after the response
 * arrives. Every other field is read-only from this file.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 团险详情
 */
public class FindTeamInsuranceByIdBean implements Serializable {
    private int code;
    private String message;
    private TeamInsuranceBean teamInsurance;
    private List<TermListBean> termList;
    /**
     * The element type is the nested GpListBean below, not the package-level one: here money is a
     * String and there is no path.
     */
    private List<GpListBean> gpList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TeamInsuranceBean getTeamInsurance() {
        return teamInsurance;
    }

    public List<TermListBean> getTermList() {
        return termList;
    }

    public List<GpListBean> getGpList() {
        return gpList;
    }

    /**
     * Prices, deadline and discount are Strings, so any arithmetic on them needs parsing first. A
     * price of "12.50" stays text until the caller converts it.
     */
    public static class TeamInsuranceBean implements Serializable {
        private String id;
        private String name;
        private String price;
        private String oldPrice;
        private String teamInsStateTitle;
        private String teamInsStateView;
        /**
         * An int state for the button. Its meaning is not defined in this class, and only a
         * missing value defaults to 0.
         */
        private int buttonState;
        /**
         * A long, so epoch-millisecond sized values fit without overflow, which an int could not
         * promise.
         */
        private long timeState;
        private String bigPath;
        private String companyLogo;
        private String company;
        private String deadline;
        private String ageScope;
        private String rule;
        private String notify;
        private String notifyPath;
        private String item;
        private String itemPath;
        /**
         * An int flag here, while FindInsuranceByIdNewBean.ObjectBean holds a field of the same
         * name as a String.
         */
        private int isNeedhealthNotify;
        private String orderNo;
        private String discount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getTeamInsStateTitle() {
            return teamInsStateTitle;
        }

        public String getTeamInsStateView() {
            return teamInsStateView;
        }

        public int getButtonState() {
            return buttonState;
        }

        public long getTimeState() {
            return timeState;
        }

        /**
         * Takes a boxed Long and unboxes it into the primitive field. Passing null therefore
         * throws a NullPointerException instead of storing null.
         */
        public void setTimeState(Long timeState) {
            this.timeState = timeState;
        }

        public String getBigPath() {
            return bigPath;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompany() {
            return company;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getAgeScope() {
            return ageScope;
        }

        public String getRule() {
            return rule;
        }

        public String getNotify() {
            return notify;
        }

        public String getNotifyPath() {
            return notifyPath;
        }

        public String getItem() {
            return item;
        }

        public String getItemPath() {
            return itemPath;
        }

        public int getIsNeedhealthNotify() {
            return isNeedhealthNotify;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * The only String setter in this response, so orderNo can be filled in after the detail
         * has loaded.
         */
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDiscount() {
            return discount;
        }
    }

    /**
     * One term entry: a title in item and a path in itemPath.
     */
    public static class TermListBean implements Serializable {
        private String item;
        private String itemPath;

        public String getItem() {
            return item;
        }

        public String getItemPath() {
            return itemPath;
        }
    }

    /**
     * Shadows the package-level GpListBean inside this class. Here money is a String, so "100"
     * must be parsed before it can be added to other sums.
     */
    public static class GpListBean implements Serializable {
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
}
