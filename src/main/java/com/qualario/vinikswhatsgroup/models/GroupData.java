package com.qualario.vinikswhatsgroup.models;

/**
 * A group type (id, name, background image) or a group (name, type name, join link), as the server
 * sends it.
 */
public class GroupData {
    private String id;
    private String groupName;
    private String groupType;
    private String groupUrl;
    private String bg_url;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getBg_url() {
        return bg_url;
    }
}
