/*
 * Holds one policy detail plus a String code, in the same shape as OrderDetailBean. An outer
 * holder wraps a detail entity made of String fields, which carries a nested InsuranceListEntity
 * list with double cost and quota. No class here implements Serializable. Accessors store and
 * return values unchanged, so any field not set stays null, or 0.0 for the doubles.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

public class PolicyDetailBean {

    /**
     * Null until setPolicyDetail runs, so check getPolicyDetail() before touching any nested
     * field.
     */
    private PolicyDetailEntity policyDetail;
    private String code;

    public void setPolicyDetail(PolicyDetailEntity policyDetail) {
        this.policyDetail = policyDetail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PolicyDetailEntity getPolicyDetail() {
        return policyDetail;
    }

    public String getCode() {
        return code;
    }

    public static class PolicyDetailEntity {

        private String insuranceName;
        /**
         * insuranceName, insuranceCompanyName and companyName are three independent Strings;
         * setting one leaves the others as they were.
         */
        private String insuranceCompanyName;
        private String staffOrderId;
        /**
         * policyId and policyNo are separate Strings. Nothing here ties one to the other or checks
         * either for uniqueness.
         */
        private String policyId;
        private String policyNo;
        private String allotQuota;
        private String usingQuota;
        private String companyName;
        /**
         * Set independently of certificateType and never derived from it, so the two can disagree
         * if a caller updates only one.
         */
        private String certificateTypeDisp;
        private String productDesc;
        private String insuredName;
        private String certificateType;
        private String certificateNo;
        /**
         * limitStart and limitEnd are text with no format or ordering check, so an end earlier
         * than the start is stored as given.
         */
        private String limitStart;
        private String limitEnd;
        /**
         * A policy-level typeName, separate from each InsuranceListEntity's own typeName; the two
         * are not kept in step.
         */
        private String typeName;
        private List<InsuranceListEntity> insuranceList;

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public void setInsuranceCompanyName(String insuranceCompanyName) {
            this.insuranceCompanyName = insuranceCompanyName;
        }

        public void setLimitStart(String limitStart) {
            this.limitStart = limitStart;
        }

        public void setLimitEnd(String limitEnd) {
            this.limitEnd = limitEnd;
        }

        public void setInsuredName(String insuredName) {
            this.insuredName = insuredName;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setAllotQuota(String allotQuota) {
            this.allotQuota = allotQuota;
        }

        public void setUsingQuota(String usingQuota) {
            this.usingQuota = usingQuota;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setStaffOrderId(String staffOrderId) {
            this.staffOrderId = staffOrderId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCertificateTypeDisp(String certificateTypeDisp) {
            this.certificateTypeDisp = certificateTypeDisp;
        }

        /**
         * Stores the caller's list reference without copying it, so outside changes to that list
         * show through getInsuranceList.
         */
        public void setInsuranceList(List<InsuranceListEntity> insuranceList) {
            this.insuranceList = insuranceList;
        }

        public String getPolicyId() {
            return policyId;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getInsuranceCompanyName() {
            return insuranceCompanyName;
        }

        public String getLimitStart() {
            return limitStart;
        }

        public String getLimitEnd() {
            return limitEnd;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getAllotQuota() {
            return allotQuota;
        }

        public String getUsingQuota() {
            return usingQuota;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getStaffOrderId() {
            return staffOrderId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCertificateTypeDisp() {
            return certificateTypeDisp;
        }

        public List<InsuranceListEntity> getInsuranceList() {
            return insuranceList;
        }

        /**
         * Field for field the same as OrderDetailBean's InsuranceListEntity but a different type,
         * so code that handles both must treat them separately or convert element by element.
         */
        public static class InsuranceListEntity {

            private String typeId;
            private String typeName;
            private String typeExplain;
            private String unit;
            private double cost;
            /**
             * quota here is a double, while the detail's allotQuota and usingQuota are Strings.
             * Combining them means parsing the Strings first.
             */
            private double quota;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setTypeExplain(String typeExplain) {
                this.typeExplain = typeExplain;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public void setQuota(double quota) {
                this.quota = quota;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeExplain() {
                return typeExplain;
            }

            public double getCost() {
                return cost;
            }

            /**
             * Returns 0.0 if never set, which cannot be told apart from a quota explicitly set to
             * zero.
             */
            public double getQuota() {
                return quota;
            }
        }
    }
}
