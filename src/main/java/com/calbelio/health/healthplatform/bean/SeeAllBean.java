/*
 * Holds a reply with all products and a list of type names with their codes.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 全部产品与险种分类
 */
public class SeeAllBean {
    private int code;
    private String message;
    private List<InsListBean> insList;
    private List<TypeListBean> typeList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<InsListBean> getInsList() {
        return insList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    /**
     * Named by its full package because inside this class the simple name InsListBean means this
     * nested class itself, which cannot extend itself.
     */
    public static class InsListBean extends com.calbelio.health.healthplatform.bean.InsListBean {
    }

    public static class TypeListBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
