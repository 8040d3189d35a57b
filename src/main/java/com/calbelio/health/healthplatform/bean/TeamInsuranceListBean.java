/*
 * Holds the team-insurance reply: a string code and message, a page address, a banner list of
 * names, and a list of offers with prices, state texts, a button state and a remaining time. Only
 * timeState has a setter, so it is the one value that can change on a held entry.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 团险拼单列表：H5 地址、轮播图、团险（buttonState 0 未开始 / 1 进行中 / 2 已结束，timeState 剩余毫秒）
 */
public class TeamInsuranceListBean {
    private String code;
    private String message;
    private String h5Url;
    private List<BannerBean> banner;
    private List<TiListBean> tiList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getH5Url() {
        return h5Url;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<TiListBean> getTiList() {
        return tiList;
    }

    public static class BannerBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class TiListBean {
        private String id;
        private String name;
        private String bigPath;
        private String teamInsStateTitle;
        private String teamInsStateView;
        /**
         * Price and old price are strings, so parse them before any arithmetic such as working out
         * a saving.
         */
        private String price;
        private String oldPrice;
        /**
         * A String, so compare it with equals("0"), "1" or "2" rather than as a number.
         */
        private String buttonState;
        /**
         * Boxed, so it is null when absent, and unboxing null throws; check it before any
         * arithmetic.
         */
        private Long timeState;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBigPath() {
            return bigPath;
        }

        public String getTeamInsStateTitle() {
            return teamInsStateTitle;
        }

        public String getTeamInsStateView() {
            return teamInsStateView;
        }

        public String getPrice() {
            return price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getButtonState() {
            return buttonState;
        }

        public Long getTimeState() {
            return timeState;
        }

        public void setTimeState(Long timeState) {
            this.timeState = timeState;
        }
    }
}
