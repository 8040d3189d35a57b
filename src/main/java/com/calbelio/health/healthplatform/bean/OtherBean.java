package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 晒单（旧）
 */
public class OtherBean {
    private int code;
    private String message;
    private List<BannerListBean> bannerList;
    private List<ShowListBean> showList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<ShowListBean> getShowList() {
        return showList;
    }

    public static class BannerListBean {
        private String id;
        private String name;
        private int otherId;
        private String url;
        private String title;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOtherId() {
            return otherId;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ShowListBean {
        private int id;
        private String url;
        private String title;
        private String imgPath;
        private String summary;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getSummary() {
            return summary;
        }
    }
}
