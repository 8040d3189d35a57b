/*
 * Holds the parsed reply listing a user's claims: a status code and message plus a list of claim
 * entries, each a flat set of string fields read through getters. Nothing here sets a value, so
 * every field keeps its Java default until filled from outside: code stays 0 and the rest stay
 * null.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /personalCenter/myClaim and /personalCenter/cancelClaim: the user's claims.
 */
public class MyClaimBean {
    private int code;
    private String message;
    /**
     * Null, not empty, when the reply has no list, so check it before iterating.
     */
    private List<ClaimListBean> claimList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ClaimListBean> getClaimList() {
        return claimList;
    }

    /**
     * Serializable on its own, unlike the outer class, so a single claim can be passed on without
     * the whole reply.
     */
    public static class ClaimListBean implements Serializable {
        private String claimId;
        private String claimStatus;
        private String policyNumber;
        private String insertTime;
        private String informantName;
        private String informantMobile;
        private String insuredName;
        private String claimInfo;
        private String claimTime;

        public String getClaimId() {
            return claimId;
        }

        public String getClaimStatus() {
            return claimStatus;
        }

        public String getPolicyNumber() {
            return policyNumber;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getInformantName() {
            return informantName;
        }

        public String getInformantMobile() {
            return informantMobile;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public String getClaimInfo() {
            return claimInfo;
        }

        public String getClaimTime() {
            return claimTime;
        }
    }
}
