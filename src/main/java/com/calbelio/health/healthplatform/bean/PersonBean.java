/*
 * Describes one person as editable fields with a getter and setter each; because it is
 * Serializable, a filled instance can be passed along whole.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;

/**
 * A person on a policy form: the applicant or an insured person.
 */
public class PersonBean implements Serializable {
    /**
     * A String id, separate from the int userId further down; the two fields are independent.
     */
    private String id;
    private String name;
    /**
     * The card type and number are free strings; nothing here ties the format of a number to its
     * type.
     */
    private String cardType;
    private String cardNo;
    private String sex;
    private String birthday;
    /**
     * Kept as text, so leading zeros survive.
     */
    private String tel;
    /**
     * Ints default to 0, so an unset commonState or userId reads as 0 rather than as missing.
     */
    private int commonState;
    private int userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getCommonState() {
        return commonState;
    }

    public void setCommonState(int commonState) {
        this.commonState = commonState;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
