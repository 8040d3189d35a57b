/*
 * Carries a code, a message, a rule text and one nested bean-count record, all set and read
 * through plain accessors with no checks.
 */
package com.calbelio.health.healthplatform.bean;

public class GetHealthBean {

    /**
     * Null until setBean is called; getBean then returns that same instance, so changes made
     * through it show up in this object.
     */
    private BeanEntity bean;
    private int code;
    private String message;
    /**
     * rule sits on the outer object here, not inside BeanEntity as in HealthBeansBean, so code
     * reading it must use the outer getter.
     */
    private String rule;

    public void setBean(BeanEntity bean) {
        this.bean = bean;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public BeanEntity getBean() {
        return bean;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRule() {
        return rule;
    }

    public static class BeanEntity {

        private int id;
        private int userId;
        /**
         * Today's count and the total are set independently; nothing keeps beanNumToday at or
         * below totalBeanNum.
         */
        private int beanNumToday;
        private int totalBeanNum;
        private String createTime;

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
    }
}
