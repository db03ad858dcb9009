package com.sellerix.bestdownloader.allvideodownloader.api.data;

/**
 * One row of the drawer menu: its title and icon.
 */
public class MenuItemModel {

    private final String title;
    private final int icon;

    public MenuItemModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
