package com.calririx.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the device and build a profile was saved from (AppHelper.getDeviceDetails).
 */
public class DeviceDetails {
  @SerializedName("applicationId")
  @Expose
  private String applicationId;
  @SerializedName("versionCode")
  @Expose
  private long versionCode;
  @SerializedName("fingerprint")
  @Expose
  private String fingerprint;

  public String getApplicationId() {
    return applicationId;
  }

  public long getVersionCode() {
    return versionCode;
  }

  public String getFingerprint() {
    return fingerprint;
  }
}
