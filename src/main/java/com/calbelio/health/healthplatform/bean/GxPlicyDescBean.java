/*
 * Carries one policy response: the insurance, its order, the applicant, the insured person and the
 * guarantee items. The outer class, InsuranceBean, InsuranceOrderBean and the nested GpListBean
 * are not Serializable. Only ApplicantUserBean and InsuranceUserBean are, so only those two can be
 * passed on by serialization on their own. No class has setters, and missing objects read as null.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /insuranceOrder/findInsuranceOrderById: one gift-insurance policy.
 */
public class GxPlicyDescBean {
    private int code;
    private String message;
    private InsuranceBean insurance;
    private InsuranceOrderBean insuranceOrder;
    private ApplicantUserBean applicantUser;
    private InsuranceUserBean insuranceUser;
    /**
     * The nested GpListBean below shadows the package-level one here. Its fields match, but it is
     * a separate type that does not implement Serializable.
     */
    private List<GpListBean> gpList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public InsuranceBean getInsurance() {
        return insurance;
    }

    public InsuranceOrderBean getInsuranceOrder() {
        return insuranceOrder;
    }

    public ApplicantUserBean getApplicantUser() {
        return applicantUser;
    }

    public InsuranceUserBean getInsuranceUser() {
        return insuranceUser;
    }

    public List<GpListBean> getGpList() {
        return gpList;
    }

    /**
     * Describes the insured product. way and isNeedApplicantUser are ints, while
     * FindInsuranceByIdNewBean.ObjectBean keeps isNeedApplicantUser as a String. beans is a String
     * here, where other responses use an int.
     */
    public static class InsuranceBean {
        private int way;
        private String notifyPath;
        private String name;
        private String beans;
        private int isNeedApplicantUser;

        public int getWay() {
            return way;
        }

        public String getNotifyPath() {
            return notifyPath;
        }

        public String getName() {
            return name;
        }

        public String getBeans() {
            return beans;
        }

        public int getIsNeedApplicantUser() {
            return isNeedApplicantUser;
        }
    }

    /**
     * Holds the order number, start and end dates as Strings, and an int insuranceState. The dates
     * are not parsed here, so comparing them needs parsing by the caller.
     */
    public static class InsuranceOrderBean {
        private String insuranceOrderNO;
        private String startDate;
        private String endDate;
        private int insuranceState;

        public String getInsuranceOrderNO() {
            return insuranceOrderNO;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getInsuranceState() {
            return insuranceState;
        }
    }

    /**
     * The applicant's identity as Strings. It has the same fields as InsuranceUserBean minus
     * email, but the two are unrelated types and cannot be swapped for each other.
     */
    public static class ApplicantUserBean implements Serializable {
        private String name;
        private String cardType;
        private String cardNo;
        private String sex;
        private String birthday;
        private String tel;

        public String getName() {
            return name;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getTel() {
            return tel;
        }
    }

    /**
     * The insured person, with the applicant's fields plus email. This matches the extra field
     * that InsuranceUser adds to PersonBean, but this class does not extend either.
     */
    public static class InsuranceUserBean implements Serializable {
        private String name;
        private String cardType;
        private String cardNo;
        private String sex;
        private String birthday;
        private String tel;
        private String email;

        public String getName() {
            return name;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Unlike the outer response, this element type is not Serializable; money is an int, as in the
     * package-level GpListBean.
     */
    public static class GpListBean {
        private String name;
        private int money;
        private String description;
        private String path;
        private String pathTitle;

        public String getName() {
            return name;
        }

        public int getMoney() {
            return money;
        }

        public String getDescription() {
            return description;
        }

        public String getPath() {
            return path;
        }

        public String getPathTitle() {
            return pathTitle;
        }
    }
}
