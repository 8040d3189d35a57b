/*
 * Holds the ranking reply: a code, a message and one bean entity that pairs a single entry t with
 * a list of entries. ListEntity extends TEntity without adding anything, so t and every list
 * element have the same fields and the same code can show them. Every value is read-only here.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/** Company ranking of the dashboard (GET /step/company/indexpage). */
public class RefreshListBean {
    private int code;
    private String message;
    private BeanEntity bean;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BeanEntity getBean() {
        return bean;
    }

    public static class BeanEntity {
        /**
         * Null when absent, independently of the list, so check each one on its own.
         */
        private TEntity t;
        private List<ListEntity> list;

        public TEntity getT() {
            return t;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class TEntity {
            /**
             * The numeric fields are ints and read 0 when missing, so a ranking or step of 0
             * cannot be told apart from an absent value.
             */
            private int userId;
            private int ranking;
            private String name;
            private int step;
            private int likes;
            private String imagePath;
            private int statusOfLikes;
            private String companyCode;
            private String areaName;
            private String industryName;
            private int count;

            public int getUserId() {
                return userId;
            }

            public int getRanking() {
                return ranking;
            }

            public String getName() {
                return name;
            }

            public int getStep() {
                return step;
            }

            public int getLikes() {
                return likes;
            }

            public String getImagePath() {
                return imagePath;
            }

            public int getStatusOfLikes() {
                return statusOfLikes;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getIndustryName() {
                return industryName;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * Adds no members; list elements simply have their own type name.
         */
        public static class ListEntity extends TEntity {
        }
    }
}
