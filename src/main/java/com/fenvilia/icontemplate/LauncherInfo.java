package com.fenvilia.icontemplate;

import android.graphics.drawable.Drawable;

/**
 * One row of MainActivity's launcher list: the developer (code), the launcher's name and its icon.
 */
public class LauncherInfo {
    private String code;
    private String name;
    private Drawable image;

    public LauncherInfo(String code, String name, Drawable image) {
        this.code = code;
        this.name = name;
        this.image = image;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }
}
