/*
 * Holds one insurance product entry as a plain mutable record. Each private field is reached only
 * through a matching getter and setter that stores or returns the value unchanged, with no
 * validation, trimming or derived values. Most fields are Strings, so one never set reads back as
 * null, while the int fields read back as 0. Implementing Serializable lets instances pass through
 * Java serialization, and every field here is a String or a primitive, so nothing nested blocks
 * it.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change then fail to deserialize with InvalidClassException.
 */
public class InsuranceListBean implements Serializable{

    /**
     * Being an int, an id that was never set reads back as 0, and callers cannot tell that apart
     * from an explicit 0.
     */
    private int id;
    private String name;
    /**
     * Kept as text, not a number, so callers must parse it before any arithmetic. Comparing two
     * prices as strings goes character by character, which orders "10" before "9".
     */
    private String price;
    /**
     * Held apart from price; nothing here joins the two, so any display that combines them is
     * built by the caller.
     */
    private String priceSuffix;
    private String ageScope;
    private String deadline;
    /**
     * smallSmallPath, smallPath and bigPath are three independent Strings with no relation
     * enforced between them, and each may be null on its own.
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
     * Despite the List suffix, gpList, iiList and tlList are single Strings; any splitting into
     * items happens outside this class, and the getters return the text exactly as it was set.
     */
    private String gpList;
    private String iiList;
    private String tlList;
    /**
     * Plain int with no bounds; entries never given an order read 0 and tie with any entry set to
     * 0 on purpose.
     */
    private int order;
    /**
     * signOff, forSale, famousBrand and isNeedContrastInfo are ints rather than booleans, and
     * nothing here limits them to 0 and 1, so any int is stored as given.
     */
    private int signOff;
    private String notifyContent;
    private String itemContent;
    private String tags;
    private int forSale;
    private int famousBrand;
    private String xingImg;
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
     * Because the field is an int and not a boolean, its accessor is getIsNeedContrastInfo, so
     * JavaBeans introspection sees a property named isNeedContrastInfo.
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

    /**
     * Like every setter in this class, it accepts null and overwrites the previous value without
     * any check.
     */
    public void setTypePath(String typePath) {
        this.typePath = typePath;
    }

    /**
     * Returned as the same String reference that was set, with no parsing; its content is whatever
     * text form the caller supplied.
     */
    public String getInsTypes() {
        return insTypes;
    }

    public void setInsTypes(String insTypes) {
        this.insTypes = insTypes;
    }


}
