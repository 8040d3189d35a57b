/*
 * Wraps an int code, a message string and one BeanEntity holding two int counters, all set and
 * read through plain accessors. Unset ints read as 0 and unset references as null.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

public class LikesBean implements Serializable{

    private BeanEntity bean;
    private int code;
    private String message;

    public void setBean(BeanEntity bean) {
        this.bean = bean;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public static class BeanEntity implements Serializable{

        /**
         * likes and status have no bounds or checks, so a negative value is stored as given.
         */
        private int likes;
        private int status;

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLikes() {
            return likes;
        }

        public int getStatus() {
            return status;
        }
    }
}
