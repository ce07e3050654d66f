/*
 * Holds a boolean isPostShow flag and an int postWay, each reached through a plain getter and
 * setter.
 */
package net.solroto.zhaijubao.entity;

public class Order {
    private boolean isPostShow;

    public boolean isPostShow() {
        return isPostShow;
    }

    public void setIsPostShow(boolean isPostShow) {
        this.isPostShow = isPostShow;
    }

    public int getPostWay() {
        return postWay;
    }

    public void setPostWay(int postWay) {
        this.postWay = postWay;
    }

    private int postWay;
}
