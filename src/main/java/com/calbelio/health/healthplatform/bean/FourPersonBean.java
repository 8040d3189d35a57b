/*
 * Holds one reply made of a message, three int counters and three lists: banners, second-level
 * entries and insurance products. Fields mirror the JSON keys in the sample comments, and every
 * getter returns the stored reference as is. A list handed out can therefore be changed by the
 * caller, and the change shows up in this bean. All four classes implement Serializable so a reply
 * can travel in an Intent or Bundle. Lists the reply leaves out stay null rather than empty.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

public class FourPersonBean implements Serializable {

    /**
     * message :
     * count : 0
     * beans : 0
     * code : 10000
     * secondList : [{"id":"g_4_1","name":"安全宝","type":"red","otherId":0,"state":1,"title":"安全宝","url":"11"},{"id":"g_4_2","name":"营养宝","type":"red","otherId":0,"state":1,"title":"营养宝","url":"11"},{"id":"g_4_3","name":"心理宝","type":"red","otherId":0,"state":1,"title":"心理宝","url":"11"},{"id":"g_4_4","name":"分期服务","type":"redworld","otherId":0,"state":1,"title":"分期服务","url":"11"}]
     */

    private String message;
    /**
     * count and beans are ints, so a missing key and a real 0 both read as 0. The sample shows 0
     * for both.
     */
    private int count;
    private int beans;
    private int code;
    /**
     * bannerList and insuranceList do not appear in the sample, so expect null when the reply
     * leaves them out. Only secondList has sample data.
     */
    private List<BannerListBean> bannerList;
    private List<SecondListBean> secondList;
    private List<InsuranceListBean> insuranceList;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBeans(int beans) {
        this.beans = beans;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setSecondList(List<SecondListBean> secondList) {
        this.secondList = secondList;
    }

    public void setInsuranceList(List<InsuranceListBean> insuranceList) {
        this.insuranceList = insuranceList;
    }

    /**
     * message is held as given; the sample shows it empty, and an empty string is kept as is, not
     * turned into null.
     */
    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public int getBeans() {
        return beans;
    }

    public int getCode() {
        return code;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<SecondListBean> getSecondList() {
        return secondList;
    }

    public List<InsuranceListBean> getInsuranceList() {
        return insuranceList;
    }

    /**
     * Has the same seven fields as SecondListBean but is a separate type, so the two lists cannot
     * be swapped without converting. The banner sample carries no url, which then stays null.
     */
    public static class BannerListBean implements Serializable {
        /**
         * id : g_4_1
         * name : 二维码图
         * type : other
         * otherId : 0
         * state : 1
         * title : 二维码图
         */

        private String id;
        private String name;
        private String type;
        /**
         * otherId and state are ints. The samples show 0 and 1, values this class attaches no
         * meaning to.
         */
        private int otherId;
        private int state;
        private String title;
        private String url;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOtherId(int otherId) {
            this.otherId = otherId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getOtherId() {
            return otherId;
        }

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Each entry pairs a name and title with a type string and a url. In the sample, all four
     * entries have state 1 and url 11, and their types, red or redworld, are kept as plain
     * strings.
     */
    public static class SecondListBean implements Serializable {
        /**
         * id : g_4_1
         * name : 安全宝
         * type : red
         * otherId : 0
         * state : 1
         * title : 安全宝
         * url : 11
         */

        private String id;
        private String name;
        private String type;
        private int otherId;
        private int state;
        private String title;
        private String url;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOtherId(int otherId) {
            this.otherId = otherId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getOtherId() {
            return otherId;
        }

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A product entry made of display strings. id is the only int, and price arrives preformatted
     * with a currency sign and a thousands separator, as in the sample's $2,018.00, so it must be
     * parsed before any sum or comparison.
     */
    public static class InsuranceListBean implements Serializable {
        /**
         * id : 257
         * name : 悦享宠爱
         * price : $2,018.00
         * priceSuffix :
         * ageScope : 8岁<=年龄<=60岁  1周<=宠物年龄<=10岁
         * deadline : 1年
         * notify : 犬类-X,猫类-C
         * item : 宠物疾病身故责任,急救提示：马上送往离自己最近的医院就诊。注意保存病多、发票、检查结果等。
         * title : 悦享宠爱
         * type : N00001
         * typeName : 宠物险
         * subType :
         * subTypeName :
         * recommend : 出门在外带着你，宠爱在手，悦享宠爱
         * free : 0
         */

        private int id;
        private String name;
        private String price;
        private String priceSuffix;
        /**
         * ageScope, deadline and notify are free text, as the sample shows, not parsed ranges or
         * durations.
         */
        private String ageScope;
        private String deadline;
        private String smallPath;
        private String bigPath;
        private String notify;
        private String notifyPath;
        private String item;
        private String itemPath;
        private String title;
        private String company;
        private String companyLogo;
        private String type;
        private String typeName;
        private String subType;
        private String subTypeName;
        private String recommend;
        private String wenXinTiShi;
        private String redirectUrl;
        private String ganTanHao;
        /**
         * free is a String with sample value 0, so it is compared as text rather than as a number
         * or boolean.
         */
        private String free;
        /**
         * gpList, iiList and tlList are each held as a single String, so any structure inside them
         * is left to the caller to parse.
         */
        private String gpList;
        private String iiList;
        private String tlList;
        private String smallSmallPath;
        private String tags;
        private String xingImg;

        /**
         * The accessors for smallSmallPath and tags sit ahead of the others but behave the same
         * way, storing and returning the raw string.
         */
        public String getSmallSmallPath() {
            return smallSmallPath;
        }

        public void setSmallSmallPath(String smallSmallPath) {
            this.smallSmallPath = smallSmallPath;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        /**
         * Setters store values unchanged, with no validation or trimming. Empty strings from the
         * reply, such as priceSuffix and subType in the sample, stay empty.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
        }

        public void setAgeScope(String ageScope) {
            this.ageScope = ageScope;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setSmallPath(String smallPath) {
            this.smallPath = smallPath;
        }

        public void setBigPath(String bigPath) {
            this.bigPath = bigPath;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public void setNotifyPath(String notifyPath) {
            this.notifyPath = notifyPath;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setItemPath(String itemPath) {
            this.itemPath = itemPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setSubTypeName(String subTypeName) {
            this.subTypeName = subTypeName;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setWenXinTiShi(String wenXinTiShi) {
            this.wenXinTiShi = wenXinTiShi;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setGanTanHao(String ganTanHao) {
            this.ganTanHao = ganTanHao;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setGpList(String gpList) {
            this.gpList = gpList;
        }

        public void setIiList(String iiList) {
            this.iiList = iiList;
        }

        public void setTlList(String tlList) {
            this.tlList = tlList;
        }

        /**
         * id is a primitive int, so an entry without an id reads as 0.
         */
        public int getId() {
            return id;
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

        public String getAgeScope() {
            return ageScope;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getSmallPath() {
            return smallPath;
        }

        public String getBigPath() {
            return bigPath;
        }

        public String getNotify() {
            return notify;
        }

        public String getNotifyPath() {
            return notifyPath;
        }

        public String getItem() {
            return item;
        }

        public String getItemPath() {
            return itemPath;
        }

        public String getTitle() {
            return title;
        }

        public String getCompany() {
            return company;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSubType() {
            return subType;
        }

        public String getSubTypeName() {
            return subTypeName;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getWenXinTiShi() {
            return wenXinTiShi;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getGanTanHao() {
            return ganTanHao;
        }

        public String getFree() {
            return free;
        }

        public String getGpList() {
            return gpList;
        }

        public String getIiList() {
            return iiList;
        }

        /**
         * Returns the raw string exactly as set, or null when the reply had no tlList.
         */
        public String getTlList() {
            return tlList;
        }
    }
}
