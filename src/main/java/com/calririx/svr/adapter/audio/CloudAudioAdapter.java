/*
 * Lists cloud-stored audio entries from a shared model list in a RecyclerView, using a list or
 * grid row layout chosen once at construction. Each row shows name, date, duration, size and an
 * upload-state icon from its AudioGalleryModel. A row tap passes the model's cloud URL to
 * AppHelper.launchVideoPlayer, and the share button sends that URL through a system chooser. The
 * delete button asks for confirmation, tells the fragment to delete the stored record, then drops
 * the row. The adapter and AudioCloudFragment share the model list and the fragment's empty-state
 * views, which getItemCount updates on each call.
 */
package com.calririx.svr.adapter.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.audio.AudioGalleryModel;
import com.calririx.svr.ui.fragment.audio.AudioCloudFragment;

import java.io.File;
import java.util.List;

import dialog.DialogBuilder;

public class CloudAudioAdapter extends RecyclerView.Adapter<CloudAudioAdapter.GalleryAdapterViewHolder> {

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the layout they were
     * inflated with.
     */
    boolean isListMode = false;
    AppCompatActivity activity;
    AudioCloudFragment cloudFragment;
    /**
     * Stored by reference, not copied: removals here change the caller's list, and changes the
     * caller makes must be followed by a notify call.
     */
    List<AudioGalleryModel> galleryModelList;

    public CloudAudioAdapter(AppCompatActivity activity, AudioCloudFragment cloudFragment, List<AudioGalleryModel> galleryModelList, boolean isListMode) {
        this.activity = activity;
        this.cloudFragment = cloudFragment;
        this.galleryModelList = galleryModelList;
        this.isListMode = isListMode;
    }

    /**
     * The item is captured when the dialog opens; the Delete handler finds its row again, since
     * the list may have changed meanwhile, and leaves an item already gone alone.
     */
    private void deleteConfirmationDialog(int position) {
        AudioGalleryModel galleryModel = galleryModelList.get(position);
        DialogBuilder materialDialog = new DialogBuilder(activity);
        materialDialog.setTitle("Confirmation");
        materialDialog.setMessage("Are you sure want to delete this file " + galleryModel.getName() + " ?");
        materialDialog.setPositiveButton("Delete", (dialog, which) -> {
            int index = galleryModelList.indexOf(galleryModel);
            if (index < 0) return;
            // The fragment record is deleted before the row leaves the list, and notifyItemRemoved
            // updates only that one slot instead of rebinding every row.
            cloudFragment.deleteOldData(galleryModel.getName(), galleryModel.isLocalFile());
            galleryModelList.remove(index);
            notifyItemRemoved(index);
        });
        materialDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        materialDialog.create().show();
    }

    /**
     * Builds a MINI_KIND thumbnail from the file path; ThumbnailUtils returns null when the video
     * cannot be decoded, so a caller has to handle null.
     */
    public static Bitmap getVideoThumbnail(File videoFile) {
        return ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @Override
    public int getItemCount() {
        // Each call also updates the fragment's empty-state views: an empty list shows no_record
        // and hides rl_option, and a non-empty one does the reverse. RecyclerView calls this after
        // every removal, so the empty view appears when the last row is deleted.
        if (galleryModelList.isEmpty()) {
            cloudFragment.no_record.setVisibility(View.VISIBLE);
            cloudFragment.rl_option.setVisibility(View.GONE);
        } else {
            cloudFragment.no_record.setVisibility(View.GONE);
            cloudFragment.rl_option.setVisibility(View.VISIBLE);
        }
        return galleryModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryAdapterViewHolder holder, int pos) {
        // An exception during binding is printed and skipped, which leaves the holder showing
        // whatever an earlier row set.
        try {
            AudioGalleryModel galleryModel = galleryModelList.get(pos);

            holder.tv_name.setText(galleryModel.getName());
            holder.tv_date.setText(galleryModel.getDate());
            holder.tv_duration.setText(galleryModel.getDuration());
            holder.tv_size.setText(galleryModel.getSize());

            // The done icon marks an uploaded entry and the upload icon any other.
            if (galleryModel.isCloudUploaded())
                holder.iv_cloud.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_cloud_done_24));
            else
                holder.iv_cloud.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_cloud_upload_24));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public GalleryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored, so all holders share the layout chosen by isListMode; both layouts
        // must contain all seven ids the holder looks up.
        if (isListMode) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.audio_gallery_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.audio_gallery_grid_view, parent, false);
        }
        return new GalleryAdapterViewHolder(view);
    }

    /**
     * Non-static so its click handlers can read the adapter's list and activity.
     */
    public class GalleryAdapterViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name;
        AppCompatTextView tv_date;
        AppCompatTextView tv_duration;
        AppCompatTextView tv_size;
        AppCompatImageView iv_cloud;
        AppCompatImageView iv_delete;
        AppCompatImageView iv_share;

        public GalleryAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cloud = itemView.findViewById(R.id.iv_cloud);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_share = itemView.findViewById(R.id.iv_share);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_size = itemView.findViewById(R.id.tv_size);

            // Each handler looks up the model by getAbsoluteAdapterPosition when clicked, so a
            // recycled holder acts on the row it shows at that moment.
            itemView.setOnClickListener(view -> {
                String title = galleryModelList.get(getAbsoluteAdapterPosition()).getName();
                String type = galleryModelList.get(getAbsoluteAdapterPosition()).getType();
                Uri uri = Uri.parse(galleryModelList.get(getAbsoluteAdapterPosition()).getCloudUrl());
                AppHelper.launchVideoPlayer(activity, title, type, uri);
            });

            iv_delete.setOnClickListener(v -> deleteConfirmationDialog(getAbsoluteAdapterPosition()));

            iv_share.setOnClickListener(v -> {
                String type = galleryModelList.get(getAbsoluteAdapterPosition()).getType();
                String title = galleryModelList.get(getAbsoluteAdapterPosition()).getName();
                Uri uri = Uri.parse(galleryModelList.get(getAbsoluteAdapterPosition()).getCloudUrl());

                // The remote URL itself goes in as EXTRA_STREAM, the model's type becomes the MIME
                // type, and the file name becomes the chooser title.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType(type);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, title));
            });
        }

    }
}
