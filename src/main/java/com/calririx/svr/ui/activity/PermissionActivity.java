/*
 * Guides the user through six permission pages in a ViewPager2, with numbered tabs linked by
 * TabLayoutMediator. The done card is shown only while the last page is selected. Tapping it
 * checks the two permissions in appPermission. When both are granted, it starts DashboardActivity
 * and clears this screen; otherwise it shows a toast and stays.
 */
package com.calririx.svr.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calririx.svr.R;
import com.calririx.svr.constant.PermissionEnum;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.PermissionModel;
import com.calririx.svr.ui.fragment.PermissionFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

/**
 * One PermissionFragment page per PermissionEnum. The last page offers the way on to the dashboard,
 * which opens once every permission in appPermission is granted.
 */
public class PermissionActivity extends BaseActivity {
    /** The permissions recording cannot do without; the dashboard needs all of them. */
    public static final String[] appPermission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * The order here is the page and tab order; the third argument is true only for camera and
     * microphone, the two that appPermission holds.
     */
    private static final List<PermissionModel> PAGES = Arrays.asList(
            new PermissionModel("Camera", PermissionEnum.CAMERA, true),
            new PermissionModel("Microphone", PermissionEnum.AUDIO, true),
            new PermissionModel("Storage", PermissionEnum.STORAGE, false),
            new PermissionModel("Location", PermissionEnum.LOCATION, false),
            new PermissionModel("Battery Optimization", PermissionEnum.BATTERY_OPTIMIZATION, false),
            new PermissionModel("Display Over Other Apps", PermissionEnum.OVERLAY_TOP, false));

    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        MaterialCardView done = findViewById(R.id.card_permission_done);

        // With swiping off, the page moves through the tabs or setCurrentItem on the public
        // viewPager field.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position maps straight to the PAGES index, so page and tab counts both follow
                // PAGES.size(), six here.
                return PermissionFragment.newInstance(PAGES.get(position));
            }

            @Override
            public int getItemCount() {
                return PAGES.size();
            }
        });
        // Tabs are labelled from 1: position 0 reads "1", position 5 reads "6".
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(String.valueOf(position + 1))).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With six pages only position 5 shows the card; every other position hides it.
                done.setVisibility(position == PAGES.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        done.setOnClickListener(v -> {
            // Only CAMERA and RECORD_AUDIO are checked, so the storage, location, battery and
            // overlay pages never block the dashboard.
            if (AppHelper.checkAppPermission(this, appPermission)) {
                startActivity(new Intent(this, DashboardActivity.class));
                // finishAffinity also closes the activities below this one in the task with the
                // same affinity, so Back from the dashboard does not return here.
                ActivityCompat.finishAffinity(this);
            } else {
                AppHelper.showToast(this, "Allow the required permissions to continue.");
            }
        });
    }
}
