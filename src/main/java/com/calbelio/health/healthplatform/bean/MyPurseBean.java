/*
 * Holds the parsed wallet reply: a status code and a list of entries, each with a string type,
 * amount, unit, name and end date.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * The wallet: type "1" is the usable quota, type "2" the health beans.
 */
public class MyPurseBean {

    private int code;
    private List<PurseListBean> purseList;

    public int getCode() {
        return code;
    }

    public List<PurseListBean> getPurseList() {
        return purseList;
    }

    public static class PurseListBean {
        /**
         * A string, so match the types with equals("1") and equals("2"), not as numbers.
         */
        private String type;
        /**
         * Kept as text; parse it before doing arithmetic.
         */
        private String number;
        private String unit;
        private String name;
        private String endDate;

        public String getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }

        public String getUnit() {
            return unit;
        }

        public String getName() {
            return name;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
