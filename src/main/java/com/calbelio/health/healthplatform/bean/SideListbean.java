/*
 * Holds one member row as strings with a getter and setter each, so rows can be built and edited
 * in code.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 侧边字母索引列表的一行：成员（助手候选、转交对象）
 */
public class SideListbean {

    /**
     * The lower-case names userid, dpname, imgurl and companycode are the exact property names,
     * and any mapping by field name must use them unchanged.
     */
    private String userid;
    private String name;
    private String dpname;
    private String imgurl;
    private String companycode;
    /**
     * Kept apart from name and never derived here, so it must be set for each row.
     */
    private String sortLetters;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
