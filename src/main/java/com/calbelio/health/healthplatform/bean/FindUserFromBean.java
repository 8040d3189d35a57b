/*
 * Carries a user's profile response: a status code and message, a step value, the user's personal
 * data and the company they belong to. None of the classes is Serializable and none has setters,
 * so fields keep their defaults unless filled from outside. user or company may be null when the
 * response leaves them out.
 */
package com.calbelio.health.healthplatform.bean;

/** A user's public profile (GET /user/findUserForm). */
public class FindUserFromBean {
    private int code;
    private String message;
    /**
     * The step count is kept as a String, unlike the int step in HistoricalDataBean.DayBean, so it
     * must be parsed before any arithmetic.
     */
    private String step;
    private UserBean user;
    private CompanyBean company;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStep() {
        return step;
    }

    public UserBean getUser() {
        return user;
    }

    public CompanyBean getCompany() {
        return company;
    }

    /**
     * Height, weight and bmi are all Strings, so a value such as "22.5" stays text until the
     * caller parses it.
     */
    public static class UserBean {
        private String nickName;
        private String sex;
        private String signature;
        private String filePath;
        private String birthday;
        private String height;
        private String weight;
        private String bmi;

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getBmi() {
            return bmi;
        }
    }

    /**
     * Describes the company by its short name, area and industry, all as display text.
     */
    public static class CompanyBean {
        private String sortName;
        private String areaName;
        private String industryName;

        public String getSortName() {
            return sortName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getIndustryName() {
            return industryName;
        }
    }
}
