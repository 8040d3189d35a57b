/*
 * Carries the consultant list response: a status code and message, the user's photo path and one
 * entry per consultant. Fields have getters only and are not Serializable. The list may be null,
 * so callers should check it before showing any entries.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * The consultants of the online consultation list.
 */
public class HealthKfListBean {

    private int code;
    private String message;
    /** The user's photo, handed to the chat. */
    private String filePath;
    private List<HealthKeFuListBean> healthKeFuList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<HealthKeFuListBean> getHealthKeFuList() {
        return healthKeFuList;
    }

    public static class HealthKeFuListBean {
        private String id;
        private String name;
        private String imgUrl;
        private String imService;
        private String email;
        /**
         * The count is kept as a String, so a value like "120" must be parsed before it can be
         * compared as a number.
         */
        private String count;
        /** Stars, 0 to 10. */
        private int xing;
        /** Tags joined by "@@". */
        private String tags;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImService() {
            return imService;
        }

        public String getEmail() {
            return email;
        }

        public String getCount() {
            return count;
        }

        public int getXing() {
            return xing;
        }

        public String getTags() {
            return tags;
        }
    }
}
