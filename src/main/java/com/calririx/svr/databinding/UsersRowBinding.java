/*
 * Binds a users row layout: a MaterialCardView root holding a CircleImageView and date, email and
 * name text views. inflate builds the tree and passes it to bind. bind checks the four children by
 * id in a fixed order and builds the binding only when every one exists; otherwise it throws,
 * naming the first missing id. The binding's final fields give typed access.
 */
package com.calririx.svr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calririx.svr.R;
import com.calririx.svr.custom.CircleImageView;
import com.google.android.material.card.MaterialCardView;

public final class UsersRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvName;

  private UsersRowBinding(@NonNull MaterialCardView rootView,
      @NonNull CircleImageView ivProfile, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvDate = tvDate;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent from the one-argument inflate means the root's layout params are not resolved.
    // Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.users_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The generic lookup casts to CircleImageView here, so an iv_profile view of another class
      // throws ClassCastException, not the missing-view error.
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, R.id.iv_profile);
      if (ivProfile == null) {
        id = R.id.iv_profile;
        break missingId;
      }

      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (tvDate == null) {
        id = R.id.tv_date;
        break missingId;
      }

      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, R.id.tv_email);
      if (tvEmail == null) {
        id = R.id.tv_email;
        break missingId;
      }

      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a MaterialCardView
      // fails here.
      return new UsersRowBinding((MaterialCardView) rootView, ivProfile, tvDate, tvEmail, tvName);
    }
    // If tv_date and tv_name are both absent, the message names tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
