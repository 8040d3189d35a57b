/*
 * A SAX handler that builds the province, city and district tree as start tags arrive. Each new
 * province or city becomes the current parent for the elements after it. End tags are ignored, so
 * nesting comes from document order alone, not from the real element structure.
 */
package com.calbelio.health.healthplatform.tools;

import com.calbelio.health.healthplatform.bean.CityBean;
import com.calbelio.health.healthplatform.bean.DistrictBean;
import com.calbelio.health.healthplatform.bean.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：&lt;province name&gt;&lt;city name&gt;&lt;district name/&gt;
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
    private ProvinceBean province;
    private CityBean city;

    public List<ProvinceBean> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The name attribute is read for every element. It is null on an element that lacks one.
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new ProvinceBean(name);
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityBean(name);
            province.getCitylist().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictlist().add(new DistrictBean(name));
        }
    }
}
