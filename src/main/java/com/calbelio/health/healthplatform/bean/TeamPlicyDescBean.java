package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 团险保单详情（订单、被保险人、保障）
 */
public class TeamPlicyDescBean implements Serializable {
    private int code;
    private String message;
    private int count;
    private InsuranceBean insurance;
    private TeamInsuranceOrderBean teamInsuranceOrder;
    private InsuranceUser insuranceUser;
    private List<GpListBean> gpList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public InsuranceBean getInsurance() {
        return insurance;
    }

    public TeamInsuranceOrderBean getTeamInsuranceOrder() {
        return teamInsuranceOrder;
    }

    public InsuranceUser getInsuranceUser() {
        return insuranceUser;
    }

    public List<GpListBean> getGpList() {
        return gpList;
    }

    public static class InsuranceBean implements Serializable {
        private String id;
        private String name;
        private String price;
        private String deadline;
        private long timeState;
        private String notifyPath;
        private String itemPath;
        private String discount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDeadline() {
            return deadline;
        }

        public long getTimeState() {
            return timeState;
        }

        public void setTimeState(Long timeState) {
            this.timeState = timeState;
        }

        public String getNotifyPath() {
            return notifyPath;
        }

        public String getItemPath() {
            return itemPath;
        }

        public String getDiscount() {
            return discount;
        }
    }

    public static class TeamInsuranceOrderBean implements Serializable {
        private String insuranceOrderNo;
        private String orderNo;
        private String startDate;
        private String endDate;
        private String beneficiary;

        public String getInsuranceOrderNo() {
            return insuranceOrderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getBeneficiary() {
            return beneficiary;
        }
    }

    public static class GpListBean implements Serializable {
        private String name;
        private String money;
        private String description;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getDescription() {
            return description;
        }
    }
}
