/*
 * A city named at construction that owns a mutable district list, which starts empty; callers add
 * DistrictBean entries through the returned list itself.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 市（assets/province_data.xml）
 */
public class CityBean {

    private String name;
    private List<DistrictBean> districtlist = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictlist() {
        return districtlist;
    }
}
