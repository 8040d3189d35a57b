/*
 * Read-only model of a code, a message and a list of evaluation items, each with an id, a name, a
 * text and a state string.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 测评项目列表（state "1" = 已测评）
 */
public class EvaluateListBean {
    private int code;
    private String message;
    private List<EvaluateItemsBean> evaluateItems;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<EvaluateItemsBean> getEvaluateItems() {
        return evaluateItems;
    }

    public static class EvaluateItemsBean {
        private String id;
        private String name;
        private String text;
        /**
         * A String, so a check must compare it with equals against the text value, not as an int.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getState() {
            return state;
        }
    }
}
