/*
 * Carries memory and processor figures read from or written to JSON, one boxed Integer per key.
 * The JSON keys are capitalised unlike the fields, so each @SerializedName gives the exact key
 * Gson matches. Matching is case-sensitive: a key such as "freememory" is not matched and leaves
 * the field null.
 */
package com.calririx.svr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemoryDetails {
  /**
   * Each field is an Integer, so a missing key reads as null. A value above 2147483647, such as
   * 3000000000, can't be held, and Gson's read fails instead of wrapping.
   */
  @SerializedName("AvailHeapSizeInMB")
  @Expose
  private Integer availHeapSizeInMB;
  @SerializedName("AvailableProcessors")
  @Expose
  private Integer availableProcessors;
  @SerializedName("FreeMemory")
  @Expose
  private Integer freeMemory;
  @SerializedName("MaxHeapSizeInMB")
  @Expose
  private Integer maxHeapSizeInMB;
  @SerializedName("MaxMemory")
  @Expose
  private Integer maxMemory;
  @SerializedName("TotalMemory")
  @Expose
  private Integer totalMemory;
  @SerializedName("UsedMemInMB")
  @Expose
  private Integer usedMemInMB;

  public Integer getAvailHeapSizeInMB() {
    return availHeapSizeInMB;
  }

  public Integer getAvailableProcessors() {
    return availableProcessors;
  }

  public Integer getFreeMemory() {
    return freeMemory;
  }

  public Integer getMaxHeapSizeInMB() {
    return maxHeapSizeInMB;
  }

  public Integer getMaxMemory() {
    return maxMemory;
  }

  public Integer getTotalMemory() {
    return totalMemory;
  }

  public Integer getUsedMemInMB() {
    return usedMemInMB;
  }

  public void setAvailHeapSizeInMB(Integer availHeapSizeInMB) {
    this.availHeapSizeInMB = availHeapSizeInMB;
  }

  public void setAvailableProcessors(Integer availableProcessors) {
    this.availableProcessors = availableProcessors;
  }

  public void setFreeMemory(Integer freeMemory) {
    this.freeMemory = freeMemory;
  }

  public void setMaxHeapSizeInMB(Integer maxHeapSizeInMB) {
    this.maxHeapSizeInMB = maxHeapSizeInMB;
  }

  public void setMaxMemory(Integer maxMemory) {
    this.maxMemory = maxMemory;
  }

  public void setTotalMemory(Integer totalMemory) {
    this.totalMemory = totalMemory;
  }

  public void setUsedMemInMB(Integer usedMemInMB) {
    this.usedMemInMB = usedMemInMB;
  }
}
