/*
 * A bottom-sheet settings page for audio recording that turns the stored AudioConfig into a fixed
 * list of setting rows shown in a two-column grid. The rows are rebuilt whenever they must reflect
 * the config again. The restore button asks for confirmation, then stores the AudioConfig defaults
 * and rebuilds the rows. When the sheet detaches, the current config is read and passed back to
 * AudioConfig.setInstance. Each row's navigation constant and value go to AudioSettingAdapter,
 * which also receives this fragment.
 */
package com.calririx.svr.ui.fragment.audio;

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
import com.calririx.svr.adapter.audio.AudioSettingAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.audio.AudioSettingNavigation;
import com.calririx.svr.model.audio.AudioSettingModel;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogBuilder;

public class AudioSettingFragment extends AppBottomSheetDialogFragment {

    RecyclerView rv_setting;

    /**
     * Reused across setAdapter calls and cleared before refilling, so a rebuild never duplicates
     * rows.
     */
    List<AudioSettingModel> settingModelList = new ArrayList<>();

    AudioSettingAdapter audioSettingAdapter;

    AppCompatImageView iv_restore;

    public static AudioSettingFragment newInstance() {
        return new AudioSettingFragment();
    }

    /**
     * The positive button stores the defaults first and then calls setAdapter, so the rebuilt rows
     * read the reset values rather than the old ones.
     */
    private void resetConfirmationDialog() {
        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.setDefaultTitle();
        builder.setDefaultMessage();
        builder.setDefaultPositiveButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                AudioConfig audioConfig = AudioConfig.getDefaultValue();
                AudioConfig.setInstance(requireActivity(), audioConfig);

                setAdapter();
                dialog.cancel();
            }
        });

        builder.setDefaultNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    /**
     * Reads the config through getInstance and passes that same object back to setInstance;
     * onDetach calls it.
     */
    private void saveData() {
        AudioConfig audioConfig = AudioConfig.getInstance(requireActivity());
        AudioConfig.setInstance(requireActivity(), audioConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_setting, container, false);
    }



    @Override
    public void onDetach() {
        // Runs before super.onDetach while requireActivity still returns the host; after
        // detaching, requireActivity would throw IllegalStateException.
        saveData();
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_setting = view.findViewById(R.id.rv_setting);
        iv_restore = view.findViewById(R.id.iv_restore);

        setAdapter();

        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);

        iv_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetConfirmationDialog();
            }
        });
    }

    /**
     * Seven rows in fixed order. The first three show the stored value as their subtitle, while
     * the sound, vibration, battery and quick tile rows show fixed text and carry their stored
     * flag as the row's value. Each call makes a new layout manager and adapter, which is how a
     * reset becomes visible.
     */
    public void setAdapter() {
        AudioConfig audioConfig = AudioConfig.getInstance(requireActivity());

        settingModelList.clear();
        settingModelList.add(new AudioSettingModel(getString(R.string.audio_source), audioConfig.audioSourceName, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_mic_24), AudioSettingNavigation.AUDIO_SOURCE,audioConfig.audioSource));
        settingModelList.add(new AudioSettingModel(getString(R.string.file_name_format), audioConfig.fileFormat, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_insert_drive_file_24), AudioSettingNavigation.FILE_FORMAT,audioConfig.fileFormat));
        settingModelList.add(new AudioSettingModel(getString(R.string.choose_file_location), audioConfig.fileLocation, ContextCompat.getDrawable(requireActivity(), R.drawable.baseline_file_open_24), AudioSettingNavigation.FILE_LOCATION,audioConfig.fileLocation));
        settingModelList.add(new AudioSettingModel(getString(R.string.sound), getString(R.string.sound_device), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_audiotrack_24), AudioSettingNavigation.CHECK_SOUND,audioConfig.checkSound));
        settingModelList.add(new AudioSettingModel(getString(R.string.vibrate), getString(R.string.vibrate_device), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_vibration_24), AudioSettingNavigation.CHECK_VIBRATION,audioConfig.checkVibration));
        settingModelList.add(new AudioSettingModel(getString(R.string.check_battery_low), getString(R.string.stop_recording_message), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_battery_2_bar_24), AudioSettingNavigation.CHECK_BATTERY_LOW,audioConfig.checkBatteryLow));
        settingModelList.add(new AudioSettingModel(getString(R.string.quick_tile), getString(R.string.click_to_start_stop_recording_from_status_bar), ContextCompat.getDrawable(requireActivity(), R.drawable.baseline_filter_tilt_shift_24), AudioSettingNavigation.QUICK_TILE,audioConfig.showQuickTileIcon));

        rv_setting.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        audioSettingAdapter = new AudioSettingAdapter((AppCompatActivity) requireActivity(), this, settingModelList);

        rv_setting.setAdapter(audioSettingAdapter);
    }
}
