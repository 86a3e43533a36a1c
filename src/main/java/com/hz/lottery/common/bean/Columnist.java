/*
 * Plain data holder for one columnist: name, description, picture path, category, order number and
 * whether the user follows them. Each field has only a getter and a setter, with no other logic.
 * Fields that are never set keep the Java defaults: null, 0 or false.
 */
package com.hz.lottery.common.bean;

/**
 * A columnist row of columnisttable, as the server's colList sends it.
 */
public class Columnist {
    private String name;
    private String description;
    private String picPath;
    private int category;
    /**
     * Kept exactly as given; nothing here sorts by it.
     */
    private int orderno;
    /**
     * Stays false until setFollow(true) is called.
     */
    private boolean follow;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
