package com.calririx.svr.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the Razorpay plans from Remote Config (RAZORPAY_CONFIG).
 */
public class RazorpayConfig implements Serializable {
  @SerializedName("data")
  @Expose
  private List<PaymentModel> data = new ArrayList<>();

  public List<PaymentModel> getData() {
    return data;
  }
}
