package com.calbelio.health.healthplatform.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省（assets/province_data.xml）
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> citylist = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCitylist() {
        return citylist;
    }
}
