/*
 * Holds the comparison-search reply: two product lists of one element type and a small user object
 * with birthday and sex strings.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 比价搜索：可比价产品、热门搜索、被保人信息
 */
public class SearchAndContrastBean {
    private int code;
    private String message;
    /**
     * Has the same element type as hotSearchList, so one adapter can show either list; each may be
     * null.
     */
    private List<InsuranceListBean> insurance2List;
    private List<InsuranceListBean> hotSearchList;
    /**
     * Null when absent; both of its fields are strings.
     */
    private InsuranceUserBean insuranceUser;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<InsuranceListBean> getInsurance2List() {
        return insurance2List;
    }

    public List<InsuranceListBean> getHotSearchList() {
        return hotSearchList;
    }

    public InsuranceUserBean getInsuranceUser() {
        return insuranceUser;
    }

    public static class InsuranceUserBean {
        private String birthday;
        private String sex;

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }
    }
}
