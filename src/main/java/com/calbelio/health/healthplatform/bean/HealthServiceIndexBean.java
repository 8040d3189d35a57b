/*
 * Carries the health-service tab response: a status code and message, a state and orderId for the
 * product, the product itself, banners and a list of services. The nested types are Serializable
 * along with the outer class. Every class has getters only, and any object or list may be null.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The health-service tab: banner, the product to buy (state 1 = bought) and the services.
 */
public class HealthServiceIndexBean implements Serializable {

    private int code;
    private String message;
    private int state;
    /**
     * An order id kept as a String, reported alongside state.
     */
    private String orderId;
    private HealthProductBean healthProduct;
    /**
     * The element type is the nested BannerListBean below, which shadows the package-level type of
     * the same name used by FourPersonNewBean. The two cannot be swapped for each other.
     */
    private List<BannerListBean> bannerList;
    private List<HealthServiceListBean> healthServiceList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public String getOrderId() {
        return orderId;
    }

    public HealthProductBean getHealthProduct() {
        return healthProduct;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<HealthServiceListBean> getHealthServiceList() {
        return healthServiceList;
    }

    /**
     * The product to buy. price and priceSuffix are separate Strings, so a display text such as
     * "99" plus a suffix is built by joining them. h5Url is the page to open.
     */
    public static class HealthProductBean implements Serializable {
        private String id;
        private String type;
        private String name;
        private String price;
        private String priceSuffix;
        private String h5Url;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceSuffix() {
            return priceSuffix;
        }

        public String getH5Url() {
            return h5Url;
        }
    }

    public static class BannerListBean implements Serializable {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One service entry: an icon URL, a name and the h5Url of its page.
     */
    public static class HealthServiceListBean implements Serializable {
        private String imgUrl;
        private String name;
        private String h5Url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
