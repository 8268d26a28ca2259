/*
 * Section list entry that is either a header, which carries a title and an isMore flag, or an item
 * wrapping one LifecycleTest; the superclass keeps track of which of the two it is.
 */
package com.jalvaza.hdoctor.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class LifecycleDataBean extends SectionEntity<LifecycleTest> {
    private boolean isMore;

    public LifecycleDataBean(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Item entries leave isMore false, because only the header constructor sets it.
     */
    public LifecycleDataBean(LifecycleTest t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
