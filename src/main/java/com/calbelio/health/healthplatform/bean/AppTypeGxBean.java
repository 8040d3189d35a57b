/*
 * Wraps a list of entries that carry only a name; when the list is absent, getList returns null.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Answer of /notify/findApplicantType: the relations an applicant may have to the insured.
 */
public class AppTypeGxBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
