/*
 * Plain data for one bullet comment; the constructor stores its six arguments in order, and
 * DanmuControl reads only content.
 */
package com.calbelio.health.healthplatform.view.danmu.model;

/**
 * 一条弹幕
 */
public class Danmu {
    public long id;
    public int userId;
    public String type;
    public int avatarUrl;
    public String content;
    public String url;

    public Danmu(long id, int userId, String type, int avatarUrl, String content, String url) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.avatarUrl = avatarUrl;
        this.content = content;
        this.url = url;
    }
}
