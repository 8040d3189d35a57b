/*
 * Read-only model of a response code and one activity entry with an int signOff, a name, a title
 * and a page URL, exposed through getters only.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 活动入口（悬浮按钮）：是否显示、图片、标题、页面地址
 */
public class ActivityH5Bean {
    private int code;
    private ActivityInfoBean activityInfo;

    public int getCode() {
        return code;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public static class ActivityInfoBean {
        private int signOff;
        private String name;
        private String title;
        private String url;

        public int getSignOff() {
            return signOff;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
