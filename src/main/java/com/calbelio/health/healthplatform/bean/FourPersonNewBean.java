/*
 * Carries the insurance home page response: a status code and message, the bean balance, banners,
 * insurance types and question-and-answer entries. All classes are Serializable with getters only.
 * Each list may be null when the response omits it, so check before iterating.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保险首页：轮播图、险种、问答
 */
public class FourPersonNewBean implements Serializable {
    private int code;
    private String message;
    private int beans;
    /**
     * This class declares no BannerListBean, so the element type is the package-level one, not
     * HealthServiceIndexBean.BannerListBean.
     */
    private List<BannerListBean> bannerList;
    private List<InsTypeListBean> insTypeList;
    private List<AskAndAnswerListBean> askAndAnswerList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getBeans() {
        return beans;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<InsTypeListBean> getInsTypeList() {
        return insTypeList;
    }

    public List<AskAndAnswerListBean> getAskAndAnswerList() {
        return askAndAnswerList;
    }

    /**
     * One insurance type. type is a String key that callers compare as text, and imgPath is its
     * icon.
     */
    public static class InsTypeListBean implements Serializable {
        private String type;
        private String name;
        private String imgPath;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }
    }

    /**
     * One question with its answer. createTime is kept as a String, so it is displayed as sent
     * rather than parsed into a date here.
     */
    public static class AskAndAnswerListBean implements Serializable {
        private String askName;
        private String createTime;
        private String askContent;
        private String answerName;
        private String answerContent;

        public String getAskName() {
            return askName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAskContent() {
            return askContent;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}
