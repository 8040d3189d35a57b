package com.calbelio.health.healthplatform.bean;

/** Today's record of a person or company (POST /hikingdata/detailInfoNew). */
public class TodayRecoedBean {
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
        private int step;
        private int targetStep;
        private String name;
        private String imagePath;
        private String distance;
        private String numOfBean;
        private String avgStep;
        private String positionOfGlobal;
        private String positionOfIndustry;
        private String positionOfRegion;
        private String positionOfDepartment;
        private String positionOfCompany;
        private CompanyBean company;

        public int getStep() {
            return step;
        }

        public int getTargetStep() {
            return targetStep;
        }

        public String getName() {
            return name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getDistance() {
            return distance;
        }

        public String getNumOfBean() {
            return numOfBean;
        }

        public String getAvgStep() {
            return avgStep;
        }

        public String getPositionOfGlobal() {
            return positionOfGlobal;
        }

        public String getPositionOfIndustry() {
            return positionOfIndustry;
        }

        public String getPositionOfRegion() {
            return positionOfRegion;
        }

        public String getPositionOfDepartment() {
            return positionOfDepartment;
        }

        public String getPositionOfCompany() {
            return positionOfCompany;
        }

        public CompanyBean getCompany() {
            return company;
        }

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
}
