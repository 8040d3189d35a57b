/*
 * Read-only model of a list of applicant records, each with id, name, card number and type, phone,
 * relation, birthday, sex and an int commonState. Every value except commonState is a string, so
 * dates and codes arrive unparsed and callers must interpret them.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Answer of /applicantUser/findApplicantUserByUserId: the user's frequent applicants.
 */
public class ApplicantUserByUserBean {
    private List<ApplicantUserListBean> applicantUserList;

    public List<ApplicantUserListBean> getApplicantUserList() {
        return applicantUserList;
    }

    public static class ApplicantUserListBean {
        private String id;
        private String name;
        private String cardNo;
        private String tel;
        private String relation;
        private String cardType;
        private String birthday;
        private String sex;
        /**
         * An int flag that reads 0 when the field is absent from the parsed data.
         */
        private int commonState;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getTel() {
            return tel;
        }

        public String getRelation() {
            return relation;
        }

        public String getCardType() {
            return cardType;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public int getCommonState() {
            return commonState;
        }
    }
}
