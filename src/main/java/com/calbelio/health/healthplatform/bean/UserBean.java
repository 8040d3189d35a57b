package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * The logged-in user, as the login reply gives it.
 */
public class UserBean implements Serializable {

    private int code;
    private String message;
    private int state;
    private UserInfoBean userInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean implements Serializable {
        private String userId;
        private String phone;
        private String name;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
