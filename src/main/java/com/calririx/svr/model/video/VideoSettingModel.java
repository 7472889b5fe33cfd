/*
 * Holds one row of the video settings list: a title, a description, an icon, a
 * VideoSettingNavigation value and a value of any type. The single constructor fills all five
 * fields, and each field has a setter. No field is validated, so any of them may be null.
 */
package com.calririx.svr.model.video;

import android.graphics.drawable.Drawable;

import com.calririx.svr.constant.video.VideoSettingNavigation;

/**
 * Settings model for the settings displayed in the settings screen
 */
public class VideoSettingModel {

    VideoSettingNavigation videoSettingNavigation;
    String title;
    String description;
    Drawable icon;
    /**
     * Object allows one model type to carry settings of different kinds. Whoever reads it must
     * cast it to the type that was stored.
     */
    Object value;

    public VideoSettingModel(String title, String description, Drawable icon, VideoSettingNavigation videoSettingNavigation, Object value) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.videoSettingNavigation = videoSettingNavigation;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * This accessor has the same name as the one in AudioSettingModel, although the field it
     * returns is videoSettingNavigation.
     */
    public VideoSettingNavigation getSettingNavigation() {
        return videoSettingNavigation;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSettingNavigation(VideoSettingNavigation videoSettingNavigation) {
        this.videoSettingNavigation = videoSettingNavigation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
