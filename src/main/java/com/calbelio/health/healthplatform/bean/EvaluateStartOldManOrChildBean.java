/*
 * Read-only model for starting an evaluation: a code, a message, a condition flag, a list of
 * labels with int id and name, a list of budget options by name, and a ConditionBean holding the
 * answers given before. Every class here, the nested ones included, is Serializable, so the whole
 * object graph can be serialized together. A nested type without it would make serialization fail
 * with NotSerializableException.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老人/孩子测评开始：标签、预算档位、上次的条件
 */
public class EvaluateStartOldManOrChildBean implements Serializable {
    private int code;
    private String message;
    /**
     * A String flag that nothing here ties to condition, so check condition for null on its own
     * before use.
     */
    private String conditionFlg;
    private List<LabelsBean> labels;
    private List<BudgetListBean> budgetList;
    private ConditionBean condition;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getConditionFlg() {
        return conditionFlg;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public List<BudgetListBean> getBudgetList() {
        return budgetList;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public static class LabelsBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BudgetListBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * All previous answers, quotas and budget included, are kept as strings, so any number must be
     * parsed by the caller before use.
     */
    public static class ConditionBean implements Serializable {
        private String customLabel;
        private String birthday;
        private String sex;
        private String area;
        private String budget;
        private String socialSecurityStatus;
        private String otherInsuranceStatus;
        private String heavyIllnessQuota;
        private String accidentQuota;
        private String hospitalQuota;

        public String getCustomLabel() {
            return customLabel;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public String getArea() {
            return area;
        }

        public String getBudget() {
            return budget;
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

        public String getHospitalQuota() {
            return hospitalQuota;
        }
    }
}
