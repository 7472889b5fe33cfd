/*
 * Shows the video recording settings in a bottom sheet, as a two-column grid of fourteen rows
 * built from the stored CameraConfig. setAdapter reads the config through CameraConfig.getInstance
 * and turns each setting into a VideoSettingModel with a title, display text, icon, navigation key
 * and current value. It then installs a new VideoSettingAdapter. The restore button asks for
 * confirmation, stores the default config and rebuilds the rows from it. When the sheet detaches,
 * the current config is read and passed back to setInstance.
 */
package com.calririx.svr.ui.fragment.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.adapter.video.VideoSettingAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.constant.video.VideoSettingNavigation;
import com.calririx.svr.model.video.VideoSettingModel;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogBuilder;

/**
 * Bottom sheet listing the video recording settings
 **/

public class VideoSettingFragment extends AppBottomSheetDialogFragment {

    RecyclerView rv_setting;
    AppCompatImageView iv_restore;
    VideoSettingAdapter videoSettingAdapter;
    /**
     * Row list reused across setAdapter calls; it is cleared before refilling so that a rebuild
     * after a reset does not duplicate rows.
     */
    List<VideoSettingModel> settingModelList = new ArrayList<>();

    public static VideoSettingFragment newInstance() {
        return new VideoSettingFragment();
    }

    /**
     * Uses the dialog builder's default title, message and buttons, and only the positive button
     * changes any settings.
     */
    private void resetConfirmationDialog() {
        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.setDefaultTitle();
        builder.setDefaultMessage();
        builder.setDefaultPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The defaults are stored before setAdapter runs, because setAdapter reads the
                // config again through getInstance and would otherwise show the old values.
                CameraConfig defaultCameraConfig = CameraConfig.getDefaultValue();
                CameraConfig.setInstance(requireActivity(), defaultCameraConfig);
                setAdapter();
                dialog.cancel();
            }
        });
        builder.setDefaultNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void saveData() {
        // Reads the config and writes the same object back through setInstance, making no changes
        // of its own.
        CameraConfig cameraConfig = CameraConfig.getInstance(requireActivity());
        CameraConfig.setInstance(requireActivity(), cameraConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_setting, container, false);
    }

    @Override
    public void onDetach() {
        // saveData runs before super.onDetach because it looks up the activity with
        // requireActivity.
        saveData();
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are looked up before setAdapter, which uses rv_setting, and before the
        // restore listener is set on iv_restore.
        rv_setting = view.findViewById(R.id.rv_setting);
        iv_restore = view.findViewById(R.id.iv_restore);
        setAdapter();
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
        iv_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetConfirmationDialog();
            }
        });
    }

    /**
     * Called from onViewCreated and again after a reset. Each call rebuilds the rows, the layout
     * manager and the adapter from the config as it is currently stored.
     */
    public void setAdapter() {
        CameraConfig cameraConfig = CameraConfig.getInstance(requireActivity());
        settingModelList.clear();
        // Each row's last argument carries the current value. The second argument is display text:
        // an enum name, a stored name or string, or toString of the preview size. The
        // floating-preview row and the last four rows instead use a fixed description string.
        settingModelList.add(new VideoSettingModel(getString(R.string.camera), cameraConfig.camera.name(), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_camera_front_24), VideoSettingNavigation.CAMERA,cameraConfig.camera));
        settingModelList.add(new VideoSettingModel(getString(R.string.flashlight), cameraConfig.cameraFlashLight.name(), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_flash_on_24), VideoSettingNavigation.CAMERA_FLASHLIGHT,cameraConfig.cameraFlashLight));
        settingModelList.add(new VideoSettingModel(getString(R.string.autofocus_mode), cameraConfig.cameraAutofocus.name(), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_center_focus_strong_24), VideoSettingNavigation.CAMERA_AUTOFOCUS,cameraConfig.cameraAutofocus));
        // Video quality comes from the nested cameraModel rather than from a top-level config
        // field.
        settingModelList.add(new VideoSettingModel(getString(R.string.video_quality), cameraConfig.cameraModel.getCameraQuality().name(), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_high_quality_24), VideoSettingNavigation.VIDEO_QUALITY,cameraConfig.cameraModel.getCameraQuality()));
        settingModelList.add(new VideoSettingModel(getString(R.string.audio_source), cameraConfig.audioSourceName, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_mic_24), VideoSettingNavigation.AUDIO_SOURCE, cameraConfig.audioSource));
        settingModelList.add(new VideoSettingModel(getString(R.string.floating_preview), getString(R.string.show_floating_preview), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_preview_24), VideoSettingNavigation.SHOW_PREVIEW, cameraConfig.showFloatingPreview));
        settingModelList.add(new VideoSettingModel(getString(R.string.floating_preview_quality), cameraConfig.floatingPreviewSize.toString(), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_camera_front_24), VideoSettingNavigation.PREVIEW_QUALITY, cameraConfig.floatingPreviewSize));
        settingModelList.add(new VideoSettingModel(getString(R.string.file_name_format), cameraConfig.fileFormat, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_insert_drive_file_24), VideoSettingNavigation.FILE_FORMAT, cameraConfig.fileFormat));
        settingModelList.add(new VideoSettingModel(getString(R.string.choose_file_location), cameraConfig.fileLocation, ContextCompat.getDrawable(requireActivity(), R.drawable.baseline_file_open_24), VideoSettingNavigation.FILE_LOCATION, cameraConfig.fileLocation));
        settingModelList.add(new VideoSettingModel(getString(R.string.video_orientation), cameraConfig.videoOrientationName, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_screen_rotation_24), VideoSettingNavigation.VIDEO_ORIENTATION, cameraConfig.videoOrientation));
        settingModelList.add(new VideoSettingModel(getString(R.string.sound), getString(R.string.sound_device), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_audiotrack_24), VideoSettingNavigation.CHECK_SOUND, cameraConfig.checkSound));
        settingModelList.add(new VideoSettingModel(getString(R.string.vibrate), getString(R.string.vibrate_device), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_vibration_24), VideoSettingNavigation.CHECK_VIBRATION, cameraConfig.checkVibration));
        settingModelList.add(new VideoSettingModel(getString(R.string.check_battery_low), getString(R.string.stop_recording_message), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_battery_2_bar_24), VideoSettingNavigation.CHECK_BATTERY_LOW, cameraConfig.checkBatteryLow));
        settingModelList.add(new VideoSettingModel(getString(R.string.quick_tile), getString(R.string.click_to_start_stop_recording_from_status_bar), ContextCompat.getDrawable(requireActivity(), R.drawable.baseline_filter_tilt_shift_24), VideoSettingNavigation.QUICK_TILE, cameraConfig.showQuickTileIcon));
        // A new two-column grid layout manager is set on every call, replacing the previous one.
        rv_setting.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        videoSettingAdapter = new VideoSettingAdapter((AppCompatActivity) requireActivity(), this, settingModelList);
        rv_setting.setAdapter(videoSettingAdapter);
    }
}
