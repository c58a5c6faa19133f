/*
 * Supplies a text-only tab to the FlycoTabLayout CommonTabLayout. The tab layout reads the title,
 * and both icon getters return 0.
 */
package com.valbetec.app.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的文字标签, 不带图标
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * Set by the constructor but not returned by any method of the interface.
     */
    private int id;//WddConstants.NETPOINT/BROWSE/DETAIL

    public TabEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 is never a valid Android resource id, so no drawable is given for either the selected
        // or the unselected state.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
