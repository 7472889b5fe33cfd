/*
 * Hosts two pages in a ViewPager2 with a tab strip: position 0 is labelled "Local" and position 1
 * "Cloud". The layout and the fragment for each position come from getLayout and createPage.
 * Subclasses override these two to reuse the pager and tabs for other recordings.
 */
package com.calririx.svr.ui.activity.audio;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calririx.svr.R;
import com.calririx.svr.ui.activity.BaseActivity;
import com.calririx.svr.ui.fragment.audio.AudioCloudFragment;
import com.calririx.svr.ui.fragment.audio.AudioLocalFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The recordings on this device and in the cloud, one page each. The pages load when they become
 * the visible one (setMenuVisibility).
 */
public class AudioGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in the layout getLayout returns. An overriding layout must therefore
        // hold view_pager and tab_layout, or findViewById returns null and setAdapter fails.
        setContentView(getLayout());
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return createPage(position);
            }

            @Override
            public int getItemCount() {
                // The count is fixed at 2 while createPage sends every position other than 0 to
                // the cloud page, so these two must change together.
                return 2;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(position == 0 ? "Local" : "Cloud")).attach();
    }

    protected int getLayout() {
        return R.layout.activity_gallery;
    }

    protected Fragment createPage(int position) {
        return position == 0 ? AudioLocalFragment.newInstance() : AudioCloudFragment.newInstance();
    }
}
