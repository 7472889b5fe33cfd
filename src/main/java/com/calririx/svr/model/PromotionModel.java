package com.calririx.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the promotion carousel from Remote Config: whether it shows, whether it slides by
 * itself and how often, and its pages ("image" with a picture and a link, or "ads").
 */
public class PromotionModel implements Serializable {
  @SerializedName("show")
  @Expose
  private boolean show;
  @SerializedName("autoSlide")
  @Expose
  private boolean autoSlide;
  @SerializedName("slideInterval")
  @Expose
  private Long slideInterval;
  @SerializedName("data")
  @Expose
  private List<Data> data = new ArrayList<>();

  public boolean isShow() {
    return show;
  }

  public boolean isAutoSlide() {
    return autoSlide;
  }

  public Long getSlideInterval() {
    return slideInterval;
  }

  public List<Data> getData() {
    return data;
  }

  public static class Data implements Serializable {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("contentUrl")
    @Expose
    private String contentUrl;
    @SerializedName("targetUrl")
    @Expose
    private String targetUrl;

    public String getType() {
      return type;
    }

    public String getContentUrl() {
      return contentUrl;
    }

    public String getTargetUrl() {
      return targetUrl;
    }
  }
}
