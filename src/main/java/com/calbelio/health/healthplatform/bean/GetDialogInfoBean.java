/*
 * Holds a result made of a numeric code, a message text, an average step count and one nested
 * company record, each reached only through its own setter and getter pair. The outer class and
 * CompanyEntity contain no logic: each getter returns exactly what the matching setter last
 * stored, and nothing checks the values or relates them to one another. Until a setter runs, the
 * int fields read as 0 and the reference fields as null, so a caller cannot tell an unset count
 * from a real zero.
 */
package com.calbelio.health.healthplatform.bean;

public class GetDialogInfoBean {

    private String message;
    /**
     * Holds the nested record by reference; getCompany returns null until setCompany is called, so
     * callers reading its fields must check for that first.
     */
    private CompanyEntity company;
    private int code;
    /**
     * A plain int with no range check; a negative value is stored as given.
     */
    private int avgStep;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCompany(CompanyEntity company) {
        this.company = company;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAvgStep(int avgStep) {
        this.avgStep = avgStep;
    }

    public String getMessage() {
        return message;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public int getCode() {
        return code;
    }

    public int getAvgStep() {
        return avgStep;
    }

    /**
     * Declared static, so it can be created and filled on its own, without an enclosing
     * GetDialogInfoBean instance, and then attached through setCompany.
     */
    public static class CompanyEntity {

        /**
         * id and userId are ints while industryId below is a String, so comparing an industry id
         * with the numeric ids needs an explicit conversion.
         */
        private int id;
        private String companyCode;
        private int userId;
        private String fullName;
        private String sortName;
        private String areaName;
        private String industryId;
        private String industryName;
        /**
         * Kept as an int that defaults to 0; nothing compares it with the outer avgStep.
         */
        private int targetStep;
        private String depNames;
        private String fileName;
        private String filePath;
        /**
         * stop, createDate and the other text fields are stored as raw strings; no parsing or
         * format check happens here.
         */
        private String stop;
        private String createUser;
        private String createDate;
        private String descString;

        public void setId(int id) {
            this.id = id;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setTargetStep(int targetStep) {
            this.targetStep = targetStep;
        }

        public void setDepNames(String depNames) {
            this.depNames = depNames;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setStop(String stop) {
            this.stop = stop;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDescString(String descString) {
            this.descString = descString;
        }

        public int getId() {
            return id;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public int getUserId() {
            return userId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getSortName() {
            return sortName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getIndustryId() {
            return industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public int getTargetStep() {
            return targetStep;
        }

        public String getDepNames() {
            return depNames;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getStop() {
            return stop;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDescString() {
            return descString;
        }
    }
}
