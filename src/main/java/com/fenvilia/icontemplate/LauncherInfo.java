/*
 * The constructor sets the three fields and no method writes them again; the getters return them
 * as stored, with no copy and no null check.
 */
package com.fenvilia.icontemplate;

import android.graphics.drawable.Drawable;

/**
 * One row of MainActivity's launcher list: the developer, the launcher's name and its icon.
 */
public class LauncherInfo {
    private String dev;
    private String name;
    private Drawable image;

    public LauncherInfo(String dev, String name, Drawable image) {
        this.dev = dev;
        this.name = name;
        this.image = image;
    }

    public String getDev() {
        return dev;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }
}
