/*
 * Mutable department record with a string id and a name, both set after construction.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 部门：id（已有部门的编号，新增为 "0"/"add"，删除为 "del"+编号）与名称
 */
public class DepartBean {

    /**
     * A String, so marker values and numbers share one field.
     */
    private String id;
    private String dpname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }
}
