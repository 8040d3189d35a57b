/*
 * Holds a nested, serializable data model: a root object with a message, an int code and one
 * InfoBean, which carries a title text plus two lists, one of EcListBean entries and one of
 * FbListBean entries. Each EcListBean groups texts, amount fields, four numbered name/amount pairs
 * and two lists of insurance entries, one for each of its two nested entry types. Every class is a
 * plain holder with matching getters and setters and no logic, so no call order is needed and any
 * field read before it is set returns null, or 0 for code. Because all classes implement
 * Serializable, a filled object graph can be written with Java serialization only if every list
 * placed in it is itself serializable.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the model; it references one InfoBean and nothing else, so a null info leaves every list
 * and text unreachable and callers must check getInfo before walking down. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding, removing or retyping a field
 * makes earlier serialized copies fail to load.
 */
public class ShowEvaluateNewBean implements Serializable{
    private String message;
    /**
     * Primitive int, so an unset code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    /**
     * Null until setInfo is called; nothing in this class creates an InfoBean.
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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Middle level of the tree: a title text and two independent lists; nothing ties the length or
     * order of ecList to fbList, so an index into one says nothing about the other.
     */
    public static class InfoBean implements Serializable{
        private String indexTitleText;
        /**
         * Null when unset, which differs from an empty list; code that loops over it must handle
         * both cases.
         */
        private List<EcListBean> ecList;


        /**
         * Holds company entries (id, name, logo) kept apart from ecList; no field in FbListBean
         * points at an EcListBean or the reverse.
         */
        private List<FbListBean> fbList;

        /**
         * Returns the stored list reference itself rather than a copy, so adding to or clearing
         * the result changes this bean's state; the same holds for every list getter in this file.
         */
        public List<FbListBean> getFbList() {
            return fbList;
        }

        /**
         * Stores the caller's list as given, with no copy or null check, so later changes the
         * caller makes to that list show through here.
         */
        public void setFbList(List<FbListBean> fbList) {
            this.fbList = fbList;
        }

        public String getIndexTitleText() {
            return indexTitleText;
        }

        public void setIndexTitleText(String indexTitleText) {
            this.indexTitleText = indexTitleText;
        }

        public List<EcListBean> getEcList() {
            return ecList;
        }

        public void setEcList(List<EcListBean> ecList) {
            this.ecList = ecList;
        }

        /**
         * One entry of ecList. All its values are Strings, including the money amounts and prices,
         * and none of the setters parse or check format, so an empty or non-numeric value passes
         * through unchanged and any arithmetic must parse first.
         */
        public static class EcListBean implements Serializable{
            private String multipleText;//自定义响应文本

            private String multipleScoreName;//自定义响应名称（自定义编码对应的中文名称）

            private String multipleScoreCode;//自定义响应编码


            private String financialDeficit;//ec指标基本项，预算


            private String suggestQuotaMoney;//fb指标基本项 ，推荐额度

            /**
             * The four numbered name/money pairs are separate fields rather than a list, so
             * exactly four slots exist; each pair is linked only by its number, and nothing stops
             * a name being set without its money or the reverse.
             */
            private String item1Name;//fb指标基本项
            private String item1Money;//fb指标基本项

            private String item2Name;//fb指标基本项
            private String item2Money;//fb指标基本项

            private String item3Name;//fb指标基本项
            private String item3Money;//fb指标基本项

            private String item4Name;//fb指标基本项
            private String item4Money;//fb指标基本项

            private String name;

            private String evaluteText;//评估文本

            private String quotaText;//额度文本

            private String quotaEndText;//额度结尾提示文本

            private String howToBuyText;//如何购买的提示文本

            /**
             * brandPrice and bigBrandPrice are single strings held beside the two lists below;
             * nothing computes them from the insPrice values of the list entries, so the totals
             * and the entries can disagree.
             */
            private String brandPrice;//品牌险价格

            private String bigBrandPrice;//大品牌险价格

            /**
             * Holds entries of the nested BrandInsListBean type; a list of BigBrandInsListBean
             * cannot be passed to setBrandInsList even though both classes have the same fields,
             * so converting between them means copying field by field.
             */
            private List<BrandInsListBean> brandInsList;

            /**
             * Kept separate from brandInsList; the same insId may appear in both lists, or twice
             * in one, since nothing here checks for duplicates.
             */
            private List<BigBrandInsListBean> bigBrandInsList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMultipleText() {
                return multipleText;
            }

            public void setMultipleText(String multipleText) {
                this.multipleText = multipleText;
            }

            public String getMultipleScoreName() {
                return multipleScoreName;
            }

            public void setMultipleScoreName(String multipleScoreName) {
                this.multipleScoreName = multipleScoreName;
            }

            public String getMultipleScoreCode() {
                return multipleScoreCode;
            }

            public void setMultipleScoreCode(String multipleScoreCode) {
                this.multipleScoreCode = multipleScoreCode;
            }

            public String getFinancialDeficit() {
                return financialDeficit;
            }

            public void setFinancialDeficit(String financialDeficit) {
                this.financialDeficit = financialDeficit;
            }


            public String getSuggestQuotaMoney() {
                return suggestQuotaMoney;
            }

            public void setSuggestQuotaMoney(String suggestQuotaMoney) {
                this.suggestQuotaMoney = suggestQuotaMoney;
            }

            public String getItem1Name() {
                return item1Name;
            }

            public void setItem1Name(String item1Name) {
                this.item1Name = item1Name;
            }

            public String getItem1Money() {
                return item1Money;
            }

            public void setItem1Money(String item1Money) {
                this.item1Money = item1Money;
            }

            public String getItem2Name() {
                return item2Name;
            }

            public void setItem2Name(String item2Name) {
                this.item2Name = item2Name;
            }

            public String getItem2Money() {
                return item2Money;
            }

            public void setItem2Money(String item2Money) {
                this.item2Money = item2Money;
            }

            public String getItem3Name() {
                return item3Name;
            }

            public void setItem3Name(String item3Name) {
                this.item3Name = item3Name;
            }

            public String getItem3Money() {
                return item3Money;
            }

            public void setItem3Money(String item3Money) {
                this.item3Money = item3Money;
            }

            public String getItem4Name() {
                return item4Name;
            }

            public void setItem4Name(String item4Name) {
                this.item4Name = item4Name;
            }

            public String getItem4Money() {
                return item4Money;
            }

            public void setItem4Money(String item4Money) {
                this.item4Money = item4Money;
            }

            public String getEvaluteText() {
                return evaluteText;
            }

            public void setEvaluteText(String evaluteText) {
                this.evaluteText = evaluteText;
            }

            public String getQuotaText() {
                return quotaText;
            }

            public void setQuotaText(String quotaText) {
                this.quotaText = quotaText;
            }

            public String getQuotaEndText() {
                return quotaEndText;
            }

            public void setQuotaEndText(String quotaEndText) {
                this.quotaEndText = quotaEndText;
            }

            public String getHowToBuyText() {
                return howToBuyText;
            }

            public void setHowToBuyText(String howToBuyText) {
                this.howToBuyText = howToBuyText;
            }

            public String getBrandPrice() {
                return brandPrice;
            }

            public void setBrandPrice(String brandPrice) {
                this.brandPrice = brandPrice;
            }

            public String getBigBrandPrice() {
                return bigBrandPrice;
            }

            public void setBigBrandPrice(String bigBrandPrice) {
                this.bigBrandPrice = bigBrandPrice;
            }

            public List<BrandInsListBean> getBrandInsList() {
                return brandInsList;
            }

            public void setBrandInsList(List<BrandInsListBean> brandInsList) {
                this.brandInsList = brandInsList;
            }

            public List<BigBrandInsListBean> getBigBrandInsList() {
                return bigBrandInsList;
            }

            public void setBigBrandInsList(List<BigBrandInsListBean> bigBrandInsList) {
                this.bigBrandInsList = bigBrandInsList;
            }

            /**
             * Flat record of one insurance entry; every field is a String that defaults to null,
             * including insId and insPrice, so numeric use requires a null check and parsing.
             */
            public static class BrandInsListBean implements Serializable{
                private String insId;  //保险id
                private String insName;//保险名称
                private String insImg; //保险图片
                private String insTags;//保险标签
                private String insPrice; //保险价格
                private String insType;//保险类型
                /**
                 * smallImg and xingImg are read and written only through their own accessors;
                 * nothing here links them to insImg, so each image field may be set or null on its
                 * own.
                 */
                private String smallImg;
                private String xingImg;

                public String getSmallImg() {
                    return smallImg;
                }

                public void setSmallImg(String smallImg) {
                    this.smallImg = smallImg;
                }

                public String getXingImg() {
                    return xingImg;
                }

                public void setXingImg(String xingImg) {
                    this.xingImg = xingImg;
                }

                public String getInsId() {
                    return insId;
                }

                public void setInsId(String insId) {
                    this.insId = insId;
                }

                public String getInsName() {
                    return insName;
                }

                public void setInsName(String insName) {
                    this.insName = insName;
                }

                public String getInsImg() {
                    return insImg;
                }

                public void setInsImg(String insImg) {
                    this.insImg = insImg;
                }

                public String getInsTags() {
                    return insTags;
                }

                public void setInsTags(String insTags) {
                    this.insTags = insTags;
                }

                public String getInsPrice() {
                    return insPrice;
                }

                public void setInsPrice(String insPrice) {
                    this.insPrice = insPrice;
                }

                public String getInsType() {
                    return insType;
                }

                public void setInsType(String insType) {
                    this.insType = insType;
                }
            }

            /**
             * Has the same eight fields and accessors as BrandInsListBean but is an unrelated
             * class, so a change to one is not reflected in the other and both must be edited
             * together to stay alike.
             */
            public static class BigBrandInsListBean implements Serializable{
                private String insId;  //保险id
                private String insName;//保险名称
                private String insImg; //保险图片
                private String insTags;//保险标签
                private String insPrice; //保险价格
                private String insType;//保险类型
                private String smallImg;
                private String xingImg;

                public String getSmallImg() {
                    return smallImg;
                }

                public void setSmallImg(String smallImg) {
                    this.smallImg = smallImg;
                }

                public String getXingImg() {
                    return xingImg;
                }

                public void setXingImg(String xingImg) {
                    this.xingImg = xingImg;
                }

                public String getInsId() {
                    return insId;
                }

                public void setInsId(String insId) {
                    this.insId = insId;
                }

                public String getInsName() {
                    return insName;
                }

                public void setInsName(String insName) {
                    this.insName = insName;
                }

                public String getInsImg() {
                    return insImg;
                }

                public void setInsImg(String insImg) {
                    this.insImg = insImg;
                }

                public String getInsTags() {
                    return insTags;
                }

                public void setInsTags(String insTags) {
                    this.insTags = insTags;
                }

                public String getInsPrice() {
                    return insPrice;
                }

                public void setInsPrice(String insPrice) {
                    this.insPrice = insPrice;
                }

                public String getInsType() {
                    return insType;
                }

                public void setInsType(String insType) {
                    this.insType = insType;
                }
            }
        }

        /**
         * Three-string record; id is text, so comparing two ids needs equals rather than ==.
         */
        public static class FbListBean implements Serializable{
            private String id;
            private String companyName;
            private String companyLogo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyLogo() {
                return companyLogo;
            }

            public void setCompanyLogo(String companyLogo) {
                this.companyLogo = companyLogo;
            }
        }
    }
}
