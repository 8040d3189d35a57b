/*
 * Carries a mileage ranking response: a status code and message, and a BeanBean holding t and a
 * list. Every class has getters only. bean, t or list may be null when the response leaves them
 * out.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/** Mileage ranking (GET /step/user/companyNew, departmentNew, /step/userNew). */
public class MileageListBean {
    private int code;
    private String message;
    private BeanBean bean;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BeanBean getBean() {
        return bean;
    }

    public static class BeanBean {
        /**
         * t is a single TBean, separate from the list of ListBean entries.
         */
        private TBean t;
        private List<ListBean> list;

        public TBean getT() {
            return t;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * distance is a double while step is an int, so a distance such as 3.25 keeps its
         * fraction. ranking and userId read as 0 when missing.
         */
        public static class TBean {
            private int ranking;
            private String name;
            private double distance;
            private int step;
            private String imagePath;
            private int userId;

            public int getRanking() {
                return ranking;
            }

            public String getName() {
                return name;
            }

            public double getDistance() {
                return distance;
            }

            public int getStep() {
                return step;
            }

            public String getImagePath() {
                return imagePath;
            }

            public int getUserId() {
                return userId;
            }
        }

        /**
         * Adds nothing to TBean, so each list entry has the same six fields and can be passed
         * wherever a TBean is expected.
         */
        public static class ListBean extends TBean {
        }
    }
}
