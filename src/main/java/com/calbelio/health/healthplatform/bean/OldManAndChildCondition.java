/*
 * Collects one set of evaluation answers as string fields with a getter and setter each, so the
 * app fills it step by step rather than receiving it whole. Every value, including birthday,
 * budget and the three quotas, is kept as text, and any field that is never set stays null.
 * Because it is Serializable, the filled object can be passed as one value between steps.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * 老人/孩子测评的答案（Gson 后作为 evaluateStr 提交）
 */
public class OldManAndChildCondition implements Serializable {
    private String customLabel;
    /**
     * Stored as text in whatever format the setter receives; nothing here checks or parses it.
     */
    private String birthday;
    private String sex;
    private String area;
    private String budget;
    private String socialSecurityStatus;
    private String otherInsuranceStatus;
    /**
     * The three quota fields are plain strings too, so numeric checks such as range limits must
     * happen before they are set.
     */
    private String heavyIllnessQuota;
    private String accidentQuota;
    private String hospitalQuota;
    /**
     * A String here, while PersonBean keeps its userId as an int, so copying between them needs an
     * explicit conversion.
     */
    private String userId;

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getSocialSecurityStatus() {
        return socialSecurityStatus;
    }

    public void setSocialSecurityStatus(String socialSecurityStatus) {
        this.socialSecurityStatus = socialSecurityStatus;
    }

    public String getOtherInsuranceStatus() {
        return otherInsuranceStatus;
    }

    public void setOtherInsuranceStatus(String otherInsuranceStatus) {
        this.otherInsuranceStatus = otherInsuranceStatus;
    }

    public String getHeavyIllnessQuota() {
        return heavyIllnessQuota;
    }

    public void setHeavyIllnessQuota(String heavyIllnessQuota) {
        this.heavyIllnessQuota = heavyIllnessQuota;
    }

    public String getAccidentQuota() {
        return accidentQuota;
    }

    public void setAccidentQuota(String accidentQuota) {
        this.accidentQuota = accidentQuota;
    }

    public String getHospitalQuota() {
        return hospitalQuota;
    }

    public void setHospitalQuota(String hospitalQuota) {
        this.hospitalQuota = hospitalQuota;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
