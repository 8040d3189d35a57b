/*
 * Adds a relation string to the PersonBean fields, which can be set after construction.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 投保人
 */
public class ApplicantUser extends PersonBean {
    private String relation;

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
