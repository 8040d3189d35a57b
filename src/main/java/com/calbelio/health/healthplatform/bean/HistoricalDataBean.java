/*
 * Carries a history chart response: a status code and message and a list with one DayBean per day.
 * Fields are read-only here.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/** Daily steps of the past days (GET /historicaldata/chart). */
public class HistoricalDataBean {
    private int code;
    private String message;
    private List<DayBean> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DayBean> getList() {
        return list;
    }

    /**
     * date is a String and step an int, so a missing step reads as 0.
     */
    public static class DayBean {
        private String date;
        private int step;

        public String getDate() {
            return date;
        }

        public int getStep() {
            return step;
        }
    }
}
