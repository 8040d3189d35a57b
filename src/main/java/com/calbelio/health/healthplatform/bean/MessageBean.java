/*
 * Carries a message list response: a status code and message, and one MessagesBean per message.
 * Fields are read-only here, and readFlg and type are Strings.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * The user's messages (message list and mark-as-read responses).
 */
public class MessageBean {

    private int code;
    private String message;
    private List<MessagesBean> messages;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private String id;
        private String title;
        private String content;
        private String createDate;
        /** "0" unread, "1" read. */
        private String readFlg;
        /** "0" notice, "1" company, "2" create a company, "3" expired. */
        private String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getReadFlg() {
            return readFlg;
        }

        public String getType() {
            return type;
        }
    }
}
