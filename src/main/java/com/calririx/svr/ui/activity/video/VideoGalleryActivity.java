package com.calririx.svr.ui.activity.video;

import androidx.fragment.app.Fragment;

import com.calririx.svr.R;
import com.calririx.svr.ui.activity.audio.AudioGalleryActivity;
import com.calririx.svr.ui.fragment.video.VideoCloudFragment;
import com.calririx.svr.ui.fragment.video.VideoLocalFragment;

/**
 * The video recordings on this device and in the cloud, paged as the audio gallery.
 */
public class VideoGalleryActivity extends AudioGalleryActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_video_gallery;
    }

    @Override
    protected Fragment createPage(int position) {
        return position == 0 ? VideoLocalFragment.newInstance() : VideoCloudFragment.newInstance();
    }
}
