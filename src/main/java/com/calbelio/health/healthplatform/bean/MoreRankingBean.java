/*
 * Carries one page of a ranking: a status code and message, and a BeanEntity with totalPage, t and
 * a list. TEntity is the only class with setters, for likes and statusOfLikes, so a caller can
 * update those counts in place after a like without reloading the page. All other fields are
 * read-only.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/** One page of a full ranking (GET /step/company/* and /step/user/*). */
public class MoreRankingBean {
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
         * Page count as an int. A missing value reads as 0, so a loop that requests pages up to
         * totalPage would request none.
         */
        private int totalPage;
        private TEntity t;
        private List<ListEntity> list;

        public int getTotalPage() {
            return totalPage;
        }

        public TEntity getT() {
            return t;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Mixes user and company fields: name, companyCode, deptId, userId, areaName and
         * industryName. An entry may fill only some of them, and the unfilled ints read as 0.
         */
        public static class TEntity {
            private int ranking;
            private int likes;
            private String name;
            private int step;
            private String imagePath;
            private String companyCode;
            private int deptId;
            private int userId;
            private int statusOfLikes;
            private String areaName;
            private String industryName;
            private int count;

            public int getRanking() {
                return ranking;
            }

            public int getLikes() {
                return likes;
            }

            /**
             * Overwrites the count directly. Raising likes from 4 to 5 after a like means calling
             * setLikes(getLikes() + 1), because nothing here increments it.
             */
            public void setLikes(int likes) {
                this.likes = likes;
            }

            public String getName() {
                return name;
            }

            public int getStep() {
                return step;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public int getDeptId() {
                return deptId;
            }

            public int getUserId() {
                return userId;
            }

            public int getStatusOfLikes() {
                return statusOfLikes;
            }

            /**
             * Stored as an int state beside likes. Changing it does not touch likes, so both
             * setters are called together to keep them in step.
             */
            public void setStatusOfLikes(int statusOfLikes) {
                this.statusOfLikes = statusOfLikes;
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
         * Adds no fields, so every page entry has TEntity's twelve fields and setters, and can be
         * passed wherever a TEntity is expected.
         */
        public static class ListEntity extends TEntity {
        }
    }
}
