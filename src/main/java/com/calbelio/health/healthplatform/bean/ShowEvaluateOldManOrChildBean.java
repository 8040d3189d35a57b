/*
 * Holds a second serializable data model shaped as a three-level tree: a root with a message, an
 * int code and one InfoBean; the InfoBean with an id, two texts and a list of OacListBean entries;
 * and each OacListBean with its own texts, an amount pair and a list of InsListBean product
 * records. As in ShowEvaluateNewBean, every class only stores values through getters and setters,
 * with no validation, defaults or derived fields, so the whole tree is filled by whoever calls the
 * setters. Any part left unset reads as null, or 0 for int fields. Walking the tree means checking
 * each level for null: getInfo, then getOacList, then each entry's getInsList.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same outer shape as ShowEvaluateNewBean (message, code, info) but with a different nested
 * InfoBean type, so the two roots cannot share one InfoBean instance. No serialVersionUID is
 * declared, so changing any field alters the derived one and stops earlier serialized copies from
 * loading.
 */
public class ShowEvaluateOldManOrChildBean implements Serializable {
    private String message;
    /**
     * int, so an absent code and a code of 0 look the same.
     */
    private int code;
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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Middle level: texts for the whole result plus oacList; the texts are not derived from the
     * list, so replacing oacList leaves indexText and shebaoText as they were.
     */
    public static class InfoBean implements Serializable {

        private String id;
        private String shebaoText;
        private String indexText;
        /**
         * Null until set, which differs from empty; getOacList hands back this same reference, so
         * edits made through it change the bean.
         */
        private List<OacListBean> oacList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndexText() {
            return indexText;
        }

        public void setIndexText(String indexText) {
            this.indexText = indexText;
        }

        public String getShebaoText() {
            return shebaoText;
        }

        public void setShebaoText(String shebaoText) {
            this.shebaoText = shebaoText;
        }

        public List<OacListBean> getOacList() {
            return oacList;
        }

        public void setOacList(List<OacListBean> oacList) {
            this.oacList = oacList;
        }

        /**
         * One group of products within the result. withNoResult sits beside insList, but nothing
         * here sets or clears it based on whether insList is empty, so any link between them is up
         * to the code that fills the bean.
         */
        public static class OacListBean implements Serializable{
            private String withNoResult;//无结果时的提示文本

            /**
             * Separate from InfoBean's id; nothing in these classes checks the two for a match.
             */
            private String id;
            private String indexText;
            private String whytobuy;
            private String howtobuy;
            /**
             * Element type is the nested InsListBean; setInsList stores the given list reference
             * without copying.
             */
            private List<InsListBean> insList;
            private String type;//保险类型
            /**
             * Boxed Double, so it is null when unset, unlike the int fields of InsListBean which
             * read 0; unboxing it into a double before a null check throws NullPointerException.
             */
            private Double baoe; //保额
            /**
             * Kept as a String while baoe is a Double, so the two cannot be combined in arithmetic
             * without parsing this one first.
             */
            private String baof; //保费

            public String getWithNoResult() {
                return withNoResult;
            }

            public void setWithNoResult(String withNoResult) {
                this.withNoResult = withNoResult;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Returns the boxed value; two results compared with == test object identity, so
             * equals is needed to compare amounts.
             */
            public Double getBaoe() {
                return baoe;
            }

            public void setBaoe(Double baoe) {
                this.baoe = baoe;
            }

            public String getBaof() {
                return baof;
            }

            public void setBaof(String baof) {
                this.baof = baof;
            }

            public String getIndexText() {
                return indexText;
            }

            public void setIndexText(String indexText) {
                this.indexText = indexText;
            }

            public String getWhytobuy() {
                return whytobuy;
            }

            public void setWhytobuy(String whytobuy) {
                this.whytobuy = whytobuy;
            }

            public String getHowtobuy() {
                return howtobuy;
            }

            public void setHowtobuy(String howtobuy) {
                this.howtobuy = howtobuy;
            }

            public List<InsListBean> getInsList() {
                return insList;
            }

            public void setInsList(List<InsListBean> insList) {
                this.insList = insList;
            }

            /**
             * Flat product record with many fields and no behavior; it mixes int fields, which
             * default to 0, with String fields, which default to null, so what an unset value
             * looks like depends on the field's type.
             */
            public static class InsListBean implements Serializable{

                /**
                 * int id, unlike the String ids on InfoBean and OacListBean, so it can never be
                 * null and an absent id reads as 0.
                 */
                private int id;
                private String name;
                private String price;
                /**
                 * Kept apart from price; nothing here joins the two, so any combined text is built
                 * by callers.
                 */
                private String priceSuffix;
                private String ageScope;
                private String deadline;
                private String smallSmallPath;
                /**
                 * smallSmallPath, smallPath and bigPath are three separate strings with no
                 * fallback between them; an unset one stays null even when another is set.
                 */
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
                /**
                 * Stored as given text; nothing here checks that it is a well-formed address.
                 */
                private String redirectUrl;
                private String ganTanHao;
                private String free;
                /**
                 * Typed as a single String, not a List, as are iiList and tlList; any splitting
                 * into elements has to happen outside this class.
                 */
                private String gpList;
                private String iiList;
                private String tlList;
                /**
                 * A plain int that nothing in this class uses to sort insList; any ordering by it
                 * is applied by callers.
                 */
                private int order;
                /**
                 * signOff, forSale, famousBrand and isNeedContrastInfo are plain ints with no
                 * range check, so any value including negatives is stored, and an unset one reads
                 * as 0.
                 */
                private int signOff;
                private String notifyContent;
                private String itemContent;
                private String tags;
                private int forSale;
                private int famousBrand;
                private String xingImg;
                /**
                 * The is prefix is part of the field name itself, so the accessors are
                 * getIsNeedContrastInfo and setIsNeedContrastInfo rather than an isX getter;
                 * JavaBeans introspection therefore sees a property named isNeedContrastInfo.
                 */
                private int isNeedContrastInfo;
                private String typePath;
                /**
                 * insTypes is one String held alongside type, typeName, subType and subTypeName;
                 * nothing here keeps these values consistent with one another.
                 */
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
        }
    }
}
