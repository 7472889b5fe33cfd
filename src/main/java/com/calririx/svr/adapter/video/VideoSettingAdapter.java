/*
 * Shows the video settings as a list of rows and changes a shared camera configuration when a row
 * is tapped. Each row's VideoSettingModel supplies its title, icon, description and value. A tap
 * either opens a single-choice dialog or flips a boolean field in place. Every change mutates the
 * one cameraConfig object loaded in the constructor, updates the row's model to match, and writes
 * the whole config back with CameraConfig.setInstance, through notifyData for dialogs and directly
 * for toggles. Choosing a camera is the exception: it calls the fragment's setAdapter instead of
 * refreshing one row.
 */
package com.calririx.svr.adapter.video;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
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
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.video.CameraAutofocus;
import com.calririx.svr.constant.video.CameraConfig;
import com.calririx.svr.constant.video.CameraFlashLight;
import com.calririx.svr.constant.video.LensFacing;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.CameraDetails;
import com.calririx.svr.model.video.CameraModel;
import com.calririx.svr.model.video.VideoSettingModel;
import com.calririx.svr.ui.fragment.video.VideoSettingFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Adapter positions index straight into settingModelList, both when binding and when a click
 * handler or dialog captures a position. The list must therefore keep its order while a dialog
 * holding a position is open.
 */
public class VideoSettingAdapter extends RecyclerView.Adapter<VideoSettingAdapter.SettingAdapterViewHolder> {

    AppCompatActivity activity;
    VideoSettingFragment videoSettingFragment;
    List<VideoSettingModel> settingModelList;
    /**
     * Loaded once and shared by every dialog and toggle. Fields are assigned on this object and
     * the whole object is saved each time, so a change made elsewhere after construction is not
     * seen here.
     */
    CameraConfig cameraConfig;

    public VideoSettingAdapter(AppCompatActivity activity, VideoSettingFragment videoSettingFragment, List<VideoSettingModel> settingModelList) {
        this.activity = activity;
        this.videoSettingFragment = videoSettingFragment;
        this.settingModelList = settingModelList;
        cameraConfig = CameraConfig.getInstance(activity);
    }

    /**
     * The two labels map by index to MediaRecorder.AudioSource constants. The chosen name is
     * stored next to the constant so the dialog can find the current choice by text the next time
     * it opens.
     */
    private void showAudioSourceOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Audio Source");

        String[] audioSourceNames = new String[]{"CAMCORDER", "MIC"};
        // When the stored name is MIC, indexOf returns 1 and that item opens checked. A name that
        // is not in the array gives -1, and the list then opens with nothing checked.
        int selectedIndex = Arrays.asList(audioSourceNames).indexOf(cameraConfig.audioSourceName);
        // Selecting an item does not close a single-choice dialog by itself, so each handler ends
        // with dialog.cancel() once the change is applied.
        alert.setSingleChoiceItems(audioSourceNames, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraConfig.audioSource = MediaRecorder.AudioSource.CAMCORDER;
                        cameraConfig.audioSourceName = audioSourceNames[0];
                        break;
                    case 1:
                        cameraConfig.audioSource = MediaRecorder.AudioSource.MIC;
                        cameraConfig.audioSourceName = audioSourceNames[1];
                        break;
                }
                // The description holds the readable name and the value holds the integer
                // constant. notifyData then saves the config and redraws this row.
                settingModelList.get(position).setDescription(cameraConfig.audioSourceName);
                settingModelList.get(position).setValue(cameraConfig.audioSource);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * The labels are the ON and OFF enum names, so the current mode is found by comparing its
     * name() against them.
     */
    private void showAutoFocusOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Autofocus Mode");

        String[] autoFocus = new String[]{CameraAutofocus.ON.name(), CameraAutofocus.OFF.name()};
        int selectedIndex = Arrays.asList(autoFocus).indexOf(cameraConfig.cameraAutofocus.name());
        alert.setSingleChoiceItems(autoFocus, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraConfig.cameraAutofocus = CameraAutofocus.ON;
                        break;
                    case 1:
                        cameraConfig.cameraAutofocus = CameraAutofocus.OFF;
                        break;
                }
                settingModelList.get(position).setDescription(cameraConfig.cameraAutofocus.name());
                // The model's value holds the enum constant itself, while the description shows
                // its name.
                settingModelList.get(position).setValue(cameraConfig.cameraAutofocus);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * Changing the lens also changes which quality models apply, so this path resets
     * cameraConfig.cameraModel. It then hands the refresh to the fragment instead of redrawing one
     * row.
     */
    private void showCameraOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Camera");

        String[] cameras = new String[]{"FRONT", "BACK"};
        // The labels match the LensFacing names FRONT and BACK, so camera.name() locates the
        // current lens among them.
        int selectedIndex = Arrays.asList(cameras).indexOf(cameraConfig.camera.name());
        alert.setSingleChoiceItems(cameras, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Kept so the catch block can restore the lens if looking up a quality model for
                // the new facing fails.
                LensFacing previousCamera = cameraConfig.camera;
                try {
                    switch (which) {
                        case 0:
                            cameraConfig.camera = LensFacing.FRONT;
                            break;
                        case 1:
                            cameraConfig.camera = LensFacing.BACK;
                            break;
                        case 2:
                            cameraConfig.camera = LensFacing.EXTERNAL;
                            break;
                    }
                    // Quality falls back to the first model listed for the new facing.
                    // requireNonNull throws when that facing has no list; the catch below then
                    // puts the previous lens back, passes it to AppException and the dialog is
                    // not cancelled.
                    cameraConfig.cameraModel = Objects.requireNonNull(CameraDetails.cameraModelList.get(cameraConfig.camera.getFacing())).get(0);
                    settingModelList.get(position).setDescription(cameraConfig.camera.name());
                    // No notifyData call here, so this path neither calls CameraConfig.setInstance
                    // nor notifyItemChanged itself. The refresh is left to the fragment's
                    // setAdapter.
                    videoSettingFragment.setAdapter();
                    dialog.cancel();
                } catch (Exception e) {
                    cameraConfig.camera = previousCamera;
                    AppException.getInstance().catchException(e);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * Each label is also the stored value, so a pattern string chosen here goes into fileFormat,
     * the description and the value unchanged.
     */
    private void showFileFormatOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose File Format");

        String[] formats = new String[]{"dd_MM_YYYY", "MM_dd_YYYY", "YYYY_MM_dd"};
        // Matching is plain string equality, so a stored format that differs from all three by
        // even one letter opens with no item checked.
        int selectedIndex = Arrays.asList(formats).indexOf(cameraConfig.fileFormat);

        alert.setSingleChoiceItems(formats, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraConfig.fileFormat = "dd_MM_YYYY";
                        break;
                    case 1:
                        cameraConfig.fileFormat = "MM_dd_YYYY";
                        break;
                    case 2:
                        cameraConfig.fileFormat = "YYYY_MM_dd";
                        break;
                }
                settingModelList.get(position).setDescription(cameraConfig.fileFormat);
                settingModelList.get(position).setValue(cameraConfig.fileFormat);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * The six directories are resolved again each time the dialog opens. Their absolute paths are
     * what fileLocation stores.
     */
    private void showFileLocationOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose File Location");

        String[] locations = new String[]{CameraConfig.getGalleryDirectory(activity).getAbsolutePath(),
                CameraConfig.getMoviesDirectory(activity).getAbsolutePath(),
                CameraConfig.getDownloadsDirectory(activity).getAbsolutePath(),
                CameraConfig.getDocumentsDirectory(activity).getAbsolutePath(),
                CameraConfig.getExternalCacheDirectory(activity).getAbsolutePath(),
                CameraConfig.getCacheDirectory(activity).getAbsolutePath()};

        // choices is the displayed label array and stays parallel to locations. Each label is a
        // readable prefix plus the same path at the same index.
        String[] choices = new String[6];
        choices[0] = "Gallery: " + locations[0];
        choices[1] = "Movies: " + locations[1];
        choices[2] = "Downloads: " + locations[2];
        choices[3] = "Documents: " + locations[3];
        choices[4] = "External Cache: " + locations[4];
        choices[5] = "Internal Cache: " + locations[5];
        // The lookup runs against the bare paths, not the prefixed labels, because fileLocation
        // holds a bare path.
        int selectedIndex = Arrays.asList(locations).indexOf(cameraConfig.fileLocation);
        // When the stored path is none of the six, the Gallery path is preselected and assigned.
        // That assignment is only in memory until an item is picked and notifyData saves the
        // config.
        if (selectedIndex == -1) {
            selectedIndex = 0;
            cameraConfig.fileLocation = locations[selectedIndex];
        }

        alert.setSingleChoiceItems(choices, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes locations directly because both arrays share their order. For
                // example, picking Downloads at index 2 stores locations[2].
                cameraConfig.fileLocation = locations[which];
                settingModelList.get(position).setDescription(cameraConfig.fileLocation);
                settingModelList.get(position).setValue(cameraConfig.fileLocation);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * Built the same way as the autofocus dialog, using the CameraFlashLight enum names as labels
     * and storing the enum constant as the value.
     */
    private void showFlashLightOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Flashlight");

        String[] flashlight = new String[]{CameraFlashLight.ON.name(), CameraFlashLight.OFF.name()};
        int selectedIndex = Arrays.asList(flashlight).indexOf(cameraConfig.cameraFlashLight.name());
        alert.setSingleChoiceItems(flashlight, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraConfig.cameraFlashLight = CameraFlashLight.ON;
                        break;
                    case 1:
                        cameraConfig.cameraFlashLight = CameraFlashLight.OFF;
                        break;
                }
                settingModelList.get(position).setDescription(cameraConfig.cameraFlashLight.name());
                settingModelList.get(position).setValue(cameraConfig.cameraFlashLight);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * The options come from CameraDetails.previewSizes. Each one is shown by Size.toString(),
     * which gives the "widthxheight" form, for example "1280x720".
     */
    private void showPreviewQualityOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Preview Quality");

        Size[] previewSizes = CameraDetails.previewSizes;
        String[] choices = new String[previewSizes.length];
        for (int i = 0; i < previewSizes.length; i++) {
            choices[i] = previewSizes[i].toString();
        }
        // The current preview size is found by comparing its toString() text, so a size with the
        // same width and height is matched even when it is a different object.
        int selectedIndex = Arrays.asList(choices).indexOf(cameraConfig.floatingPreviewSize.toString());
        alert.setSingleChoiceItems(choices, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new Size is built from the chosen entry's width and height and stored as the
                // floating preview size.
                cameraConfig.floatingPreviewSize = new Size(previewSizes[which].getWidth(), previewSizes[which].getHeight());
                settingModelList.get(position).setDescription(cameraConfig.floatingPreviewSize.toString());
                settingModelList.get(position).setValue(cameraConfig.floatingPreviewSize);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * The four labels are parallel to Surface.ROTATION_0 through ROTATION_270. The label is stored
     * next to the constant so the current orientation can be found by text.
     */
    private void showVideoOrientationOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Video Orientation");

        String[] videoOrientations = new String[]{"ROTATION 0", "ROTATION 90", "ROTATION 180", "ROTATION 270"};
        int selectedIndex = Arrays.asList(videoOrientations).indexOf(cameraConfig.videoOrientationName);
        alert.setSingleChoiceItems(videoOrientations, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraConfig.videoOrientation = Surface.ROTATION_0;
                        cameraConfig.videoOrientationName = videoOrientations[0];
                        break;
                    case 1:
                        cameraConfig.videoOrientation = Surface.ROTATION_90;
                        cameraConfig.videoOrientationName = videoOrientations[1];
                        break;
                    case 2:
                        cameraConfig.videoOrientation = Surface.ROTATION_180;
                        cameraConfig.videoOrientationName = videoOrientations[2];
                        break;
                    case 3:
                        cameraConfig.videoOrientation = Surface.ROTATION_270;
                        cameraConfig.videoOrientationName = videoOrientations[3];
                        break;
                }
                // The description is taken from the label array by which. For example, which = 2
                // shows "ROTATION 180" while the value holds Surface.ROTATION_180.
                settingModelList.get(position).setDescription(videoOrientations[which]);
                settingModelList.get(position).setValue(cameraConfig.videoOrientation);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    /**
     * Only the quality models for the current lens facing are offered. This is the same per-facing
     * list the camera dialog draws its default model from.
     */
    private void showVideoQualityOptions(int position) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(activity);
        alert.setTitle("Choose Video Quality");

        List<CameraModel> outputSizes = CameraDetails.cameraModelList.get(cameraConfig.camera.getFacing());
        String[] videoQualities = new String[outputSizes.size()];
        for (int i = 0; i < outputSizes.size(); i++) {
            videoQualities[i] = outputSizes.get(i).getCameraQuality().name();
        }
        // Matching is by quality name, so if two models in the list share a quality name, the
        // first one is the one shown as checked.
        int selectedIndex = Arrays.asList(videoQualities).indexOf(cameraConfig.cameraModel.getCameraQuality().name());
        alert.setSingleChoiceItems(videoQualities, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The CameraModel object from the list is stored as-is, and its quality name
                // becomes the row's description.
                cameraConfig.cameraModel = outputSizes.get(which);
                settingModelList.get(position).setDescription(cameraConfig.cameraModel.getCameraQuality().name());
                settingModelList.get(position).setValue(cameraConfig.cameraModel);
                notifyData(position);
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alert.create().show();
    }

    @Override
    public int getItemCount() {
        return settingModelList.size();
    }

    /**
     * Saves the whole config before asking RecyclerView to redraw this row, so the rebind reads
     * the description and value already updated in settingModelList.
     */
    public void notifyData(int position) {
        CameraConfig.setInstance(videoSettingFragment.requireContext(), cameraConfig);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public SettingAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only for layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_row_view, parent, false);
        return new SettingAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingAdapterViewHolder holder, int position) {
        try {
            VideoSettingModel model = settingModelList.get(position);
            holder.tv_title.setText(model.getTitle());
            holder.tv_description.setText(model.getDescription());
            holder.iv_icon.setImageDrawable(model.getIcon());
            if (model.getValue() != null && model.getValue() instanceof Boolean) {
                holder.sc_switch.setVisibility(View.VISIBLE);
                holder.sc_switch.setChecked((Boolean) model.getValue());
            } else {
                holder.sc_switch.setVisibility(View.GONE);
            }
            // Marking the text views selected is what a TextView using marquee ellipsizing needs
            // in order to scroll long text.
            holder.tv_title.setSelected(true);
            holder.tv_description.setSelected(true);
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }

    /**
     * An inner class so its click listener can reach the adapter's list, config and dialog
     * methods.
     */
    public class SettingAdapterViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_title, tv_description;
        AppCompatImageView iv_icon;
        SwitchCompat sc_switch;

        public SettingAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
            tv_description = (AppCompatTextView) itemView.findViewById(R.id.tv_description);
            sc_switch = (SwitchCompat) itemView.findViewById(R.id.sc_switch);
            // The listener is attached once for each holder, but the position is read at click
            // time, so a recycled holder acts on the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the holder is no longer bound, this can return NO_POSITION (-1); the
                        // list lookup then throws and the catch below handles it.
                        int position = getAbsoluteAdapterPosition();
                        // Dispatches on the row's navigation type. Dialog rows capture the
                        // position for their handlers, and switch rows flip a config field right
                        // here.
                        switch (settingModelList.get(position).getSettingNavigation()) {
                            case CAMERA:
                                showCameraOptions(position);
                                break;
                            case VIDEO_QUALITY:
                                showVideoQualityOptions(position);
                                break;
                            case VIDEO_ORIENTATION:
                                showVideoOrientationOptions(position);
                                break;
                            case FILE_FORMAT:
                                showFileFormatOptions(position);
                                break;
                            case CAMERA_FLASHLIGHT:
                                showFlashLightOptions(position);
                                break;
                            case CAMERA_AUTOFOCUS:
                                showAutoFocusOptions(position);
                                break;
                            case FILE_LOCATION:
                                showFileLocationOptions(position);
                                break;
                            case LOCATION:
                                // The switch is set to the negation of the current value, which
                                // is the value after the flip, so the row shows the new state
                                // without a rebind, and the config is saved. Every toggle below
                                // uses the same order.
                                sc_switch.setChecked(!cameraConfig.cameraLocation);
                                cameraConfig.cameraLocation = !cameraConfig.cameraLocation;
                                settingModelList.get(position).setValue(cameraConfig.cameraLocation);
                                CameraConfig.setInstance(activity, cameraConfig);
                                break;
                            case AUDIO_SOURCE:
                                showAudioSourceOptions(position);
                                break;
                            case PREVIEW_QUALITY:
                                showPreviewQualityOptions(position);
                                break;
                            // Flipping the floating preview is allowed only when SettingConfig
                            // reports a premium user. Otherwise the premium dialog is shown and
                            // both the config and the switch stay as they were.
                            case SHOW_PREVIEW:
                                if (SettingConfig.getInstance(activity).premiumUser) {
                                    sc_switch.setChecked(!cameraConfig.showFloatingPreview);
                                    cameraConfig.showFloatingPreview = !cameraConfig.showFloatingPreview;
                                    settingModelList.get(position).setValue(cameraConfig.showFloatingPreview);
                                    CameraConfig.setInstance(activity, cameraConfig);
                                } else {
                                    AppHelper.showPremiumDialog(activity);
                                }
                                break;
                            case SHOW_DASHBOARD_PREVIEW:
                                sc_switch.setChecked(!cameraConfig.showDashboardPreview);
                                cameraConfig.showDashboardPreview = !cameraConfig.showDashboardPreview;
                                settingModelList.get(position).setValue(cameraConfig.showDashboardPreview);
                                CameraConfig.setInstance(activity, cameraConfig);
                                break;
                            // After saving, only turning the tile on calls
                            // enableVideoQuickTileIcon. Turning it off just saves the flag.
                            case QUICK_TILE:
                                sc_switch.setChecked(!cameraConfig.showQuickTileIcon);
                                cameraConfig.showQuickTileIcon = !cameraConfig.showQuickTileIcon;
                                settingModelList.get(position).setValue(cameraConfig.showQuickTileIcon);
                                CameraConfig.setInstance(activity, cameraConfig);
                                if (cameraConfig.showQuickTileIcon) {
                                    AppHelper.enableVideoQuickTileIcon(activity);
                                }
                                break;
                            case CHECK_SOUND:
                                sc_switch.setChecked(!cameraConfig.checkSound);
                                cameraConfig.checkSound = !cameraConfig.checkSound;
                                settingModelList.get(position).setValue(cameraConfig.checkSound);
                                CameraConfig.setInstance(activity, cameraConfig);
                                break;
                            case CHECK_VIBRATION:
                                sc_switch.setChecked(!cameraConfig.checkVibration);
                                cameraConfig.checkVibration = !cameraConfig.checkVibration;
                                settingModelList.get(position).setValue(cameraConfig.checkVibration);
                                CameraConfig.setInstance(activity, cameraConfig);
                                break;
                            case CHECK_BATTERY_LOW:
                                sc_switch.setChecked(!cameraConfig.checkBatteryLow);
                                cameraConfig.checkBatteryLow = !cameraConfig.checkBatteryLow;
                                settingModelList.get(position).setValue(cameraConfig.checkBatteryLow);
                                CameraConfig.setInstance(activity, cameraConfig);
                                break;
                            // Navigation values without a case here do nothing when tapped.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                    }
                }
            });
        }
    }
}
