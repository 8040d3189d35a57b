/*
 * Holds a recommended plan: a status code, a nested number grid, and one entry per coverage item
 * with its quota, cost, bounds and text. Only quota and cost have setters, so adjustments change
 * those two in place while the bounds and range values stay as received.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐方案：各保障项（额度、单价、可调范围）
 */
public class RecommendOrderBean implements Serializable {

    private int code;
    /**
     * The inner values are boxed Doubles, so a missing number arrives as null and unboxing it
     * throws.
     */
    private List<List<Double>> rbc;
    private List<SetInfoListBean> setInfoList;

    public int getCode() {
        return code;
    }

    public List<List<Double>> getRbc() {
        return rbc;
    }

    public List<SetInfoListBean> getSetInfoList() {
        return setInfoList;
    }

    public static class SetInfoListBean implements Serializable {
        private double cost;
        /**
         * The bounds are ints while quota is a double, so compare them with care: a quota of 9.5
         * is above a minQuota of 9.
         */
        private int maxQuota;
        private int minQuota;
        private double quota;
        private double range;
        private double rangeCost;
        private String tuneFlg;
        private String typeExplain;
        private String typeName;
        private String unit;

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public int getMaxQuota() {
            return maxQuota;
        }

        public int getMinQuota() {
            return minQuota;
        }

        public double getQuota() {
            return quota;
        }

        public void setQuota(double quota) {
            this.quota = quota;
        }

        public double getRange() {
            return range;
        }

        public double getRangeCost() {
            return rangeCost;
        }

        public String getTuneFlg() {
            return tuneFlg;
        }

        public String getTypeExplain() {
            return typeExplain;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnit() {
            return unit;
        }
    }
}
