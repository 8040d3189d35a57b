/*
 * Read-only model of a code, a message and a list of coverage rows, each with a type name, an
 * explanation, a quota and a unit.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Answer of the fixed-plan call: the plan's coverage rows.
 */
public class DefaultSetInitBean {
    private int code;
    private String message;
    private List<SetInfoListBean> setInfoList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SetInfoListBean> getSetInfoList() {
        return setInfoList;
    }

    public static class SetInfoListBean {
        private String typeName;
        private String typeExplain;
        /**
         * Kept as text and apart from unit, so callers join the two for display and must parse
         * quota themselves to compute with it.
         */
        private String quota;
        private String unit;

        public String getTypeName() {
            return typeName;
        }

        public String getTypeExplain() {
            return typeExplain;
        }

        public String getQuota() {
            return quota;
        }

        public String getUnit() {
            return unit;
        }
    }
}
