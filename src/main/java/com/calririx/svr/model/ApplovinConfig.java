/*
 * Mirrors the other ad config classes field for field. A JSON object whose "data" array holds
 * entries keyed ad_format, ad_unit_id, ad_unit_name, enabled and platform is read into a list of
 * nested Data objects. Both classes implement Serializable, which lets the whole list be written
 * out by Java serialization.
 */
package com.calririx.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplovinConfig implements Serializable {
  @SerializedName("data")
  @Expose
  private List<Data>
      data = new ArrayList<>();

  public List<Data> getData() {
    return data;
  }

  public void setData(List<Data> data) {
    this.data = data;
  }

  public static class Data implements Serializable {
    @SerializedName("ad_format")
    @Expose
    private String adFormat;
    @SerializedName("ad_unit_id")
    @Expose
    private String adUnitId;
    @SerializedName("ad_unit_name")
    @Expose
    private String adUnitName;
    /**
     * Boolean rather than boolean, so callers must handle null before unboxing.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("platform")
    @Expose
    private String platform;

    public String getAdFormat() {
      return adFormat;
    }

    public String getAdUnitId() {
      return adUnitId;
    }

    public String getAdUnitName() {
      return adUnitName;
    }

    public Boolean getEnabled() {
      return enabled;
    }

    public String getPlatform() {
      return platform;
    }

    public void setAdFormat(String adFormat) {
      this.adFormat = adFormat;
    }

    public void setAdUnitId(String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public void setAdUnitName(String adUnitName) {
      this.adUnitName = adUnitName;
    }

    public void setEnabled(Boolean enabled) {
      this.enabled = enabled;
    }

    public void setPlatform(String platform) {
      this.platform = platform;
    }
  }
}
