/*
 * Fills the account sheet from the FirebaseUser held in AppState each time its view is created.
 * With no user, the inflated layout is returned with only its default contents. For an anonymous
 * user the guest label and uid take the place of name and email. The photo loads circle-cropped
 * through Glide only when a URL exists, and the Google row's text and icon depend on the user's
 * provider id.
 */
package com.calririx.svr.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calririx.svr.R;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.app.AppState;
import com.calririx.svr.databinding.FragmentAccountBinding;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import options.PhotoOptions;

/**
 * The signed-in account: photo, name, email and whether it is a Google account.
 */
public class AccountFragment extends AppBottomSheetDialogFragment {

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAccountBinding binding = FragmentAccountBinding.inflate(inflater, container, false);
        FirebaseUser user = AppState.getInstance().getFirebaseUser();
        if (user != null) {
            binding.tvName.setText(user.isAnonymous() ? getString(R.string.guest_user) : user.getDisplayName());
            // An anonymous user's uid is shown in the email field in place of an address.
            binding.tvEmail.setText(user.isAnonymous() ? user.getUid() : user.getEmail());
            if (user.getPhotoUrl() != null) {
                // The launcher icon shows while the photo loads; with no photo URL, ivProfile
                // keeps what the layout sets.
                Glide.with(this).load(user.getPhotoUrl()).apply(PhotoOptions.profilePhotoOptions()).placeholder(R.mipmap.ic_launcher).into(binding.ivProfile);
            }
            // Only the user's own provider id is compared: equal to GoogleAuthProvider.PROVIDER_ID
            // gives the connected text and cloud-done icon, anything else the sign-in offer and
            // upload icon.
            boolean google = GoogleAuthProvider.PROVIDER_ID.equals(user.getProviderId());
            binding.tvGoogle.setText(google ? R.string.google_connected : R.string.continue_with_google);
            binding.ivGoogleStatus.setImageResource(google ? R.drawable.ic_baseline_cloud_done_24 : R.drawable.ic_baseline_cloud_upload_24);
        }
        return binding.getRoot();
    }
}
