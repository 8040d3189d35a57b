/*
 * Adds an email String to PersonBean, with a getter and setter.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 被保险人（也是下单时的 data1）
 */
public class InsuranceUser extends PersonBean {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
