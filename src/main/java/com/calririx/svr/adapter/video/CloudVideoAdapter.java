/*
 * Shows video entries in a RecyclerView, as list rows or grid cells, each with a thumbnail, name,
 * date, duration, size, resolution and an upload-status icon. The adapter holds the same list
 * object the fragment passed in, so removals here change the fragment's data too. A delete first
 * asks the fragment to delete the stored file, then drops the entry and animates the row out.
 * Tapping a row opens the player on the entry's cloud URL, and the share icon sends that URL
 * through a chooser. Each item-count query also switches the fragment's empty-state view and
 * option bar.
 */
package com.calririx.svr.adapter.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.video.VideoGalleryModel;
import com.calririx.svr.ui.fragment.video.VideoCloudFragment;

import java.io.File;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CloudVideoAdapter extends RecyclerView.Adapter<CloudVideoAdapter.GalleryAdapterViewHolder> {

    AppCompatActivity activity;
    /**
     * Stored as given, not copied, so the fragment and this adapter see the same additions and
     * removals.
     */
    List<VideoGalleryModel> videoGalleryModelList;
    VideoCloudFragment videoCloudFragment;
    /**
     * Read only in onCreateViewHolder to pick the layout, so all holders made while it is
     * unchanged share one layout.
     */
    boolean isListMode;

    public CloudVideoAdapter(AppCompatActivity activity, VideoCloudFragment videoCloudFragment, List<VideoGalleryModel> videoGalleryModelList, boolean isListMode) {
        this.activity = activity;
        this.videoCloudFragment = videoCloudFragment;
        this.videoGalleryModelList = videoGalleryModelList;
        this.isListMode = isListMode;
    }

    /**
     * Resolves the position to a model when the dialog opens, so a later shift in positions cannot
     * make Delete act on another entry.
     */
    private void deleteConfirmationDialog(int position) {

        VideoGalleryModel videoGalleryModel = videoGalleryModelList.get(position);

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Confirmation");
        alertDialogBuilder.setMessage("Are you sure want to delete this file " + videoGalleryModel.getName() + " ?");
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The row is found again, since the list may have changed while the dialog was
                // open; an item already gone is left alone.
                int index = videoGalleryModelList.indexOf(videoGalleryModel);
                if (index < 0) return;
                // The fragment is told to delete the stored data before the list changes, using
                // the name and whether the file is local.
                videoCloudFragment.deleteOldData(videoGalleryModel.getName(), videoGalleryModel.isLocalFile());
                videoGalleryModelList.remove(index);
                // Removing at the looked-up index and notifying that same index keeps the
                // adapter's count and the list size equal.
                notifyItemRemoved(index);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only dismisses the dialog, and the list and the stored data stay as they
                // were.
                dialog.cancel();
            }
        });

        alertDialogBuilder.create().show();
    }

    /**
     * Builds a mini-kind thumbnail from the file path, and ThumbnailUtils returns null when it
     * cannot read a frame.
     */
    public static Bitmap getVideoThumbnail(File videoFile) {
        return ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for the count whenever it lays out, so this keeps the empty-state view
        // in step with the list. After the last entry is deleted the count becomes 0, no_record
        // shows and rl_option is hidden.
        if (videoGalleryModelList.isEmpty()) {
            videoCloudFragment.no_record.setVisibility(View.VISIBLE);
            videoCloudFragment.rl_option.setVisibility(View.GONE);
        } else {
            videoCloudFragment.no_record.setVisibility(View.GONE);
            videoCloudFragment.rl_option.setVisibility(View.VISIBLE);
        }
        return videoGalleryModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryAdapterViewHolder holder, int position) {

        try {

            VideoGalleryModel videoGalleryModel = videoGalleryModelList.get(position);

            // set the name
            holder.tv_name.setText(videoGalleryModel.getName());

            // set the gallery icon
            holder.iv_gallery.setImageBitmap(videoGalleryModel.getBitmap());

            // set the date
            holder.tv_date.setText(videoGalleryModel.getDate());

            // set the duration
            holder.tv_duration.setText(videoGalleryModel.getDuration());

            // set the size
            holder.tv_size.setText(videoGalleryModel.getSize());

            if (videoGalleryModel.getBitmap() != null) {

                RequestManager requestManager = Glide.with(activity);

                // The source is a bitmap already in memory, so the disk cache is turned off and
                // nothing is written to disk for it.
                RequestBuilder<Drawable> requestBuilder = requestManager
                        .as(Drawable.class)
                        .load(videoGalleryModel.getBitmap())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE));

                // The Glide result replaces the image set above, cropped to fill the view, and
                // image_place shows while it loads or if it fails.
                requestBuilder
                        .centerCrop()
                        .placeholder(R.drawable.image_place)
                        .error(R.drawable.image_place)
                        .into(holder.iv_gallery);
            }

            // Only a rotation of "90" or "270" swaps the order. Width 1920 and height 1080 show
            // "1080x1920"; null or any other value shows "1920x1080".
            if ("90".equals(videoGalleryModel.getRotation()) || "270".equals(videoGalleryModel.getRotation())) {
                holder.tv_resolution.setText(videoGalleryModel.getHeight() + "x" + videoGalleryModel.getWidth());
            } else {
                holder.tv_resolution.setText(videoGalleryModel.getWidth() + "x" + videoGalleryModel.getHeight());
            }

            // The icon reflects only the model's upload flag, with a done cloud when uploaded and
            // an upload cloud otherwise.
            if (videoGalleryModel.isCloudUploaded()) {
                holder.iv_cloud.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_cloud_done_24));
            } else {
                holder.iv_cloud.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_cloud_upload_24));
            }
        } catch (Exception e) {
            // Any exception while binding goes to AppException, and the row keeps whatever fields
            // were already set before the failure.
            AppException.getInstance().catchException(e);
        }
    }

    @NonNull
    @Override
    public GalleryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on isListMode, so viewType is not used and every holder gets the
        // same layout.
        View view;
        if (isListMode)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_grid_view, parent, false);
        return new GalleryAdapterViewHolder(view);
    }


    /**
     * Views are looked up once per holder. The listeners read the holder's position at click time,
     * so they still point to the right entry after removals shift the rows.
     */
    public class GalleryAdapterViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_cloud,
                iv_gallery,
                iv_delete,
                iv_share;
        AppCompatTextView tv_name;
        AppCompatTextView tv_date;
        AppCompatTextView tv_duration;
        AppCompatTextView tv_size;
        AppCompatTextView tv_resolution;

        public GalleryAdapterViewHolder(@NonNull View view) {
            super(view);
            iv_cloud = view.findViewById(R.id.iv_cloud);
            iv_gallery = view.findViewById(R.id.iv_gallery);
            iv_delete = view.findViewById(R.id.iv_delete);
            iv_share = view.findViewById(R.id.iv_share);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            tv_duration = view.findViewById(R.id.tv_duration);
            tv_size = view.findViewById(R.id.tv_size);
            tv_resolution = view.findViewById(R.id.tv_resolution);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each read uses the position at the moment of the click, so the name, MIME
                    // type and cloud URL all come from the same entry.
                    String name = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getName();
                    String type = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getType();
                    Uri uri = Uri.parse(videoGalleryModelList.get(getAbsoluteAdapterPosition()).getCloudUrl());
                    // The player gets the cloud URL, not a local path, even for entries whose data
                    // is also held locally.
                    AppHelper.launchVideoPlayer(activity, name, type, uri);
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is passed on, and the dialog turns it into a model right away.
                    deleteConfirmationDialog(getAbsoluteAdapterPosition());
                }
            });

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getName();
                    String type = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getType();
                    Uri uri = Uri.parse(videoGalleryModelList.get(getAbsoluteAdapterPosition()).getCloudUrl());
                    // Sends the entry's cloud URL as EXTRA_STREAM with the entry's MIME type.
                    // Receivers are granted read access to that URI, and the chooser is titled
                    // with the file name.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType(type);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, title));
                }
            });
        }
    }
}
