/*
 * Read-only response model holding a status code, a message and a list of entries, each with a
 * title and a description. The fields are private with getters only, so only field-level
 * deserialization can fill them.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/** Activities shown in the dashboard's marquee (GET /activity/getActivityList). */
public class ActivityListBean {
    private int code;
    private String message;
    private List<ActListBean> actList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ActListBean> getActList() {
        return actList;
    }

    public static class ActListBean {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
