/*
 * Holds a company search reply: a string code, a message, and a list of entries with a code, full
 * name, file path and creator.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * 按名称搜索公司的结果
 */
public class SerchCompanyBean {

    /**
     * A String code, so test it with equals rather than ==.
     */
    private String code;
    private String message;
    /**
     * Null rather than empty when absent.
     */
    private List<ListEntity> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String companyCode;
        private String fullName;
        private String filePath;
        private String createUser;

        public String getCompanyCode() {
            return companyCode;
        }

        public String getFullName() {
            return fullName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getCreateUser() {
            return createUser;
        }
    }
}
