package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * Personal-center init response: service phone, about-us page, unread count and the user's profile.
 */
public class PersonalCenterInitBean implements Serializable {

    private int code;
    private String message;
    private PersonalInfoBean personalInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PersonalInfoBean getPersonalInfo() {
        return personalInfo;
    }

    public static class PersonalInfoBean implements Serializable {
        private String serviceNumber;
        private String aboutUs;
        /** "0" when there is no unread message. */
        private String messageCnt;
        private String name;
        private String nickName;
        private String sex;
        private String birthday;
        /** "1" is the ID card. */
        private String certificateType;
        private String certificateName;
        private String certificateNo;
        private String headPath;
        private String companyName;

        public PersonalInfoBean() {
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public String getAboutUs() {
            return aboutUs;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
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

        public String getHeadPath() {
            return headPath;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
