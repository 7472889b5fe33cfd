/*
 * Describes one selectable theme: its AppTheme constant, a primary color as an int, a display name
 * and whether it is the selected one.
 */
package com.calririx.svr.model;

import com.calririx.svr.constant.AppTheme;

public class ThemeModel {
  AppTheme appTheme;
  int primaryColor;
  String themeName;
  boolean isSelected;

  public ThemeModel(AppTheme appTheme, int primaryColor, String themeName, boolean isSelected) {
    this.appTheme = appTheme;
    this.primaryColor = primaryColor;
    this.themeName = themeName;
    this.isSelected = isSelected;

  }

  public AppTheme getAppTheme() {
    return appTheme;
  }

  public int getPrimaryColor() {
    return primaryColor;
  }

  public String getThemeName() {
    return themeName;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setAppTheme(AppTheme appTheme) {
    this.appTheme = appTheme;
  }

  public void setPrimaryColor(int primaryColor) {
    this.primaryColor = primaryColor;
  }

  /**
   * Changes only this instance; other ThemeModel objects keep their own flags, so clearing a
   * previous selection is up to the caller.
   */
  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setThemeName(String themeName) {
    this.themeName = themeName;
  }
}
