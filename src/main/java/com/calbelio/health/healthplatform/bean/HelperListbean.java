/*
 * Holds the company helper user type; the outer class has no fields of its own. UserEntity has
 * getters and setters for every field, so code can build or change entries directly, and it is not
 * Serializable.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 公司助手列表
 */
public class HelperListbean {

    public static class UserEntity {
        private String nickName;
        private String filePath;
        private String companyCode;
        /**
         * The only numeric field; companyCode stays a String, so a code with leading zeros keeps
         * them.
         */
        private int id;
        /**
         * depName holds the department name as text only; no department id is kept beside it.
         */
        private String depName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }
    }
}
