/*
 * Carries a certification lookup reply. It holds top-level code, returnCode and existsFlg values,
 * an optional authenticationInfo record and a list of certificate types, each typed to match the
 * JSON keys in the samples. The outer class and both nested classes implement Serializable, so a
 * whole reply, list included, can be put into a Bundle or Intent extra. Any nested type added as a
 * field must also be Serializable, or serializing the reply throws NotSerializableException.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

public class CertificationIdBean implements Serializable {

    /**
     * code : 10000
     * certificateTypeList : [{"code":"E01","name":"身份证"},{"code":"E02","name":"出生证"},{"code":"E09","name":"国外护照"},{"code":"E11","name":"首次申领居住证"},{"code":"E29","name":"台湾居民通行证"},{"code":"E30","name":"港澳台居民居住证"},{"code":"E34","name":"港澳居民来往内地通行证"},{"code":"E99","name":"其他"}]
     * returnCode : 104
     * existsFlg : byzChecked
     */

    private int code;
    /**
     * This key is absent from the top-level sample. It stays null when the reply leaves it out, so
     * callers must null-check it before reading.
     */
    private AuthenticationInfoBean authenticationInfo;
    /**
     * The int fields code and returnCode read 0 when their key is missing, which cannot be told
     * apart from a real zero.
     */
    private int returnCode;
    /**
     * Kept as the raw string from the reply, such as the sample's byzChecked. No set of allowed
     * values is defined here.
     */
    private String existsFlg;
    /**
     * Null rather than empty when the key is absent. The sample reply holds eight entries.
     */
    private List<CertificateTypeListBean> certificateTypeList;

    public String getExistsFlg() {
        return existsFlg;
    }

    public void setExistsFlg(String existsFlg) {
        this.existsFlg = existsFlg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public AuthenticationInfoBean getAuthenticationInfo() {
        return authenticationInfo;
    }

    public void setAuthenticationInfo(AuthenticationInfoBean authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CertificateTypeListBean> getCertificateTypeList() {
        return certificateTypeList;
    }

    public void setCertificateTypeList(List<CertificateTypeListBean> certificateTypeList) {
        this.certificateTypeList = certificateTypeList;
    }

    /**
     * Mixes types. age is an int, but allotQuota is a String even though the sample shows 1990, so
     * it must be parsed before any arithmetic.
     */
    public static class AuthenticationInfoBean implements Serializable {
        /**
         * medicalFlg : 1
         * selfSelectEnd : 2010-08-31
         * insuranceId : TEST
         * age : 39
         * companyId : Leaf-2365
         * allotQuota : 1990
         * checkResultCode : "REPEAT_INSURANCE_ID"
         * companyOrderId : ya001
         * staffSelecedFlg : 5
         * staffOrderId : EB030812149701591619
         */

        private String medicalFlg;
        private String selfSelectEnd;
        /**
         * mobileNo, certificateNo, employeeName, employeeId and companyName do not appear in the
         * sample above, but they are filled the same way and stay null when absent.
         */
        private String mobileNo;
        private String insuranceId;
        private String certificateNo;
        private String employeeName;
        private String employeeId;
        /**
         * The only int in this record, so a missing age reads as 0.
         */
        private int age;
        private String companyName;
        private String companyId;
        private String allotQuota;
        /**
         * The sample shows this value in quotes, so it is held and compared as text.
         */
        private String checkResultCode;
        private String companyOrderId;
        private String staffSelecedFlg;
        private String staffOrderId;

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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getAllotQuota() {
            return allotQuota;
        }

        public void setAllotQuota(String allotQuota) {
            this.allotQuota = allotQuota;
        }

        public String getSelfSelectEnd() {
            return selfSelectEnd;
        }

        public void setSelfSelectEnd(String selfSelectEnd) {
            this.selfSelectEnd = selfSelectEnd;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getCompanyOrderId() {
            return companyOrderId;
        }

        public void setCompanyOrderId(String companyOrderId) {
            this.companyOrderId = companyOrderId;
        }

        public String getInsuranceId() {
            return insuranceId;
        }

        public void setInsuranceId(String insuranceId) {
            this.insuranceId = insuranceId;
        }

        public String getStaffSelecedFlg() {
            return staffSelecedFlg;
        }

        public void setStaffSelecedFlg(String staffSelecedFlg) {
            this.staffSelecedFlg = staffSelecedFlg;
        }

        public String getCheckResultCode() {
            return checkResultCode;
        }

        public void setCheckResultCode(String checkResultCode) {
            this.checkResultCode = checkResultCode;
        }

        public String getMedicalFlg() {
            return medicalFlg;
        }

        public void setMedicalFlg(String medicalFlg) {
            this.medicalFlg = medicalFlg;
        }

    }

    /**
     * One code and name pair from the type list, such as code E01 with its name in the sample. The
     * list keeps whatever order the reply gives.
     */
    public static class CertificateTypeListBean implements Serializable {
        /**
         * code : E01
         * name : 身份证
         */

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
