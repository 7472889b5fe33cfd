/*
 * Drives a list of audio recording settings, where each row shows an AudioSettingModel's title,
 * description and icon, plus a switch when the row's value is a Boolean. A click on a row is
 * routed by the row model's AudioSettingNavigation: flag settings are flipped in place, while
 * audio source, file location and file format open a single-choice dialog. Every handler edits the
 * one AudioConfig held by the adapter, copies the new value into the row model so a later rebind
 * shows it, and hands the config to AudioConfig.setInstance. Dialog choices go through notifyData,
 * which stores the config and then rebinds only the changed row.
 */
package com.calririx.svr.adapter.audio;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.audio.AudioConfig;
import com.calririx.svr.constant.audio.AudioSettingNavigation;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.audio.AudioSettingModel;
import com.calririx.svr.ui.fragment.audio.AudioSettingFragment;

import java.util.Arrays;
import java.util.List;

import dialog.DialogBuilder;

public class AudioSettingAdapter extends RecyclerView.Adapter<AudioSettingAdapter.SettingAdapterViewHolder> {
    /**
     * Context for the option dialogs and for the setInstance calls made by the switch toggles.
     */
    AppCompatActivity activity;
    /**
     * Used only for its context in notifyData; requireContext throws IllegalStateException if the
     * fragment is not attached when a dialog choice arrives.
     */
    AudioSettingFragment audioSettingFragment;
    /**
     * Held by reference, not copied, so the descriptions and values the click handlers change
     * inside this list are seen by the caller's list too.
     */
    List<AudioSettingModel> settingModelList;

    /**
     * Working config, read once in the constructor and edited by every handler; its changes reach
     * AudioConfig only when setInstance is called with it.
     */
    AudioConfig audioConfig;

    public AudioSettingAdapter(AppCompatActivity activity, AudioSettingFragment audioSettingFragment, List<AudioSettingModel> settingModelList) {
        this.activity = activity;
        this.audioSettingFragment = audioSettingFragment;
        this.settingModelList = settingModelList;

        audioConfig = AudioConfig.getInstance(activity);
    }

    @Override
    public int getItemCount() {
        return settingModelList.size();
    }

    /**
     * Called by the dialog listeners after they edit audioConfig and the row model. Storing first
     * and then calling notifyItemChanged makes onBindViewHolder redraw just that row from the
     * updated model. The switch toggles skip this and set the switch directly instead.
     */
    public void notifyData(int position) {
        AudioConfig.setInstance(audioSettingFragment.requireContext(), audioConfig);

        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public SettingAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_row_view, parent, false);

        return new SettingAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioSettingAdapter.SettingAdapterViewHolder holder, int position) {
        // Any exception while binding is passed to AppException rather than thrown out of the
        // layout pass, so a bad row can be left with its views only partly set.
        try {
            // Get the current setting
            final AudioSettingModel audioSettingModel = settingModelList.get(position);

            // Set Title
            holder.tv_title.setText(audioSettingModel.getTitle());

            // Set Description
            holder.tv_description.setText(audioSettingModel.getDescription());

            // Set icon
            holder.iv_icon.setImageDrawable(audioSettingModel.getIcon());

            // Show / Hide switch
            if (audioSettingModel.getValue() != null && audioSettingModel.getValue() instanceof Boolean) {
                // The switch appears only for Boolean values. An Integer audio source or a String
                // location or format keeps it GONE, so after an audio source is chosen the row
                // still shows no switch.
                holder.sc_switch.setVisibility(View.VISIBLE);
                holder.sc_switch.setChecked((boolean) audioSettingModel.getValue());
            } else {
                // This call is needed because holders are recycled and may still carry a visible
                // switch from a Boolean row. GONE rather than INVISIBLE lets the text take the
                // switch's space.
                holder.sc_switch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    // ***** VIEW HOLDER :: START *****
    public class SettingAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once in the constructor and reused on every bind of this holder.
         */
        AppCompatImageView iv_icon;
        AppCompatTextView tv_title;
        AppCompatTextView tv_description;
        SwitchCompat sc_switch;

        public SettingAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            sc_switch = itemView.findViewById(R.id.sc_switch);

            // Toggle the setting or open its chooser on click
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Position is read at click time rather than captured at bind time, so it
                        // stays correct after other rows move. If the holder is no longer bound,
                        // it is NO_POSITION (-1), the list lookup throws, and the catch below
                        // reports it.
                        int position = getAbsoluteAdapterPosition();
                        AudioSettingNavigation settingNavigation = settingModelList.get(position).getSettingNavigation();
                        // Switching on a null navigation value throws NullPointerException, which
                        // also goes to AppException; enum values with no case here do nothing.
                        switch (settingNavigation) {
                            case LOCATION: {
                                // Each toggle case keeps the same order: flip the visible switch
                                // from the old config value, flip the config field, copy the new
                                // value into the row model so a rebind keeps it, then store the
                                // config. Example: cameraLocation false checks the switch, sets
                                // the field to true and sets the model value to true.
                                sc_switch.setChecked(!audioConfig.cameraLocation);
                                audioConfig.cameraLocation = !audioConfig.cameraLocation;
                                settingModelList.get(position).setValue(audioConfig.cameraLocation);
                                AudioConfig.setInstance(activity, audioConfig);
                                break;
                            }
                            case AUDIO_SOURCE: {
                                // Audio source, file location and file format rows hold
                                // non-Boolean values, so these cases open dialogs instead of
                                // toggling.
                                showAudioSourceOptions(position);
                                break;
                            }
                            case CHECK_SOUND: {
                                sc_switch.setChecked(!audioConfig.checkSound);
                                audioConfig.checkSound = !audioConfig.checkSound;
                                settingModelList.get(position).setValue(audioConfig.checkSound);
                                AudioConfig.setInstance(activity, audioConfig);
                                break;
                            }
                            case CHECK_VIBRATION: {
                                sc_switch.setChecked(!audioConfig.checkVibration);
                                audioConfig.checkVibration = !audioConfig.checkVibration;
                                settingModelList.get(position).setValue(audioConfig.checkVibration);
                                AudioConfig.setInstance(activity, audioConfig);
                                break;
                            }
                            case CHECK_BATTERY_LOW: {
                                sc_switch.setChecked(!audioConfig.checkBatteryLow);
                                audioConfig.checkBatteryLow = !audioConfig.checkBatteryLow;
                                settingModelList.get(position).setValue(audioConfig.checkBatteryLow);
                                AudioConfig.setInstance(activity, audioConfig);
                                break;
                            }
                            case SHOW_PREVIEW: {
                                sc_switch.setChecked(!audioConfig.showFloatingPreview);
                                audioConfig.showFloatingPreview = !audioConfig.showFloatingPreview;
                                settingModelList.get(position).setValue(audioConfig.showFloatingPreview);
                                AudioConfig.setInstance(activity, audioConfig);
                                break;
                            }
                            case SHOW_DASHBOARD_PREVIEW: {
                                sc_switch.setChecked(!audioConfig.showDashboardPreview);
                                audioConfig.showDashboardPreview = !audioConfig.showDashboardPreview;
                                settingModelList.get(position).setValue(audioConfig.showDashboardPreview);
                                AudioConfig.setInstance(activity, audioConfig);
                                break;
                            }
                            case QUICK_TILE: {
                                sc_switch.setChecked(!audioConfig.showQuickTileIcon);
                                audioConfig.showQuickTileIcon = !audioConfig.showQuickTileIcon;
                                settingModelList.get(position).setValue(audioConfig.showQuickTileIcon);
                                // Only turning the tile on calls AppHelper; turning it off stores
                                // false and does nothing further here.
                                AudioConfig.setInstance(activity, audioConfig);
                                // Enable the quick tile icon
                                if (audioConfig.showQuickTileIcon)
                                    AppHelper.enableAudioQuickTileIcon(activity);
                                break;
                            }
                            case FILE_LOCATION: {
                                showFileLocationOptions(position);
                                break;
                            }
                            case FILE_FORMAT: {
                                showFileFormatOptions(position);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                    }
                }
            });
        }
    }
    // ***** VIEW HOLDER :: END - *****

    private void showAudioSourceOptions(final int absoluteAdapterPosition) {
        // Index-based chooser: the tapped position pos selects a MediaRecorder.AudioSource
        // constant by case, and the same index picks the display name from strings.
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("Choose Audio Source");

        // Source option details
        final String[] strings = new String[]{"DEFAULT", "MIC", "CAMCORDER", "REMOTE_SUBMIX", "VOICE_COMMUNICATION", "VOICE_RECOGNITION"};

        // Source option chooser
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                // The case order must match the order of strings, so adding a source means
                // extending both. Example: tapping the third item gives pos 2, which stores
                // CAMCORDER and the name "CAMCORDER".
                switch (pos) {
                    case 0:
                        audioConfig.audioSource = MediaRecorder.AudioSource.DEFAULT;
                        audioConfig.audioSourceName = strings[pos];
                        break;
                    case 1:
                        audioConfig.audioSource = MediaRecorder.AudioSource.MIC;
                        audioConfig.audioSourceName = strings[pos];
                        break;
                    case 2:
                        audioConfig.audioSource = MediaRecorder.AudioSource.CAMCORDER;
                        audioConfig.audioSourceName = strings[pos];
                        break;
                    case 3:
                        audioConfig.audioSource = MediaRecorder.AudioSource.REMOTE_SUBMIX;
                        audioConfig.audioSourceName = strings[pos];
                        break;
                    case 4:
                        audioConfig.audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                        audioConfig.audioSourceName = strings[pos];
                        break;
                    case 5:
                        audioConfig.audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                        audioConfig.audioSourceName = strings[pos];
                        break;
                }

                // The description becomes the chosen name and the value becomes the Integer
                // constant, so the rebind shows the name and keeps the switch hidden.
                // absoluteAdapterPosition is the row position from the click that opened the
                // dialog.
                settingModelList.get(absoluteAdapterPosition).setDescription(audioConfig.audioSourceName);
                settingModelList.get(absoluteAdapterPosition).setValue(audioConfig.audioSource);

                notifyData(absoluteAdapterPosition);

                // Closing after the first pick makes a selection apply at once, with no confirm
                // step.
                dialogInterface.cancel();
            }
        };

        // The preselected item is found by matching the stored name; a name not in strings gives
        // an index of -1.
        builder.setSingleChoiceItems(strings, Arrays.asList(strings).indexOf(audioConfig.audioSourceName), listener);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without touching audioConfig or the row.
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void showFileLocationOptions(final int absoluteAdapterPosition) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("Choose File Location");

        // Location option details

        final String[] locations = new String[]{AudioConfig.getMusicDirectory(activity).getAbsolutePath(),
                AudioConfig.getDownloadsDirectory(activity).getAbsolutePath(),
                AudioConfig.getDocumentsDirectory(activity).getAbsolutePath(),
                AudioConfig.getExternalCacheDirectory(activity).getAbsolutePath(),
                AudioConfig.getCacheDirectory(activity).getAbsolutePath()};

        // Labels are built in the same index order as locations, so the tapped pos indexes
        // locations directly. The paths are fetched from AudioConfig each time the dialog opens.
        final String[] strings = new String[]{
                "Musics: " + locations[0],
                "Downloads: " + locations[1],
                "Documents: " + locations[2],
                "External Cache: " + locations[3],
                "Internal Cache: " + locations[4]
        };

        // A stored path that is none of the five falls back to the Musics entry. This only changes
        // audioConfig in memory, because setInstance is not called until a choice or a toggle is
        // made.
        int selectedLocationIndex = Arrays.asList(locations).indexOf(audioConfig.fileLocation);
        if (selectedLocationIndex == -1) {
            selectedLocationIndex = 0;

            audioConfig.fileLocation = locations[selectedLocationIndex];
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                // Each position maps straight to a path, and the same string goes into both
                // description and value, so the row shows the full path.
                audioConfig.fileLocation = locations[pos];

                settingModelList.get(absoluteAdapterPosition).setDescription(audioConfig.fileLocation);
                settingModelList.get(absoluteAdapterPosition).setValue(audioConfig.fileLocation);

                notifyData(absoluteAdapterPosition);

                dialogInterface.cancel();
            }
        };

        builder.setSingleChoiceItems(strings, selectedLocationIndex, listener);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void showFileFormatOptions(final int absoluteAdapterPosition) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("Choose File Format");

        // Format option details
        final String[] formats = new String[]{"dd_MM_YYYY", "MM_dd_YYYY", "YYYY_MM_dd"};

        // Format option chooser
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int pos) {
                // All three cases store formats[pos], so every index in range behaves alike. A pos
                // outside 0 to 2 keeps the old format but still rewrites the row and stores the
                // config.
                switch (pos) {
                    case 0:
                        audioConfig.fileFormat = formats[pos];
                        break;
                    case 1:
                        audioConfig.fileFormat = formats[pos];
                        break;
                    case 2:
                        audioConfig.fileFormat = formats[pos];
                        break;
                }

                settingModelList.get(absoluteAdapterPosition).setDescription(audioConfig.fileFormat);
                settingModelList.get(absoluteAdapterPosition).setValue(audioConfig.fileFormat);

                notifyData(absoluteAdapterPosition);

                dialogInterface.cancel();
            }
        };

        // Preselects the stored format by exact string match; a stored format not among the three
        // gives -1.
        builder.setSingleChoiceItems(formats, Arrays.asList(formats).indexOf(audioConfig.fileFormat), listener);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
