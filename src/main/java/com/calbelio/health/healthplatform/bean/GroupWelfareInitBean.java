/*
 * Carries the group-welfare start data: the page selector code plus the employee's identity and
 * order fields. Unlike most beans here it has setters for every field. That lets code build or
 * change it directly, and being Serializable it can be handed on whole. Nothing here checks that
 * code stays in 1..5, so a caller setting it must keep that range itself.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * 团险福利初始化：code 1..5 决定显示的页面，其余为员工信息
 */
public class GroupWelfareInitBean implements Serializable {

    private int code;
    private String name;
    private String certificateNo;
    /**
     * Certificate type and number are separate Strings, so callers must keep them in step:
     * changing the type without the number leaves a mismatched pair.
     */
    private String certificateType;
    private String staffMobileNo;
    private String employeeId;
    /**
     * staffOrderId and companyId are Strings, so an id such as "0012" keeps its leading zeros.
     */
    private String staffOrderId;
    private String companyId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getStaffMobileNo() {
        return staffMobileNo;
    }

    public void setStaffMobileNo(String staffMobileNo) {
        this.staffMobileNo = staffMobileNo;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getStaffOrderId() {
        return staffOrderId;
    }

    public void setStaffOrderId(String staffOrderId) {
        this.staffOrderId = staffOrderId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
