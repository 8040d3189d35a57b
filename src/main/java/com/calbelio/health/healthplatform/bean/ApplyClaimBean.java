/*
 * Mutable model of a claim: who reports it and their mobile number, the policy number, the insured
 * person's name, whether the claim is the reporter's own, free-text claim details, and the
 * certificate type and number. Callers fill it through setters. Every field is a String, isSelf
 * included, so that flag travels as text, and any field left unset stays null.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * A claim as /personalCenter/applyClaim takes it (claimJsonString).
 */
public class ApplyClaimBean {
    private String informantName;
    private String informantMobile;
    private String policyNumber;
    private String insuredName;
    /**
     * A String, not a boolean; the values it takes are decided by whoever sets it.
     */
    private String isSelf;
    private String claimInfo;
    private String certificateType;
    private String certificateNo;

    public String getInformantName() {
        return informantName;
    }

    public void setInformantName(String informantName) {
        this.informantName = informantName;
    }

    public String getInformantMobile() {
        return informantMobile;
    }

    public void setInformantMobile(String informantMobile) {
        this.informantMobile = informantMobile;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getClaimInfo() {
        return claimInfo;
    }

    public void setClaimInfo(String claimInfo) {
        this.claimInfo = claimInfo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }
}
