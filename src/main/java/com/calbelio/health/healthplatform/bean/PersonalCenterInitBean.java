/*
 * Holds the parsed personal-center reply: a status code and one personal-info object holding
 * profile strings. Both classes are Serializable, so either the whole reply or just the info can
 * be passed on. Only birthday, certificate number and type, name and sex have setters, so those
 * five can be changed on a held instance while the rest stay as received.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * 个人中心初始化：个人信息（姓名、证件、公司、消息数……）
 */
public class PersonalCenterInitBean implements Serializable {

    private int code;
    /**
     * Null if the reply lacks it; check it before reading any profile field.
     */
    private PersonalInfoBean personalInfo;

    public int getCode() {
        return code;
    }

    public PersonalInfoBean getPersonalInfo() {
        return personalInfo;
    }

    public static class PersonalInfoBean implements Serializable {
        private String aboutUs;
        private String birthday;
        private String certificateName;
        private String certificateNo;
        private String certificateType;
        private String companyName;
        private String headPath;
        /**
         * A string, so parse it before comparing it with zero or adding to it.
         */
        private String messageCnt;
        private String name;
        private String nickName;
        private String serviceNumber;
        private String sex;

        public String getAboutUs() {
            return aboutUs;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * One of five setters; a change stays in this object, and nothing here sends it anywhere.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getHeadPath() {
            return headPath;
        }

        public String getMessageCnt() {
            return messageCnt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
