/*
 * Holds a String code and one policy-info record for an employee id, which groups policies into
 * three separate lists of valid, stopped and to-do entries. The three entry types declare the same
 * ten fields and accessors but are distinct classes, so an entry of one kind cannot go into
 * another kind's list without its fields being copied across. None of these classes implements
 * Serializable, and none computes anything: each getter returns what its setter stored, or null or
 * 0 when nothing was set.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

public class InsuranceBean {

    private String code;
    /**
     * Null until setPolicyInfo runs; getPolicyInfo().getValidPolicyList() would then throw
     * NullPointerException, so callers check each level.
     */
    private PolicyInfoEntity policyInfo;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPolicyInfo(PolicyInfoEntity policyInfo) {
        this.policyInfo = policyInfo;
    }

    public String getCode() {
        return code;
    }

    public PolicyInfoEntity getPolicyInfo() {
        return policyInfo;
    }

    public static class PolicyInfoEntity {

        /**
         * employeeId is a String and is not matched against insUserName or any other entry field.
         */
        private String employeeId;
        /**
         * Each of the three lists is set on its own and may be null independently of the others;
         * nothing here checks policyId across them, so the same policy can appear in more than one
         * list.
         */
        private List<ValidPolicyListEntity> validPolicyList;
        private List<StopPolicyListEntity> stopPolicyList;
        private List<TodoPolicyListEntity> todoPolicyList;

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setValidPolicyList(List<ValidPolicyListEntity> validPolicyList) {
            this.validPolicyList = validPolicyList;
        }

        public void setStopPolicyList(List<StopPolicyListEntity> stopPolicyList) {
            this.stopPolicyList = stopPolicyList;
        }

        public void setTodoPolicyList(List<TodoPolicyListEntity> todoPolicyList) {
            this.todoPolicyList = todoPolicyList;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public List<ValidPolicyListEntity> getValidPolicyList() {
            return validPolicyList;
        }

        public List<StopPolicyListEntity> getStopPolicyList() {
            return stopPolicyList;
        }

        public List<TodoPolicyListEntity> getTodoPolicyList() {
            return todoPolicyList;
        }

        public static class ValidPolicyListEntity {

            private String policyId;
            private String policyNo;
            private String insuranceName;

            /**
             * limitStart and limitEnd are Strings; there is no date parsing or order check, so an
             * end before the start is stored as given.
             */
            private String limitStart;
            private String limitEnd;
            /**
             * A boxed Long, so it is null when unset; assigning getTimeState() to a primitive long
             * unboxes it and throws NullPointerException in that case.
             */
            private Long timeState;
            private String insUserName;
            /**
             * A primitive int that reads as 0 when unset, unlike timeState, so 0 cannot be told
             * apart from a missing value.
             */
            private int insSubState;
            private String policyType;
            /**
             * createTime is a raw String with no format check, and entries are not sorted by it
             * here.
             */
            private String createTime;

            public String getInsUserName() {
                return insUserName;
            }

            public void setInsUserName(String insUserName) {
                this.insUserName = insUserName;
            }

            public Long getTimeState() {
                return timeState;
            }

            public void setTimeState(Long timeState) {
                this.timeState = timeState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getInsSubState() {
                return insSubState;
            }

            public void setInsSubState(int insSubState) {
                this.insSubState = insSubState;
            }

            public String getPolicyType() {
                return policyType;
            }

            public void setPolicyType(String policyType) {
                this.policyType = policyType;
            }

            public void setPolicyId(String policyId) {
                this.policyId = policyId;
            }

            public void setPolicyNo(String policyNo) {
                this.policyNo = policyNo;
            }

            public void setInsuranceName(String insuranceName) {
                this.insuranceName = insuranceName;
            }

            public void setLimitStart(String limitStart) {
                this.limitStart = limitStart;
            }

            public void setLimitEnd(String limitEnd) {
                this.limitEnd = limitEnd;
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

            public String getLimitStart() {
                return limitStart;
            }

            public String getLimitEnd() {
                return limitEnd;
            }
        }

        /**
         * Same fields and accessors as ValidPolicyListEntity, declared as its own class so a
         * stopped entry has a different type from a valid one.
         */
        public static class StopPolicyListEntity {
            private String policyId;
            private String policyNo;
            private String insuranceName;
            /**
             * The range strings are stored unparsed and unchecked, as in valid entries.
             */
            private String limitStart;
            private String limitEnd;
            /**
             * Boxed like the other timeState fields: null when unset, and unboxing it to long then
             * throws NullPointerException.
             */
            private Long timeState;
            private String insUserName;
            private int insSubState;
            private String policyType;
            private String createTime;

            public String getInsUserName() {
                return insUserName;
            }

            public void setInsUserName(String insUserName) {
                this.insUserName = insUserName;
            }

            public Long getTimeState() {
                return timeState;
            }

            public void setTimeState(Long timeState) {
                this.timeState = timeState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getInsSubState() {
                return insSubState;
            }

            public void setInsSubState(int insSubState) {
                this.insSubState = insSubState;
            }

            public String getPolicyType() {
                return policyType;
            }

            public void setPolicyType(String policyType) {
                this.policyType = policyType;
            }

            public void setPolicyId(String policyId) {
                this.policyId = policyId;
            }

            public void setPolicyNo(String policyNo) {
                this.policyNo = policyNo;
            }

            public void setInsuranceName(String insuranceName) {
                this.insuranceName = insuranceName;
            }

            public void setLimitStart(String limitStart) {
                this.limitStart = limitStart;
            }

            public void setLimitEnd(String limitEnd) {
                this.limitEnd = limitEnd;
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

            public String getLimitStart() {
                return limitStart;
            }

            public String getLimitEnd() {
                return limitEnd;
            }
        }

        /**
         * Third copy of the same shape, for to-do entries; a change to one entry type has to be
         * repeated here by hand to keep the three alike.
         */
        public static class TodoPolicyListEntity {
            private String policyId;
            private String policyNo;
            private String insuranceName;
            private String limitStart;
            private String limitEnd;
            /**
             * Same boxed Long rule: check for null before using the value as a primitive.
             */
            private Long timeState;
            private String insUserName;
            /**
             * insSubState defaults to 0 and is not range-checked.
             */
            private int insSubState;
            /**
             * policyType is a free String; nothing here ties it to which of the three lists holds
             * the entry.
             */
            private String policyType;
            private String createTime;

            public String getInsUserName() {
                return insUserName;
            }

            public void setInsUserName(String insUserName) {
                this.insUserName = insUserName;
            }

            public Long getTimeState() {
                return timeState;
            }

            public void setTimeState(Long timeState) {
                this.timeState = timeState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getInsSubState() {
                return insSubState;
            }

            public void setInsSubState(int insSubState) {
                this.insSubState = insSubState;
            }

            public String getPolicyType() {
                return policyType;
            }

            public void setPolicyType(String policyType) {
                this.policyType = policyType;
            }

            public void setPolicyId(String policyId) {
                this.policyId = policyId;
            }

            public void setPolicyNo(String policyNo) {
                this.policyNo = policyNo;
            }

            public void setInsuranceName(String insuranceName) {
                this.insuranceName = insuranceName;
            }

            public void setLimitStart(String limitStart) {
                this.limitStart = limitStart;
            }

            public void setLimitEnd(String limitEnd) {
                this.limitEnd = limitEnd;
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

            public String getLimitStart() {
                return limitStart;
            }

            public String getLimitEnd() {
                return limitEnd;
            }
        }
    }
}
