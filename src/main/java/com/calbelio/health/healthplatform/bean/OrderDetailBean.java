/*
 * Holds one order detail plus a String code, with the order's items kept as a list of
 * InsuranceListEntity. Unlike LabelsBean and LikesBean, none of these classes implements
 * Serializable, so writing an instance with ObjectOutputStream throws NotSerializableException.
 * Accessors only store and return values. The structure is filled in field by field, and any part
 * left unset stays null, or 0 for ints and 0.0 for doubles.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * Null until setOrderDetail is called, so getOrderDetail().getInsuranceList() needs a null
     * check at both steps.
     */
    private OrderDetailEntity orderDetail;
    private String code;

    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    public String getCode() {
        return code;
    }

    public static class OrderDetailEntity {

        private String orderIdDisp;
        private String orderTime;
        private String companyName;
        private String productDesc;
        /**
         * allotQuota and usingQuota are Strings, and nothing here computes what remains. With
         * "500" and "120", the caller must parse both before subtracting to get 380.
         */
        private String allotQuota;
        private String usingQuota;
        /**
         * An unset status reads as 0, the same as an explicit 0.
         */
        private int orderStatus;
        private String staffOrderId;
        /**
         * Text with no format check, like orderTime.
         */
        private String selfSelectEnd;
        private List<InsuranceListEntity> insuranceList;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setAllotQuota(String allotQuota) {
            this.allotQuota = allotQuota;
        }

        public void setUsingQuota(String usingQuota) {
            this.usingQuota = usingQuota;
        }

        public void setStaffOrderId(String staffOrderId) {
            this.staffOrderId = staffOrderId;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list are visible through
         * getInsuranceList.
         */
        public void setInsuranceList(List<InsuranceListEntity> insuranceList) {
            this.insuranceList = insuranceList;
        }

        public String getOrderIdDisp() {
            return orderIdDisp;
        }

        public void setOrderIdDisp(String orderIdDisp) {
            this.orderIdDisp = orderIdDisp;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getSelfSelectEnd() {
            return selfSelectEnd;
        }

        public void setSelfSelectEnd(String selfSelectEnd) {
            this.selfSelectEnd = selfSelectEnd;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getAllotQuota() {
            return allotQuota;
        }

        public String getUsingQuota() {
            return usingQuota;
        }

        public String getStaffOrderId() {
            return staffOrderId;
        }

        public List<InsuranceListEntity> getInsuranceList() {
            return insuranceList;
        }

        /**
         * A distinct type from PolicyDetailBean.PolicyDetailEntity.InsuranceListEntity even though
         * the fields match, so a list of one cannot be assigned to the other without copying each
         * element.
         */
        public static class InsuranceListEntity {

            private String typeId;
            private String typeName;
            private String typeExplain;
            private String unit;
            /**
             * cost and quota are doubles, unlike the String quota fields above, and start at 0.0.
             * In binary floating point 0.1 + 0.2 gives 0.30000000000000004, so exact decimal
             * totals need rounding or BigDecimal.
             */
            private double cost;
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
             * Returns the stored double with no unit conversion; unit is a separate String that
             * the caller must pair with it.
             */
            public double getQuota() {
                return quota;
            }
        }
    }
}
