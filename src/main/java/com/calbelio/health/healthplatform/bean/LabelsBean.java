/*
 * Groups a code string, an item id, a condition flag string, one ConditionEntity, one
 * UserInfoEntity and a list of LabelsEntity entries into a single mutable object. The nested types
 * are static classes, so each can be built on its own without an outer instance and then handed to
 * the outer holder through its setter. Every accessor only stores or returns a reference. None
 * copies, validates or derives anything, so an object filled piece by piece can hold any mix of
 * null parts.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable response holder. ConditionEntity, UserInfoEntity and LabelsEntity are
 * serializable as well.
 */
public class LabelsBean implements Serializable {
    /**
     * Nested parts are held by reference, and a setter call drops the previous one. Nothing here
     * links condition.userId to userInfo.id.
     */
    private ConditionEntity condition;
    /**
     * Here code is a String, while LikesBean keeps its code as an int, so code reading both cannot
     * compare them the same way.
     */
    private String code;
    private UserInfoEntity userInfo;
    /**
     * A String rather than a boolean, so its allowed values are whatever the producer sends; this
     * class does not check them.
     */
    private String conditionFlg;
    private String itemId;
    /**
     * For the whole object to serialize, the List implementation passed in must itself be
     * serializable, as ArrayList is. The declared type List does not guarantee that.
     */
    private List<LabelsEntity> labels;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getConditionFlg() {
        return conditionFlg;
    }

    public void setConditionFlg(String conditionFlg) {
        this.conditionFlg = conditionFlg;
    }

    public void setCondition(ConditionEntity condition) {
        this.condition = condition;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Stores the caller's list itself, not a copy, so items later added to or removed from that
     * list show through getLabels.
     */
    public void setLabels(List<LabelsEntity> labels) {
        this.labels = labels;
    }

    public ConditionEntity getCondition() {
        return condition;
    }

    public String getCode() {
        return code;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Returns null until setLabels has been called, so callers must check for null before
     * iterating.
     */
    public List<LabelsEntity> getLabels() {
        return labels;
    }

    /**
     * Every field is a String, including those whose names suggest amounts or counts. Numeric use
     * needs parsing by the caller, and any field never set is null.
     */
    public static class ConditionEntity implements Serializable {

        private String accidentQuota;
        /**
         * Text with no format enforced; comparing dates or working out an age needs parsing
         * outside this class.
         */
        private String birthDay;
        private String children;
        private String customLabel;
        private String elderly;
        private String householdExpense;
        private String householdIncome;
        private String id;
        private String lifeQuota;
        private String loanStatus;
        private String monthRepay;
        private String otherInsuranceStatus;
        private String personalIncome;
        private String remnantLoanYears;
        /**
         * ConditionEntity and UserInfoEntity each keep their own sex and birthDay fields, and
         * nothing here keeps the two in step.
         */
        private String sex;
        private String socialSecurityStatus;
        private String userId;
        private String heavyIllnessQuota;
        private String area;

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setElderly(String elderly) {
            this.elderly = elderly;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public void setSocialSecurityStatus(String socialSecurityStatus) {
            this.socialSecurityStatus = socialSecurityStatus;
        }

        public void setOtherInsuranceStatus(String otherInsuranceStatus) {
            this.otherInsuranceStatus = otherInsuranceStatus;
        }

        public void setHeavyIllnessQuota(String heavyIllnessQuota) {
            this.heavyIllnessQuota = heavyIllnessQuota;
        }

        public void setAccidentQuota(String accidentQuota) {
            this.accidentQuota = accidentQuota;
        }

        public void setLifeQuota(String lifeQuota) {
            this.lifeQuota = lifeQuota;
        }

        public void setHouseholdIncome(String householdIncome) {
            this.householdIncome = householdIncome;
        }

        public void setPersonalIncome(String personalIncome) {
            this.personalIncome = personalIncome;
        }

        public void setHouseholdExpense(String householdExpense) {
            this.householdExpense = householdExpense;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }

        public void setMonthRepay(String monthRepay) {
            this.monthRepay = monthRepay;
        }

        public void setRemnantLoanYears(String remnantLoanYears) {
            this.remnantLoanYears = remnantLoanYears;
        }

        public void setCustomLabel(String customLabel) {
            this.customLabel = customLabel;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getSex() {
            return sex;
        }

        public String getArea() {
            return area;
        }

        public String getElderly() {
            return elderly;
        }

        public String getChildren() {
            return children;
        }

        public String getSocialSecurityStatus() {
            return socialSecurityStatus;
        }

        public String getOtherInsuranceStatus() {
            return otherInsuranceStatus;
        }

        public String getHeavyIllnessQuota() {
            return heavyIllnessQuota;
        }

        public String getAccidentQuota() {
            return accidentQuota;
        }

        public String getLifeQuota() {
            return lifeQuota;
        }

        public String getHouseholdIncome() {
            return householdIncome;
        }

        public String getPersonalIncome() {
            return personalIncome;
        }

        public String getHouseholdExpense() {
            return householdExpense;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public String getMonthRepay() {
            return monthRepay;
        }

        public String getRemnantLoanYears() {
            return remnantLoanYears;
        }

        public String getCustomLabel() {
            return customLabel;
        }
    }

    /**
     * As in ConditionEntity, all fields are Strings. Age is not derived from birthDay here, and
     * setting one does not update the other.
     */
    public static class UserInfoEntity implements Serializable{

        private String id;
        private String loginName;
        private String name;
        private String certificateType;
        private String certificateNo;
        private String passWord;
        private String sex;
        /**
         * As a String, "9" sorts after "10" in string order, so numeric ordering by age needs
         * parsing first.
         */
        private String age;
        private String userType;
        private String status;
        private String organizationId;
        /**
         * Text with no enforced format, like the date fields in ConditionEntity.
         */
        private String createDate;
        private String phone;
        private String companyCode;
        private String filePath;
        private String depId;
        private String birthDay;
        private String nickName;
        private String linkUserId;

        public void setId(String id) {
            this.id = id;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setDepId(String depId) {
            this.depId = depId;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setLinkUserId(String linkUserId) {
            this.linkUserId = linkUserId;
        }

        public String getId() {
            return id;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getName() {
            return name;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getPassWord() {
            return passWord;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getUserType() {
            return userType;
        }

        public String getStatus() {
            return status;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getDepId() {
            return depId;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Each getter in this class returns null for any field never set, since no constructor or
         * initializer assigns a default.
         */
        public String getLinkUserId() {
            return linkUserId;
        }
    }

    /**
     * Serializable, like the other nested types.
     */
    public static class LabelsEntity implements Serializable {

        private String code;
        private String name;
        /**
         * A boxed Boolean with three states: null until setCk is called, then TRUE or FALSE.
         * Unboxing it while null, as in if (entity.getCk()), throws NullPointerException.
         */
        private Boolean ck ;

        /**
         * Returns the boxed value as stored. Boolean.TRUE.equals(getCk()) yields a plain boolean
         * that treats null as false.
         */
        public Boolean getCk() {
            return ck;
        }

        public void setCk(Boolean ck) {
            this.ck = ck;
        }

        /**
         * Stored as given; nothing stops two entries in the labels list from sharing the same
         * code.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns null if setName was never called, as with code.
         */
        public String getName() {
            return name;
        }
    }
}
