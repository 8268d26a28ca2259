/*
 * Immutable pair of a drawable resource id and a label for one row.
 */
package com.jalvaza.hdoctor.bean.mine;

/**
 * “我的”页面的一行：图标（drawable 资源）和文字
 */
public class MineInfoItemBean {

    private int icon;
    private String content;

    public MineInfoItemBean(int icon, String content) {
        this.icon = icon;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
