/*
 * Holds a code, a message and one serializable bean-count record that carries its own rule text
 * and a current number next to the daily and total counts.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

public class HealthBeansBean implements Serializable {

    private int code;
    private String message;
    /**
     * Returned as the same instance that was set, or null if setBean was never called.
     */
    private BeanEntity bean;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBean(BeanEntity bean) {
        this.bean = bean;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BeanEntity getBean() {
        return bean;
    }

    public static class BeanEntity implements Serializable {

        /**
         * currentNum, totalBeanNum and beanNumToday are independent ints; none is computed from
         * the others, so keeping them consistent is up to whoever fills the record.
         */
        private int currentNum;

        private int totalBeanNum;
        private int beanNumToday;
        private String createTime;
        private int id;
        private int userId;
        /**
         * Unlike GetHealthBean, rule lives in this nested record, so it is read through
         * getBean().getRule(), which throws NullPointerException when bean is null.
         */
        private String rule;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setBeanNumToday(int beanNumToday) {
            this.beanNumToday = beanNumToday;
        }

        public void setTotalBeanNum(int totalBeanNum) {
            this.totalBeanNum = totalBeanNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getBeanNumToday() {
            return beanNumToday;
        }

        public int getTotalBeanNum() {
            return totalBeanNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public String getRule() {
            return rule;
        }
    }
}
