/*
 * Holds an activation-status reply as two nested parts, bean and message. Plain getters and
 * setters carry field names that match the keys in the sample below, so the class lines up with a
 * JSON reply of that shape.
 */
package com.calbelio.health.healthplatform.bean;

public class ActivationStatusBean {
    /**
     * bean : {"userId":99509,"activated":true}
     * message : {"code":10000,"message":"激活成功"}
     */

    private BeanEntity bean;
    /**
     * Either part stays null when the reply omits it, so callers should check before reading into
     * it.
     */
    private MessageEntity message;

    public void setBean(BeanEntity bean) {
        this.bean = bean;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public BeanEntity getBean() {
        return bean;
    }

    public MessageEntity getMessage() {
        return message;
    }

    /**
     * userId is an int, so a missing key reads as 0 rather than null.
     */
    public static class BeanEntity {
        /**
         * userId : 99509
         * activated : true
         */

        private int userId;
        private boolean activated;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setActivated(boolean activated) {
            this.activated = activated;
        }

        public int getUserId() {
            return userId;
        }

        public boolean getActivated() {
            return activated;
        }
    }

    /**
     * code defaults to 0 and message to null when the reply leaves them out.
     */
    public static class MessageEntity {
        /**
         * code : 10000
         * message : 激活成功
         */

        private int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
