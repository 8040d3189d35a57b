/*
 * Carries only the list of saved persons, with no code or message field, so this type alone cannot
 * tell success from failure. The list may be null.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 用户保存的常用被保险人
 */
public class InsuranceUserListByUserBean {
    private List<ApplicantUserListBean> applicantUserList;

    public List<ApplicantUserListBean> getApplicantUserList() {
        return applicantUserList;
    }

    /**
     * One saved person. All identity fields are Strings, so a card number keeps its leading zeros.
     */
    public static class ApplicantUserListBean {
        private String id;
        private String name;
        private String tel;
        private String cardNo;
        private String email;
        private String birthday;
        private String cardType;
        private String sex;
        /**
         * The only int here, so a missing value reads as 0.
         */
        private int commonState;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCardType() {
            return cardType;
        }

        public String getSex() {
            return sex;
        }

        public int getCommonState() {
            return commonState;
        }
    }
}
