/*
 * Holds a code, a message and a list pairing each company name with one telephone string.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Answer of /personalCenter/showInsuComTel: the insurers' hotlines.
 */
public class ShowInsuComTelBean {
    private int code;
    private String message;
    /**
     * Null when absent.
     */
    private List<TelListBean> telList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<TelListBean> getTelList() {
        return telList;
    }

    public static class TelListBean {
        private String companyName;
        /**
         * Text, so separators and leading zeros are kept exactly as sent.
         */
        private String telephone;

        public String getCompanyName() {
            return companyName;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
