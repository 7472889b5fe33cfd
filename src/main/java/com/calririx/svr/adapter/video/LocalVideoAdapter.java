/*
 * Shows the recorded video files held in a shared list as RecyclerView rows or grid cells, and
 * lets the user play, share, delete or upload each one. The list is passed in by the fragment and
 * is changed here when a video is deleted. getItemCount also switches the fragment's empty-state
 * and option views. An upload runs as a chain of callbacks: a Firebase Storage put, then a
 * download-URL lookup, then a Firestore update, and finally the row is marked uploaded and
 * redrawn. A progress indicator is shown when the upload starts and is hidden when the chain ends
 * or any step fails.
 */
package com.calririx.svr.adapter.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppState;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.AppProgress;
import com.calririx.svr.model.video.VideoGalleryModel;
import com.calririx.svr.ui.fragment.video.VideoLocalFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.GalleryAdapterViewHolder> {
    /**
     * Fragment whose no_record and rl_option views this adapter shows and hides, and whose
     * deleteOldData is called before a row is removed.
     */
    VideoLocalFragment videoLocalFragment;
    /**
     * Kept as the same reference the caller passed, not a copy, so rows removed here also
     * disappear from the caller's list.
     */
    List<VideoGalleryModel> videoGalleryModelList;
    AppCompatActivity activity;
    /**
     * Read only in onCreateViewHolder, so it decides the layout of every holder created from then
     * on.
     */
    boolean isListMode;

    public LocalVideoAdapter(AppCompatActivity activity, VideoLocalFragment videoLocalFragment, List<VideoGalleryModel> videoGalleryModelList, boolean isListMode) {
        this.activity = activity;
        this.videoLocalFragment = videoLocalFragment;
        this.videoGalleryModelList = videoGalleryModelList;
        this.isListMode = isListMode;
    }

    @NonNull
    @Override
    public GalleryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // True inflates gallery_view and false inflates gallery_grid_view. Both layouts need every
        // ID the holder looks up, or the holder's listener setup fails.
        if (isListMode)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_grid_view, parent, false);
        return new GalleryAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryAdapterViewHolder holder, int position) {
        try {
            VideoGalleryModel videoGalleryModel = videoGalleryModelList.get(position);
            holder.tv_name.setText(videoGalleryModel.getName());
            // Setting the bitmap directly first means a recycled holder never keeps the previous
            // row's picture. A null bitmap clears the view, and the Glide step below is skipped.
            holder.iv_gallery.setImageBitmap(videoGalleryModel.getBitmap());
            holder.tv_date.setText(videoGalleryModel.getDate());
            holder.tv_duration.setText(videoGalleryModel.getDuration());
            holder.tv_size.setText(videoGalleryModel.getSize());

            if (videoGalleryModel.getBitmap() != null) {
                RequestManager requestManager = Glide.with(activity);
                Bitmap bitmap = videoGalleryModel.getBitmap();
                // Glide loads the in-memory bitmap with disk caching turned off, crops it to fill
                // the view, and shows image_place while loading or on error.
                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class).load(bitmap);
                DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
                RequestBuilder<Drawable> requestOptions = requestBuilder.apply(new RequestOptions().diskCacheStrategy(strategy));
                requestOptions.centerCrop().placeholder(R.drawable.image_place).error(R.drawable.image_place).into(holder.iv_gallery);
            }

            // Width and height are the stored frame's; a rotation of "90" or "270" turns the
            // picture, so it shows height first. Any other value, including null, shows width first.
            if ("90".equals(videoGalleryModel.getRotation()) || "270".equals(videoGalleryModel.getRotation()))
                holder.tv_resolution.setText(videoGalleryModel.getHeight() + "x" + videoGalleryModel.getWidth());
            else
                holder.tv_resolution.setText(videoGalleryModel.getWidth() + "x" + videoGalleryModel.getHeight());


            // The icon follows the model's flag. After a successful upload, the flag is set and
            // notifyItemChanged makes this run again for that row.
            if (videoGalleryModel.isCloudUploaded()) {
                holder.iv_cloud.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_cloud_done_24));
            } else {
                holder.iv_cloud.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_cloud_upload_24));
            }

        } catch (Exception e) {
            // Any exception while binding is handed to AppException, so one bad item leaves its
            // row partly filled instead of stopping the list.
            AppException.getInstance().catchException(e);
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the empty-state views track the list size. For
        // example, after the last video is deleted the size is 0, no_record becomes visible and
        // rl_option is hidden.
        if (videoGalleryModelList.isEmpty()) {
            videoLocalFragment.no_record.setVisibility(View.VISIBLE);
            videoLocalFragment.rl_option.setVisibility(View.GONE);
        } else {
            videoLocalFragment.no_record.setVisibility(View.GONE);
            videoLocalFragment.rl_option.setVisibility(View.VISIBLE);
        }
        return videoGalleryModelList.size();
    }

    /**
     * ThumbnailUtils decodes a frame at MINI_KIND size from the file path and returns null if no
     * frame can be read.
     */
    public static Bitmap getVideoThumbnail(File file) {
        return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public class GalleryAdapterViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_gallery, iv_delete, iv_share, iv_cloud;
        AppCompatTextView tv_name, tv_date, tv_duration, tv_size, tv_resolution;

        public GalleryAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cloud = itemView.findViewById(R.id.iv_cloud);
            iv_gallery = itemView.findViewById(R.id.iv_gallery);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_share = itemView.findViewById(R.id.iv_share);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_resolution = itemView.findViewById(R.id.tv_resolution);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be -1 while the row is being removed or rebound, so it is
                    // range-checked before the list is read.
                    int adapterPosition = getAbsoluteAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < videoGalleryModelList.size()) {
                        VideoGalleryModel videoGalleryModel = videoGalleryModelList.get(adapterPosition);

                        File videoFile = videoGalleryModel.getFile();
                        if (videoFile.exists()) {
                            String name = videoGalleryModel.getName();
                            String type = videoGalleryModel.getType();
                            // The authority is the package name plus ".provider". getUriForFile
                            // throws if no FileProvider with that authority covers the file's
                            // directory.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", videoFile);
                            AppHelper.launchVideoPlayer(activity, name, type, uri);
                        } else
                            AppHelper.showToast(activity, "File removed from gallery storage or moved to another location.");
                    } else
                        Log.e("AdapterPosition", "Invalid position: " + adapterPosition);
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current position is passed as it is. deleteConfirmationDialog reads the
                    // model at that index inside its own try, so -1 is caught there.
                    deleteConfirmationDialog(getAbsoluteAdapterPosition());
                }
            });

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read again on each list access. A -1 position throws
                        // here and is caught by the handler below.
                        File file = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getFile();
                        if (file.exists()) {
                            String title = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getName();
                            String type = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getType();

                            Uri uri = FileProvider.getUriForFile(activity, AppApplication.getInstance().getApplicationContext().getPackageName() + ".provider", file);
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.setType(type);
                            // Without the read grant, the receiving app could not open the content
                            // URI. The chooser is titled with the video's name.
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(Intent.createChooser(i, title));
                        } else
                            AppHelper.showToast(activity, "File removed from gallery storage or moved to another location.");

                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                    }
                }
            });

            iv_cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        File file = videoGalleryModelList.get(getAbsoluteAdapterPosition()).getFile();
                        if (file.exists()) {
                            // Only premium users can upload. Others get the premium dialog, and an
                            // already uploaded video gets a toast instead of a second upload.
                            boolean isPremiumUser = SettingConfig.getInstance(activity).premiumUser;
                            if (isPremiumUser) {
                                if (!videoGalleryModelList.get(getAbsoluteAdapterPosition()).isCloudUploaded()) {
                                    uploadVideoCloud(file, getAbsoluteAdapterPosition());
                                } else
                                    AppHelper.showToast(activity, "File already uploaded to Cloud Storage");
                            } else {
                                AppHelper.showPremiumDialog(activity);
                            }
                        } else
                            AppHelper.showToast(activity, "File removed from gallery storage or moved to another location.");
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                    }
                }
            });
        }
    }

    private void uploadVideoCloud(File file, int absoluteAdapterPosition) {
        // The model is captured now, so the callbacks later update this video even if rows have
        // moved or been removed in the meantime.
        VideoGalleryModel uploadModel = videoGalleryModelList.get(absoluteAdapterPosition);
        Uri uri = FileProvider.getUriForFile(activity, AppApplication.getInstance().getApplicationContext().getPackageName() + ".provider", file);

        // The upload runs in the background. The progress indicator is hidden when the Firestore
        // step ends or when any step fails.
        AppHelper.showToast(activity, "Please don't close application while file uploading.");
        AppProgress.getInstance().showProgress(activity);

        StorageReference storageReference = FirebaseStorage.getInstance().getReference("USERS_DATA")
                .child(AppState.getInstance().getFirebaseUser().getUid())
                .child("VIDEOS")
                .child(file.getName());

        // This listener acts only on success. A failed upload reaches the failure listener below,
        // which hides the progress indicator.
        storageReference.putFile(uri).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                if (task.isComplete() && task.isSuccessful()) {
                    // The download URL is fetched from the uploaded object's own reference, and
                    // the chain goes on only if that lookup also succeeds.
                    task.getResult().getStorage().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isComplete() && task.isSuccessful()) {
                                try {
                                    Uri uriDownload = task.getResult();
                                    String cloudUrl = uriDownload.toString();

                                    Map<String, Object> updateHashMap = new HashMap<>();
                                    updateHashMap.put("cloudUploaded", true);
                                    updateHashMap.put("cloudUrl", cloudUrl);

                                    // update, unlike set, only changes an existing document named
                                    // after the file. If the document is missing, the update fails
                                    // and takes the error branch below.
                                    FirebaseFirestore.getInstance().collection("USERS_DATA")
                                            .document(AppState.getInstance().getFirebaseUser().getUid())
                                            .collection("VIDEOS")
                                            .document(file.getName())
                                            .update(updateHashMap)
                                            .addOnCompleteListener(update -> {
                                                // Hidden before the result is checked, so both
                                                // outcomes of the Firestore step close the
                                                // indicator.
                                                AppProgress.getInstance().hideProgress();
                                                if (!update.isSuccessful()) {
                                                    AppException.getInstance().catchException(update.getException());
                                                    return;
                                                }
                                                // The row is found by the model taken when the upload
                                                // was started, since the list may have changed since.
                                                uploadModel.setCloudUploaded(true);
                                                int index = videoGalleryModelList.indexOf(uploadModel);
                                                if (index >= 0) notifyItemChanged(index);
                                                AppHelper.showToast(activity, "File uploaded to Cloud Storage.");
                                            });
                                } catch (Exception e) {
                                    AppException.getInstance().catchException(e);
                                    AppProgress.getInstance().hideProgress();
                                }

                            } else {
                                AppException.getInstance().catchException(task.getException());
                                AppProgress.getInstance().hideProgress();
                            }
                        }
                    });
                }
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                // Multiplying by 100.0 first keeps the division in floating point. For example,
                // 2,500,000 of 10,000,000 bytes gives 25.0, shown as "25%"; integer division would
                // give 0 until the end.
                int progress = (int) (100.0 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount());
                AppProgress.getInstance().updateProgress(progress + "%");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failures of the Storage upload itself end here. They are reported, and the
                // indicator started in uploadVideoCloud is closed.
                AppException.getInstance().catchException(e);
                AppProgress.getInstance().hideProgress();
            }
        });
    }

    private void deleteConfirmationDialog(int adapterPosition) {
        try {
            // The model is taken when the dialog opens. Its name fills the message, and the Delete
            // handler finds its row again by identity.
            VideoGalleryModel videoGalleryModel = videoGalleryModelList.get(adapterPosition);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("Confirmation");
            builder.setMessage("Are you sure want to delete this file " + videoGalleryModel.getName() + " ?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The row is found again, since the list may have changed while the dialog
                    // was open.
                    int index = videoGalleryModelList.indexOf(videoGalleryModel);
                    if (index < 0) return;
                    try {
                        File file = videoGalleryModel.getFile();

                        // The fragment is told first, with the file name and the cloud flag. The
                        // cloud flag is read before anything is removed.
                        videoLocalFragment.deleteOldData(file.getName(), videoGalleryModel.isCloudUploaded());

                        if (videoGalleryModel.isCloudUploaded()) {
                            // The Storage delete is started with no listener, so the local removal
                            // below goes ahead whatever its outcome.
                            FirebaseStorage.getInstance().getReference("USERS_DATA")
                                    .child(AppState.getInstance().getFirebaseUser().getUid())
                                    .child("VIDEOS")
                                    .child(file.getName())
                                    .delete();
                        }
                        // Removing by the index just found keeps the list and the notified
                        // position in step. getItemCount then refreshes the empty-state views.
                        videoGalleryModelList.remove(index);
                        notifyItemRemoved(index);
                        // The local file is removed last, after the row has left the list.
                        file.delete();
                    } catch (Exception e) {
                        AppException.getInstance().catchException(e);
                        AppHelper.showToast(activity, "The file could not be deleted.");
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel only closes the dialog. The list, the file and the cloud copy are
                    // left unchanged.
                    dialog.cancel();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }
}
