/*
 * Supplies a ViewPager2 with the dashboard's two pages and builds each page's fragment on demand
 * from its position; the FragmentStateAdapter base keeps and restores those fragments through the
 * given FragmentManager and Lifecycle.
 */
package com.calririx.svr.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calririx.svr.ui.fragment.audio.AudioFragment;
import com.calririx.svr.ui.fragment.video.VideoFragment;

/**
 * The dashboard's two pages: the video recorder, then the audio recorder.
 */
public class DashboardTabAdapter extends FragmentStateAdapter {

    public DashboardTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only position 0 gives the video page; every other position gives the audio page, so
        // getItemCount bounds which pages can be reached.
        return position == 0 ? new VideoFragment() : new AudioFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
