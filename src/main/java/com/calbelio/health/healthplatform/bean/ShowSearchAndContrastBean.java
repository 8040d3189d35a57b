/*
 * Holds a three-level tree of plain values: a message and an integer code at the top, an InfoBean
 * under info, and inside that one Insurance2Bean plus a list of Ins2ListBean records. No member
 * computes, checks or converts anything. Each getter returns its field as stored and each setter
 * replaces it, so every object field stays null and every int field stays 0 until it is set.
 * Insurance2Bean and Ins2ListBean declare the same thirty-nine fields with the same names and
 * types, yet they are unrelated classes, so a record cannot move from one to the other without
 * copying each field. Every class in the tree implements Serializable, so the whole tree can be
 * written with Java serialization as long as every object it holds can be too.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. No serialVersionUID is declared, so the serialization runtime derives one from
 * the class's shape. Adding, removing or retyping a field here or in a nested class therefore
 * makes streams written before the change fail to read back.
 */
public class ShowSearchAndContrastBean  implements Serializable {

    /**
     * Stored verbatim and null until set. Nothing here ties its content to the value of code, so
     * callers must read both.
     */
    private String message;
    /**
     * A primitive int, so "never set" and "set to 0" look the same to a reader of getCode.
     */
    private int code;
    /**
     * May be null. A chain such as getInfo().getInsurance2().getPrice() throws
     * NullPointerException at the first level that was never filled in, so each step needs its own
     * check.
     */
    private InfoBean info;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the held InfoBean itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Keeps the given reference. Passing null clears the subtree, and sharing one InfoBean between
     * two roots makes edits through either root visible in both.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created with new ShowSearchAndContrastBean.InfoBean()
     * without an outer instance. Serializing it alone does not pull in the root object.
     */
    public static class InfoBean implements Serializable{

        /**
         * Defaults to 0 when never set. Nothing in this class enforces that it matches the id of
         * insurance2 or of any list entry.
         */
        private int id;
        /**
         * Free text stored as given. No parsing or length limit is applied here.
         */
        private String contrastText;
        /**
         * The single featured record. Its type is separate from the list element type, so it
         * cannot be added to ins2List as it is.
         */
        private Insurance2Bean insurance2;

        /**
         * Declared as the List interface. Java serialization of the enclosing bean succeeds only
         * if the concrete list and every element are serializable; ArrayList qualifies, and so do
         * the elements, because Ins2ListBean implements Serializable.
         */
        private List<Ins2ListBean> ins2List;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContrastText() {
            return contrastText;
        }

        public void setContrastText(String contrastText) {
            this.contrastText = contrastText;
        }

        public Insurance2Bean getInsurance2() {
            return insurance2;
        }

        public void setInsurance2(Insurance2Bean insurance2) {
            this.insurance2 = insurance2;
        }

        /**
         * Returns the held list itself. Adding to or removing from the result changes this bean's
         * contents, and the result is null rather than empty when no list was ever set, so loops
         * need a null check first.
         */
        public List<Ins2ListBean> getIns2List() {
            return ins2List;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * appear here. An empty list and null are kept as distinct states.
         */
        public void setIns2List(List<Ins2ListBean> ins2List) {
            this.ins2List = ins2List;
        }

        /**
         * Static nested record type held once per InfoBean. All of its fields are independent. The
         * class neither validates nor enforces any combination of them.
         */
        public static class Insurance2Bean implements Serializable{

            private int id;
            private String name;
            /**
             * Held as text, not as a number. Sorting by it without parsing compares characters, so
             * "12.5" sorts before "9" because '1' precedes '9'.
             */
            private String price;
            /**
             * Kept apart from price. No method here joins the two, so any display that needs both
             * must concatenate them itself.
             */
            private String priceSuffix;
            private String ageScope;
            private String deadline;
            /**
             * One of three separate path strings, with smallPath and bigPath. The class ties none
             * of the three to the others, and any may be null while the rest are set.
             */
            private String smallSmallPath;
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
            private String free;
            /**
             * Held as a single String, not a collection. Any splitting into items is left to the
             * code that reads it, and the same holds for iiList and tlList below.
             */
            private String gpList;
            private String iiList;
            private String tlList;
            /**
             * Primitive int defaulting to 0. Nothing in this class sorts records by it or keeps
             * values unique, so two records can share an order value.
             */
            private int order;
            /**
             * Stored as an int rather than a boolean, so any integer can be set here. The same
             * holds for forSale and famousBrand below, and the class does not restrict them to 0
             * and 1.
             */
            private int signOff;
            private String notifyContent;
            private String itemContent;
            /**
             * One string, not a list of tags. Any separator convention lives outside this class.
             */
            private String tags;
            private int forSale;
            private int famousBrand;
            private String xingImg;
            /**
             * An int property. Because its getter is named getIsNeedContrastInfo, JavaBeans
             * introspection reports the property name as isNeedContrastInfo, and renaming either
             * accessor changes that name for any tool that binds by property.
             */
            private int isNeedContrastInfo;
            private String typePath;
            private String insTypes;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceSuffix() {
                return priceSuffix;
            }

            public void setPriceSuffix(String priceSuffix) {
                this.priceSuffix = priceSuffix;
            }

            public String getAgeScope() {
                return ageScope;
            }

            public void setAgeScope(String ageScope) {
                this.ageScope = ageScope;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getSmallSmallPath() {
                return smallSmallPath;
            }

            public void setSmallSmallPath(String smallSmallPath) {
                this.smallSmallPath = smallSmallPath;
            }

            public String getSmallPath() {
                return smallPath;
            }

            public void setSmallPath(String smallPath) {
                this.smallPath = smallPath;
            }

            public String getBigPath() {
                return bigPath;
            }

            public void setBigPath(String bigPath) {
                this.bigPath = bigPath;
            }

            public String getNotify() {
                return notify;
            }

            public void setNotify(String notify) {
                this.notify = notify;
            }

            public String getNotifyPath() {
                return notifyPath;
            }

            public void setNotifyPath(String notifyPath) {
                this.notifyPath = notifyPath;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getItemPath() {
                return itemPath;
            }

            public void setItemPath(String itemPath) {
                this.itemPath = itemPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getCompanyLogo() {
                return companyLogo;
            }

            public void setCompanyLogo(String companyLogo) {
                this.companyLogo = companyLogo;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getSubType() {
                return subType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public String getSubTypeName() {
                return subTypeName;
            }

            public void setSubTypeName(String subTypeName) {
                this.subTypeName = subTypeName;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public String getWenXinTiShi() {
                return wenXinTiShi;
            }

            public void setWenXinTiShi(String wenXinTiShi) {
                this.wenXinTiShi = wenXinTiShi;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public String getGanTanHao() {
                return ganTanHao;
            }

            public void setGanTanHao(String ganTanHao) {
                this.ganTanHao = ganTanHao;
            }

            public String getFree() {
                return free;
            }

            public void setFree(String free) {
                this.free = free;
            }

            public String getGpList() {
                return gpList;
            }

            public void setGpList(String gpList) {
                this.gpList = gpList;
            }

            public String getIiList() {
                return iiList;
            }

            public void setIiList(String iiList) {
                this.iiList = iiList;
            }

            public String getTlList() {
                return tlList;
            }

            public void setTlList(String tlList) {
                this.tlList = tlList;
            }

            /**
             * Returns 0 both when the field was never set and when it was set to 0.
             */
            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getSignOff() {
                return signOff;
            }

            public void setSignOff(int signOff) {
                this.signOff = signOff;
            }

            public String getNotifyContent() {
                return notifyContent;
            }

            public void setNotifyContent(String notifyContent) {
                this.notifyContent = notifyContent;
            }

            public String getItemContent() {
                return itemContent;
            }

            public void setItemContent(String itemContent) {
                this.itemContent = itemContent;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public int getForSale() {
                return forSale;
            }

            public void setForSale(int forSale) {
                this.forSale = forSale;
            }

            public int getFamousBrand() {
                return famousBrand;
            }

            public void setFamousBrand(int famousBrand) {
                this.famousBrand = famousBrand;
            }

            public String getXingImg() {
                return xingImg;
            }

            public void setXingImg(String xingImg) {
                this.xingImg = xingImg;
            }

            /**
             * Follows the get-prefix pattern rather than the is-prefix boolean pattern, since the
             * field is an int. Replacing it with a boolean accessor would change both the type and
             * the property name seen by bean tools.
             */
            public int getIsNeedContrastInfo() {
                return isNeedContrastInfo;
            }

            public void setIsNeedContrastInfo(int isNeedContrastInfo) {
                this.isNeedContrastInfo = isNeedContrastInfo;
            }

            public String getTypePath() {
                return typePath;
            }

            public void setTypePath(String typePath) {
                this.typePath = typePath;
            }

            public String getInsTypes() {
                return insTypes;
            }

            public void setInsTypes(String insTypes) {
                this.insTypes = insTypes;
            }
        }
        /**
         * Element type of ins2List. Its fields and accessors duplicate Insurance2Bean exactly, but
         * the two types share no supertype besides Object and Serializable. A field added to one
         * is therefore not present on the other, and any code that copies between them field by
         * field must be updated for both.
         */
        public static class Ins2ListBean implements Serializable{

            private int id;
            private String name;
            /**
             * Text, as in Insurance2Bean. Comparing list entries by price needs parsing first, or
             * "100" ranks below "20".
             */
            private String price;
            private String priceSuffix;
            private String ageScope;
            private String deadline;
            private String smallSmallPath;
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
            private String free;
            /**
             * A single String, as in Insurance2Bean, with iiList and tlList likewise. Splitting is
             * left to callers.
             */
            private String gpList;
            private String iiList;
            private String tlList;
            /**
             * Defaults to 0. The list holds entries in the order they were added, whatever their
             * order values, since nothing here sorts ins2List.
             */
            private int order;
            private int signOff;
            private String notifyContent;
            private String itemContent;
            private String tags;
            /**
             * An int flag-like value with no range check. Readers that treat nonzero as true and
             * readers that test for exactly 1 will disagree on values such as 2.
             */
            private int forSale;
            private int famousBrand;
            private String xingImg;
            /**
             * Same int-typed property as in Insurance2Bean. Its JavaBeans name is
             * isNeedContrastInfo because of the get-prefixed accessor.
             */
            private int isNeedContrastInfo;
            private String typePath;
            private String insTypes;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceSuffix() {
                return priceSuffix;
            }

            public void setPriceSuffix(String priceSuffix) {
                this.priceSuffix = priceSuffix;
            }

            public String getAgeScope() {
                return ageScope;
            }

            public void setAgeScope(String ageScope) {
                this.ageScope = ageScope;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getSmallSmallPath() {
                return smallSmallPath;
            }

            public void setSmallSmallPath(String smallSmallPath) {
                this.smallSmallPath = smallSmallPath;
            }

            public String getSmallPath() {
                return smallPath;
            }

            public void setSmallPath(String smallPath) {
                this.smallPath = smallPath;
            }

            public String getBigPath() {
                return bigPath;
            }

            public void setBigPath(String bigPath) {
                this.bigPath = bigPath;
            }

            public String getNotify() {
                return notify;
            }

            public void setNotify(String notify) {
                this.notify = notify;
            }

            public String getNotifyPath() {
                return notifyPath;
            }

            public void setNotifyPath(String notifyPath) {
                this.notifyPath = notifyPath;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getItemPath() {
                return itemPath;
            }

            public void setItemPath(String itemPath) {
                this.itemPath = itemPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getCompanyLogo() {
                return companyLogo;
            }

            public void setCompanyLogo(String companyLogo) {
                this.companyLogo = companyLogo;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getSubType() {
                return subType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public String getSubTypeName() {
                return subTypeName;
            }

            public void setSubTypeName(String subTypeName) {
                this.subTypeName = subTypeName;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public String getWenXinTiShi() {
                return wenXinTiShi;
            }

            public void setWenXinTiShi(String wenXinTiShi) {
                this.wenXinTiShi = wenXinTiShi;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public String getGanTanHao() {
                return ganTanHao;
            }

            public void setGanTanHao(String ganTanHao) {
                this.ganTanHao = ganTanHao;
            }

            public String getFree() {
                return free;
            }

            public void setFree(String free) {
                this.free = free;
            }

            public String getGpList() {
                return gpList;
            }

            public void setGpList(String gpList) {
                this.gpList = gpList;
            }

            public String getIiList() {
                return iiList;
            }

            public void setIiList(String iiList) {
                this.iiList = iiList;
            }

            public String getTlList() {
                return tlList;
            }

            public void setTlList(String tlList) {
                this.tlList = tlList;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getSignOff() {
                return signOff;
            }

            public void setSignOff(int signOff) {
                this.signOff = signOff;
            }

            public String getNotifyContent() {
                return notifyContent;
            }

            public void setNotifyContent(String notifyContent) {
                this.notifyContent = notifyContent;
            }

            public String getItemContent() {
                return itemContent;
            }

            public void setItemContent(String itemContent) {
                this.itemContent = itemContent;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public int getForSale() {
                return forSale;
            }

            public void setForSale(int forSale) {
                this.forSale = forSale;
            }

            public int getFamousBrand() {
                return famousBrand;
            }

            public void setFamousBrand(int famousBrand) {
                this.famousBrand = famousBrand;
            }

            public String getXingImg() {
                return xingImg;
            }

            public void setXingImg(String xingImg) {
                this.xingImg = xingImg;
            }

            /**
             * Reads back 0 for an entry whose value was never set.
             */
            public int getIsNeedContrastInfo() {
                return isNeedContrastInfo;
            }

            public void setIsNeedContrastInfo(int isNeedContrastInfo) {
                this.isNeedContrastInfo = isNeedContrastInfo;
            }

            public String getTypePath() {
                return typePath;
            }

            public void setTypePath(String typePath) {
                this.typePath = typePath;
            }

            public String getInsTypes() {
                return insTypes;
            }

            /**
             * Last setter of the list record. It stores the reference as given, so null leaves the
             * field empty and overwrites any earlier value.
             */
            public void setInsTypes(String insTypes) {
                this.insTypes = insTypes;
            }
        }
    }
}
