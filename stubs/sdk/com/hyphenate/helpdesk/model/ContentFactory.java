// Stand-in for the Hyphenate customer-service SDK (chat with agents through its maker's server):
// the queue and visitor details a chat is opened with.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        return new QueueIdentityInfo(queueName);
    }

    /** A new visitor, starting from the details of {@code base} when it is not null. */
    public static VisitorInfo createVisitorInfo(VisitorInfo base) {
        VisitorInfo info = new VisitorInfo();
        if (base != null) {
            info.companyName(base.companyName).name(base.name).nickName(base.nickName);
        }
        return info;
    }

    public static class QueueIdentityInfo {

        private final String queueName;

        QueueIdentityInfo(String queueName) {
            this.queueName = queueName;
        }

        public String getQueueName() {
            return queueName;
        }
    }

    public static class VisitorInfo {

        private String companyName;
        private String name;
        private String nickName;

        public VisitorInfo companyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public VisitorInfo name(String name) {
            this.name = name;
            return this;
        }

        public VisitorInfo nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
