/*
 * Holds a code, a message and a list of adviser entries, each entry carrying four strings, and
 * passes them through plain accessors.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

public class HealthAdviserBean implements Serializable {

    private int code;
    private String message;
    /**
     * The field is named AdviserList, with a capital letter, while its accessors are
     * getAdviserList and setAdviserList; Java serialization matches fields by name, so renaming it
     * stops earlier serialized data from restoring this list.
     */
    private List<AdviserListBean> AdviserList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AdviserListBean> getAdviserList() {
        return AdviserList;
    }

    public void setAdviserList(List<AdviserListBean> AdviserList) {
        this.AdviserList = AdviserList;
    }

    /**
     * Static and serializable, so entries can be created and serialized on their own; all four
     * fields are Strings, advId included.
     */
    public static class AdviserListBean implements Serializable {

        private String advId;
        private String advImgUrl;
        private String advName;
        private String advIntoduction;

        public String getAdvId() {
            return advId;
        }

        public void setAdvId(String advId) {
            this.advId = advId;
        }

        public String getAdvImgUrl() {
            return advImgUrl;
        }

        public void setAdvImgUrl(String advImgUrl) {
            this.advImgUrl = advImgUrl;
        }

        public String getAdvName() {
            return advName;
        }

        public void setAdvName(String advName) {
            this.advName = advName;
        }

        public String getAdvIntoduction() {
            return advIntoduction;
        }

        public void setAdvIntoduction(String advIntoduction) {
            this.advIntoduction = advIntoduction;
        }
    }
}
