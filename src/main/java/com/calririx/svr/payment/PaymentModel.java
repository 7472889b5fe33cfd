/*
 * Holds the details of one purchasable product in a form Gson can map: ids, type, title, name,
 * description, a token string, and a price given both as formatted text and as a long amount with
 * a currency code. Each field is private and carries @SerializedName with a key equal to its own
 * name, so renaming a field in Java does not change its JSON key. @Expose only has an effect when
 * Gson is built to exclude fields that lack it.
 */
package com.calririx.svr.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModel {
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("productType")
    @Expose
    private String productType;
    @SerializedName("formattedPrice")
    @Expose
    private String formattedPrice;
    @SerializedName("priceAmountMicros")
    @Expose
    private long priceAmountMicros;
    @SerializedName("priceCurrencyCode")
    @Expose
    private String priceCurrencyCode;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("skuDetailsToken")
    @Expose
    private String skuDetailsToken;

    public String getDescription() {
        return description;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getName() {
        return name;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The Integer argument is unboxed and widened to long. A null argument therefore throws
     * NullPointerException, and only amounts up to 2,147,483,647 can be passed here. Gson fills
     * the long field directly by reflection and does not go through this setter.
     */
    public void setPriceAmountMicros(Integer priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
