/*
 * Holds one settings row: title, description, an icon Drawable, a SettingNavigation value and an
 * arbitrary value. The constructor sets all of these, and the setters can change them.
 */
package com.calririx.svr.model;

import android.graphics.drawable.Drawable;

import com.calririx.svr.constant.SettingNavigation;

public class SettingModel {
  String title;
  String description;
  Drawable icon;
  SettingNavigation settingNavigation;
  /**
   * Typed as Object, so callers must cast to whatever type they stored, and a wrong cast throws
   * ClassCastException at that call site.
   */
  Object value;

  public SettingModel(String title, String description, Drawable icon, SettingNavigation settingNavigation, Object value) {
    this.title = title;
    this.description = description;
    this.icon = icon;
    this.settingNavigation = settingNavigation;
    this.value = value;
  }

  public String getDescription() {
    return description;
  }

  public Drawable getIcon() {
    return icon;
  }

  public SettingNavigation getSettingNavigation() {
    return settingNavigation;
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

  public void setSettingNavigation(SettingNavigation settingNavigation) {
    this.settingNavigation = settingNavigation;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
