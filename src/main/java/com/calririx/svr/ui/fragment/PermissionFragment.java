/*
 * Shows one page of the permission pager hosted by PermissionActivity; the PermissionModel passed
 * in the arguments sets the title, description and animation and, for runtime kinds, the Android
 * permissions to ask for. The allow card leads to one of three paths, chosen by the model's kind:
 * a runtime request through EasyPermissions, the overlay settings screen, or the
 * battery-optimization exemption screen. Grants, activity results and resume all come back to
 * checkPermissionStatus, which turns the allow card green once granted and, when asked to, moves
 * the pager one page on. setData writes into the views that findIDS binds, so it must run after
 * it, and the permissions array it fills is read by every later check and request.
 */
package com.calririx.svr.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.PermissionEnum;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.PermissionModel;
import com.calririx.svr.ui.activity.PermissionActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Listens to both cards itself and takes the granted and denied callbacks that EasyPermissions
 * sends after sorting a permission result.
 */
public class PermissionFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key under which newInstance stores the PermissionModel and setData reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Request codes for the runtime request, the overlay screen and the battery screen;
     * onActivityResult does not look at the code, so any returning activity leads to a status
     * check.
     */
    private final int PERMISSION_REQUEST_CODE = 234;
    private final int OVERLAY_REQUEST_CODE = 236;
    private final int BATTERY_REQUEST_CODE = 238;
    private TextView textView, description,tv_text;
    private MaterialCardView card_permission_skip, card_permission_allow;
    private PermissionModel permissionModel;
    private LottieAnimationView lottieAnimationView;
    /**
     * Filled by setData only for STORAGE, CAMERA, AUDIO and LOCATION; for OVERLAY_TOP and
     * BATTERY_OPTIMIZATION it stays empty, because those are checked through their own system
     * calls.
     */
    String[] permissions = new String[]{};

    public PermissionFragment() {

    }

    /**
     * The model travels in the arguments Bundle, so the page can read it again when the system
     * recreates the fragment.
     */
    public static PermissionFragment newInstance(PermissionModel param1) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    //=============================================================================================
    //   Bind all views here
    //=============================================================================================
    private void findIDS(View view) {
        tv_text=view.findViewById(R.id.tv_text);
        textView = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
        card_permission_skip = view.findViewById(R.id.card_permission_skip);
        card_permission_allow = view.findViewById(R.id.card_permission_allow);
        // Both cards share one listener; onClick tells them apart by view id.
        card_permission_skip.setOnClickListener(this);
        card_permission_allow.setOnClickListener(this);
    }

    //=============================================================================================
    //   Set View Data here
    //=============================================================================================
    private void setData() {
        try {
            // With no arguments, or no model in them, the method returns at the next check and
            // leaves the layout's default text and animation in place.
            if (getArguments() != null) {
                permissionModel = getArguments().getParcelable(ARG_PARAM1);
            }

            if (permissionModel == null) {
                return;
            }
            // A required page hides the skip card, which leaves the allow card as the only control
            // that acts on this page.
            if (permissionModel.isRequired()) {
                textView.setText(permissionModel.getTitle() + getString(R.string.required));
                card_permission_skip.setVisibility(View.GONE);
            } else {
                textView.setText(permissionModel.getTitle() + getString(R.string.optional));
                card_permission_skip.setVisibility(View.VISIBLE);
            }

            if (permissionModel.getPermissionEnum() != null) {
                switch (permissionModel.getPermissionEnum()) {
                    case STORAGE:
                        description.setText(R.string.allows_an_application_to_read_write_to_external_storage);
                        lottieAnimationView.setAnimation("storage_permission.json");
                        // The list depends on API level: 34 and up adds the partial visual-media
                        // permission, 33 uses the split media permissions, and older releases use
                        // external storage read and write.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};
                        } else {
                            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        }
                        break;

                    case CAMERA:
                        description.setText(R.string.required_to_be_able_to_access_the_camera_device);
                        lottieAnimationView.setAnimation("camera_permission.json");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            // On API 34 and up, the camera foreground-service permission is asked
                            // for in the same request, so both must be granted before the page
                            // counts as granted.
                            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.FOREGROUND_SERVICE_CAMERA};
                        } else {
                            permissions = new String[]{Manifest.permission.CAMERA};
                        }
                        break;

                    case AUDIO:
                        description.setText(R.string.allows_an_application_to_record_audio);
                        lottieAnimationView.setAnimation("audio_permission.json");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE};
                        } else {
                            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                        }

                        break;

                    case LOCATION:
                        description.setText(R.string.allows_an_app_to_access_approximate_or_precise_location);
                        lottieAnimationView.setAnimation("location_permission.json");
                        // Fine and coarse location are asked for together, and hasPermissions
                        // needs both of them.
                        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        break;

                    // No runtime permissions are set here; checkPermissionStatus reads this kind's
                    // state from PowerManager.
                    case BATTERY_OPTIMIZATION:
                        description.setText(R.string.allow_battery_optimization);
                        lottieAnimationView.setAnimation("battery_permission.json");
                        break;

                    case OVERLAY_TOP:
                        description.setText(R.string.allow_overlay_permission);
                        lottieAnimationView.setAnimation("overlay_permission.json");
                        break;
                }

                // Run with isUiUpdate true, so a page that is already granted when it is built can
                // move the pager on, subject to the current-item check below.
                checkPermissionStatus(true);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    /**
     * isUiUpdate decides only whether a granted result may advance the pager; onResume passes
     * false and just repaints, while grants and returns from activities pass true.
     */
    private void checkPermissionStatus(boolean isUiUpdate) {
        boolean isGranted = false;
        if (permissionModel.getPermissionEnum() == PermissionEnum.OVERLAY_TOP
                || permissionModel.getPermissionEnum() == PermissionEnum.BATTERY_OPTIMIZATION) {
            if (permissionModel.getPermissionEnum() == PermissionEnum.OVERLAY_TOP) {
                isGranted = checkOverlayPermission();
            } else if (permissionModel.getPermissionEnum() == PermissionEnum.BATTERY_OPTIMIZATION) {
                isGranted = checkBatteryPermission();
            }
        } else {
            // EasyPermissions.hasPermissions is true only when every entry is granted, so a
            // partial grant still shows the white allow card.
            isGranted = EasyPermissions.hasPermissions(requireActivity(), permissions);
        }

        if (isGranted) {
            card_permission_allow.setCardBackgroundColor(getResources().getColor(R.color.md_green_500));
            tv_text.setTextColor(getResources().getColor(R.color.white));
            tv_text.setText(getResources().getString(R.string.granted));
            if (isUiUpdate) {
                PermissionActivity permissionActivity = (PermissionActivity) requireActivity();
                // Posted so the page change runs after the current callback returns, not while
                // this page is still being created or resumed. Only the pager's current item, the
                // page it is on or scrolling to, moves the pager on; a page made ahead of time does
                // not. FragmentStateAdapter tags each page "f" + its item id, here its position.
                permissionActivity.viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (("f" + permissionActivity.viewPager.getCurrentItem()).equals(getTag())) {
                            permissionActivity.viewPager.setCurrentItem(permissionActivity.viewPager.getCurrentItem() + 1, true);
                        }
                    }
                });
            }
        } else {
            card_permission_allow.setCardBackgroundColor(getResources().getColor(R.color.white));
            tv_text.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_text.setText(getResources().getString(R.string.allow));
        }
    }

    /**
     * True once the app may draw over other apps.
     */
    private boolean checkOverlayPermission() {
        return android.provider.Settings.canDrawOverlays(requireActivity());
    }

    /**
     * True when the app is already exempt from battery optimization.
     */
    private boolean checkBatteryPermission() {
        PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(requireActivity().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permission, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setData writes into them.
        findIDS(view);
        setData();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onClick(View v) {
        try {
            // Skip moves to the tab after the selected one; with tab 2 selected, the pager goes to
            // page 3.
            if (v.getId() == R.id.card_permission_skip) {
                PermissionActivity permissionActivity = (PermissionActivity) requireActivity();
                permissionActivity.viewPager.setCurrentItem(permissionActivity.tabLayout.getSelectedTabPosition() + 1, true);
            } else if (v.getId() == R.id.card_permission_allow) {
                // A model with no kind makes the allow card do nothing.
                if (permissionModel.getPermissionEnum() != null) {
                    switch (permissionModel.getPermissionEnum()) {
                        case CAMERA:
                        case AUDIO:
                        case STORAGE:
                        case LOCATION:
                            requestAppPermission();
                            break;
                        case OVERLAY_TOP:
                            requestOverlayPermission();
                            break;
                        case BATTERY_OPTIMIZATION:
                            requestBatteryPermission();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    private void requestOverlayPermission() {
        // If the overlay is already allowed, no screen is opened and the page just refreshes and
        // advances.
        if (!Settings.canDrawOverlays(requireActivity())) {
            AppHelper.showToast(requireActivity(), "Allow display over permission.");
            // Started in this task, so its result comes back when the user returns from it.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireActivity().getPackageName()));
            startActivityForResult(intent, OVERLAY_REQUEST_CODE);
        } else {
            checkPermissionStatus(true);
        }
    }

    private void requestBatteryPermission() {

        PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        // An app that is already exempt skips the system prompt and goes straight to the status
        // refresh.
        if (!powerManager.isIgnoringBatteryOptimizations(requireActivity().getPackageName())) {
            Intent intent = new Intent();
            AppHelper.showToast(requireActivity(), "Allow Battery optimization permission.");
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
            startActivityForResult(intent, BATTERY_REQUEST_CODE);
        } else {
            checkPermissionStatus(true);
        }
    }

    private void requestAppPermission() {
        // With the title "Camera", the text reads "Allow camera permission.".
        String rationale = "Allow " + permissionModel.getTitle().toLowerCase() + " permission.";
        String positiveButton = getActivity().getString(android.R.string.ok);
        String negativeButton = getActivity().getString(android.R.string.cancel);
        // Show the rationale dialog if any of the permissions was denied before
        boolean showRationale = false;
        // shouldShowRequestPermissionRationale is true for a permission that was denied before
        // without the user choosing not to be asked again.
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }
        // When everything is already granted, an all-granted result is made up and fed to
        // EasyPermissions, which calls onPermissionsGranted, the same path a real grant takes.
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            EasyPermissions.onRequestPermissionsResult(PERMISSION_REQUEST_CODE, permissions, grantResults, this);
        } else if (showRationale) {
            FragmentManager fm = getChildFragmentManager();
            // If a rationale dialog already exists under this tag, no second one is stacked on
            // top.
            Fragment fragmentByTag = fm.findFragmentByTag("RationaleDialogFragmentCompat");
            if (fragmentByTag instanceof RationaleDialogFragmentCompat) {
                Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
                return;
            }
            RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
            Bundle args = new Bundle();
            args.putString("positiveButton", positiveButton);
            args.putString("negativeButton", negativeButton);
            args.putString("rationaleMsg", rationale);
            args.putInt("theme", -1);
            args.putInt("requestCode", PERMISSION_REQUEST_CODE);
            args.putStringArray("permissions", permissions);
            fragment.setArguments(args);
            // Showing the dialog after the state is saved would throw from the fragment
            // transaction, so in that case nothing is shown.
            if (fm.isStateSaved()) {
                return;
            }
            fragment.show(fm, "RationaleDialogFragmentCompat");
        } else {
            // Reached on a first request or after a permanent denial; in the second case the
            // system answers denied at once, and onPermissionsDenied then offers the settings
            // dialog.
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result into onPermissionsGranted and onPermissionsDenied for
        // this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        checkPermissionStatus(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The first denied permission that can no longer show a rationale opens the app-settings
        // dialog and ends the method. If every denied permission can still show one, the loop
        // falls through to a new request.
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                // Do nothing.
            } else {
                Context context = getContext();
                String settingsTitle = requireActivity().getTitle() + " Permission Required";

                String rationaleMsg = context.getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
                String titleMsg = TextUtils.isEmpty(settingsTitle) ? context.getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : settingsTitle;
                String positiveButton = "Allow";
                String negativeButton = context.getString(android.R.string.cancel);

                // The settings screen returns with DEFAULT_SETTINGS_REQ_CODE, and onActivityResult
                // then rechecks the status.
                AppSettingsDialog settingsDialog = new AppSettingsDialog.Builder(this).setRationale(rationaleMsg).setTitle(titleMsg)
                        .setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
                // The settings screen is started from this fragment, the host the dialog was built with.
                settingsDialog.show();
                return;
            }
        }
        // Every denial here can still be explained, so requestAppPermission now takes its
        // rationale-dialog branch.
        requestAppPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers returns from the overlay screen, the battery screen and app settings, since the
        // request code is not checked.
        checkPermissionStatus(true);
    }

    @Override
    public void onResume() {
        // Repaints after the user comes back from any screen without moving the pager; the move
        // after a settings return comes from onActivityResult.
        checkPermissionStatus(false);
        super.onResume();
    }
}
