package com.calbelio.health.healthplatform.bean;

/**
 * 分享接口返回：标题、描述、链接、缩略图
 */
public class WzShareBean {
    private String code;
    private String message;
    private ShareBean share;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ShareBean getShare() {
        return share;
    }

    public static class ShareBean {
        private String title;
        private String desc;
        private String fileUrl;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
