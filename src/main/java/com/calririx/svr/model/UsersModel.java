/*
 * Holds a user record: creation and last sign-in times as Firebase Timestamp values, plus email,
 * name, number, photo, provider id, tenant id and uid. Gson annotations map each field to a JSON
 * key. Values are set through setters or a mapper and read back through getters.
 */
package com.calririx.svr.model;

import com.google.firebase.Timestamp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsersModel {

  @SerializedName("creationTimestamp")
  @Expose
  private Timestamp creationTimestamp;
  @SerializedName("email")
  @Expose
  private String email;
  @SerializedName("lastSignInTimestamp")
  @Expose
  private Timestamp lastSignInTimestamp;
  @SerializedName("name")
  @Expose
  private String name;
  /**
   * Typed as Object, so Gson picks the runtime type from the JSON: a JSON number becomes a Double,
   * so 42 reads back as 42.0, and a string stays a String.
   */
  @SerializedName("number")
  @Expose
  private Object number;
  @SerializedName("photo")
  @Expose
  private String photo;
  @SerializedName("providerId")
  @Expose
  private String providerId;
  /**
   * Also Object; a JSON null or a missing key leaves it null.
   */
  @SerializedName("tenantId")
  @Expose
  private Object tenantId;
  @SerializedName("uid")
  @Expose
  private String uid;

  public Timestamp getCreationTimestamp() {
    return creationTimestamp;
  }

  public String getEmail() {
    return email;
  }

  /**
   * Returns Object even though the field and setter use Timestamp, so callers must cast the result
   * back to Timestamp.
   */
  public Object getLastSignInTimestamp() {
    return lastSignInTimestamp;
  }

  public String getName() {
    return name;
  }

  public Object getNumber() {
    return number;
  }

  public String getPhoto() {
    return photo;
  }

  public String getProviderId() {
    return providerId;
  }

  public Object getTenantId() {
    return tenantId;
  }

  public String getUid() {
    return uid;
  }

  public void setCreationTimestamp(Timestamp creationTimestamp) {
    this.creationTimestamp = creationTimestamp;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setLastSignInTimestamp(Timestamp lastSignInTimestamp) {
    this.lastSignInTimestamp = lastSignInTimestamp;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNumber(Object number) {
    this.number = number;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public void setProviderId(String providerId) {
    this.providerId = providerId;
  }

  public void setTenantId(Object tenantId) {
    this.tenantId = tenantId;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
