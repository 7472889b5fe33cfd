/*
 * Pairs a title and a required flag with a PermissionEnum and makes them Parcelable for passing
 * between Android components. writeToParcel and the Parcel constructor must keep one order: title,
 * then required as a byte, then the enum name.
 */
package com.calririx.svr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calririx.svr.constant.PermissionEnum;

public class PermissionModel implements Parcelable {
  String title;
  boolean required;
  PermissionEnum permissionEnum;

  public PermissionModel(String title, PermissionEnum permissionEnum, boolean required) {
    this.title = title;
    this.permissionEnum = permissionEnum;
    this.required = required;
  }


  public PermissionEnum getPermissionEnum() {
    return permissionEnum;
  }

  public String getTitle() {
    return title;
  }

  public boolean isRequired() {
    return required;
  }

  public void setPermissionEnum(PermissionEnum permissionEnum) {
    this.permissionEnum = permissionEnum;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    // true is written as byte 1 and false as 0; the reader treats any nonzero byte as true.
    dest.writeByte(this.required ? (byte) 1 : (byte) 0);
    // The enum travels by name, and a null field is written as a null string so that it reads back
    // as null.
    dest.writeString(this.permissionEnum == null ? null : this.permissionEnum.name());
  }

  public PermissionModel(Parcel in) {
    this.title = in.readString();
    this.required = in.readByte() != 0;
    String permission = in.readString();
    // valueOf throws IllegalArgumentException when the stored name matches no PermissionEnum
    // constant.
    this.permissionEnum = permission == null ? null : PermissionEnum.valueOf(permission);
  }

  public static final Creator<PermissionModel> CREATOR =
      new Creator<PermissionModel>() {
        @Override
        public PermissionModel createFromParcel(Parcel source) {
          return new PermissionModel(source);
        }

        @Override
        public PermissionModel[] newArray(int size) {
          return new PermissionModel[size];
        }
      };
}
