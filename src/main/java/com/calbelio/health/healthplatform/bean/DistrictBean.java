/*
 * Immutable district record holding only the name given to its constructor.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 区县（assets/province_data.xml）
 */
public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
