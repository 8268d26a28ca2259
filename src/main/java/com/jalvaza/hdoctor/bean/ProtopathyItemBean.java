/*
 * Selectable list entry that pairs fixed text with a selected flag, which the list toggles through
 * setSelected.
 */
package com.jalvaza.hdoctor.bean;

/**
 * 原发病选择列表的一项：文字和是否选中。
 */
public class ProtopathyItemBean {

    private String content;
    private boolean selected;

    public ProtopathyItemBean(String content) {
        this(content, false);
    }

    /**
     * selected is a boxed Boolean; passing null throws NullPointerException when it is unboxed
     * below.
     */
    public ProtopathyItemBean(String content, Boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
