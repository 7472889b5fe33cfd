/*
 * Lists audio recordings stored on the device in a RecyclerView and lets the user play, share,
 * delete or upload each one. Binding, the choice of layout and the empty-state toggling follow the
 * same pattern as the cloud adapter. Each button action first checks that the model's File still
 * exists. Delete removes the fragment record, the Firebase Storage copy if one was uploaded, the
 * row and the file, in that order. Upload, offered only to premium users, runs three steps in
 * order: the Storage upload, the download-URL lookup and a Firestore update. It then marks the
 * model uploaded and refreshes its row.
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppState;
import com.calririx.svr.app.InAppPurchase;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.helper.AppProgress;
import com.calririx.svr.model.audio.AudioGalleryModel;
import com.calririx.svr.ui.activity.VideoPlayerActivity;
import com.calririx.svr.ui.fragment.audio.AudioLocalFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import dialog.DialogBuilder;

public class LocalAudioAdapter extends RecyclerView.Adapter<LocalAudioAdapter.GalleryAdapterViewHolder> {

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the layout they were
     * inflated with.
     */
    boolean isListMode = false;
    AppCompatActivity activity;
    AudioLocalFragment localFragment;
    /**
     * Stored by reference, not copied: deletions here also change the fragment's list, and changes
     * made outside need a matching notify call.
     */
    List<AudioGalleryModel> galleryModelList;

    public LocalAudioAdapter(AppCompatActivity activity, AudioLocalFragment localFragment, List<AudioGalleryModel> galleryModelList, boolean isListMode) {
        this.activity = activity;
        this.localFragment = localFragment;
        this.galleryModelList = galleryModelList;
        this.isListMode = isListMode;
    }

    /**
     * The Delete handler runs its steps in order: fragment record, then cloud copy, then the row,
     * then the local file. An exception at any step skips the rest and is reported to the user, so
     * a failure before the removal leaves the row in place. The row is found again when Delete is
     * pressed, since the list may have changed while the dialog was open.
     */
    private void deleteConfirmationDialog(int position) {
        AudioGalleryModel galleryModel = galleryModelList.get(position);
        DialogBuilder materialDialog = new DialogBuilder(activity);
        materialDialog.setTitle("Confirmation");
        materialDialog.setMessage("Are you sure want to delete this file " + galleryModel.getName() + " ?");
        materialDialog.setPositiveButton("Delete", (dialog, which) -> {
            int index = galleryModelList.indexOf(galleryModel);
            if (index < 0) return;
            try {
                File file = galleryModel.getFile();
                // The record is identified by the file's own name, which is also the Storage
                // object name used below and by the upload chain.
                localFragment.deleteOldData(file.getName(), galleryModel.isCloudUploaded());
                if (galleryModel.isCloudUploaded())
                    FirebaseStorage.getInstance().getReference("USERS_DATA")
                            .child(AppState.getInstance().getFirebaseUser().getUid())
                            .child("AUDIOS")
                            .child(file.getName()).delete();

                galleryModelList.remove(index);
                notifyItemRemoved(index);
                // File.delete reports failure by returning false rather than throwing, so a file
                // that could not be removed does not reach the catch block.
                file.delete();

            } catch (Exception e) {
                // An exception from any earlier step is logged through AppException and shown as a
                // short toast; the steps after it do not run.
                AppException.getInstance().catchException(e);
                AppHelper.showToast(activity, "The file could not be deleted.");
            }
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
        // and hides rl_option, and a non-empty one does the reverse, so removing the last row
        // reveals the empty view.
        if (galleryModelList.isEmpty()) {
            localFragment.no_record.setVisibility(View.VISIBLE);
            localFragment.rl_option.setVisibility(View.GONE);
        } else {
            localFragment.no_record.setVisibility(View.GONE);
            localFragment.rl_option.setVisibility(View.VISIBLE);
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

            // The icon reflects isCloudUploaded, so after the upload chain calls notifyItemChanged
            // the row switches to the done icon.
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
        // viewType is ignored, so all holders share one layout; both layouts must contain all
        // seven ids looked up below.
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
     * Non-static so its click handlers can read the adapter's list, activity and fragment.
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

            // Each handler reads its model by getAbsoluteAdapterPosition when clicked, so a
            // recycled holder acts on the row it currently shows. Playback opens only if the file
            // exists; the absolute path is parsed into a Uri and sent as the string extra "url",
            // alongside "title" and "type".
            itemView.setOnClickListener(view -> {
                File file = galleryModelList.get(getAbsoluteAdapterPosition()).getFile();
                if (file.exists()) {
                    String title = galleryModelList.get(getAbsoluteAdapterPosition()).getName();
                    String type = galleryModelList.get(getAbsoluteAdapterPosition()).getType();
                    Uri uri = Uri.parse(file.getAbsolutePath());
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", uri.toString());
                    intent.putExtra("type", type);
                    activity.startActivity(intent);
                } else {
                    AppHelper.showToast(activity, "File removed from gallery storage or moved to another location.");
                }
            });

            iv_delete.setOnClickListener(v -> deleteConfirmationDialog(getAbsoluteAdapterPosition()));

            // Sharing wraps the file in a FileProvider content URI, because another app cannot be
            // given a raw file path. FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it.
            // The authority is the package name plus ".provider", and FileProvider throws if no
            // provider with that authority is declared.
            iv_share.setOnClickListener(v -> {
                File file = galleryModelList.get(getAbsoluteAdapterPosition()).getFile();
                if (file.exists()) {
                    String type = galleryModelList.get(getAbsoluteAdapterPosition()).getType();
                    String title = galleryModelList.get(getAbsoluteAdapterPosition()).getName();
                    Uri uri = FileProvider.getUriForFile(
                            activity, AppApplication.getInstance().getPackageName() + ".provider", file);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType(type);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(share, title));
                } else {
                    AppHelper.showToast(activity, "File removed from gallery storage or moved to another location.");
                }
            });

            // Upload checks run in order: the file exists, the user is premium, and the model is
            // not yet uploaded. Each failed check ends in a toast or the upgrade dialog.
            iv_cloud.setOnClickListener(view -> {
                File file = galleryModelList.get(getAbsoluteAdapterPosition()).getFile();
                if (file.exists()) {
                    // Premium status is read at click time, so a purchase finished while this
                    // screen is open counts on the next tap.
                    if (SettingConfig.getInstance(activity).premiumUser) {
                        // The model object is kept so the callbacks update the right entry even if
                        // row positions change during the upload.
                        AudioGalleryModel uploadModel = galleryModelList.get(getAbsoluteAdapterPosition());
                        if (!uploadModel.isCloudUploaded()) {

                            Uri uri = FileProvider.getUriForFile(
                                    activity, AppApplication.getInstance().getPackageName() + ".provider", file);
                            AppHelper.showToast(activity, "Please don't close application while file uploading.");
                            // The progress view opens before the upload starts. It closes after
                            // the Firestore step or on a failure of any step.
                            AppProgress.getInstance().showProgress(activity);

                            // This Storage path matches the one the delete handler removes;
                            // uploading another file with the same name replaces the object stored
                            // there.
                            FirebaseStorage.getInstance().getReference("USERS_DATA")
                                    .child(AppState.getInstance().getFirebaseUser().getUid())
                                    .child("AUDIOS")
                                    .child(file.getName())
                                    .putFile(uri)
                                    .addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                            // The chain continues only on success. A failed upload
                                            // does nothing here because the failure listener below
                                            // reports it and closes the progress view.
                                            if (task.isComplete() && task.isSuccessful()) {
                                                task.getResult().getStorage()
                                                        .getDownloadUrl().
                                                        addOnCompleteListener(new OnCompleteListener<Uri>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Uri> task) {
                                                                if (task.isComplete() && task.isSuccessful()) {
                                                                    // The download URL and the uploaded flag go into a
                                                                    // single update, so the Firestore document receives
                                                                    // both fields together or neither.
                                                                    String cloudUrl = task.getResult().toString();

                                                                    HashMap<String, Object> map = new HashMap<>();
                                                                    map.put("cloudUploaded", true);
                                                                    map.put("cloudUrl", cloudUrl);

                                                                    FirebaseFirestore.getInstance()
                                                                            .collection("USERS_DATA")
                                                                            .document(AppState.getInstance().getFirebaseUser().getUid())
                                                                            .collection("AUDIOS")
                                                                            .document(file.getName())
                                                                            .update(map)
                                                                            .addOnCompleteListener(update -> {
                                                                                AppProgress.getInstance().hideProgress();
                                                                                // On failure the model and row are left unchanged,
                                                                                // so the upload icon stays and a later tap starts
                                                                                // the whole chain again.
                                                                                if (!update.isSuccessful()) {
                                                                                    AppException.getInstance().catchException(update.getException());
                                                                                    return;
                                                                                }
                                                                                // The row is found by its model, since the list may
                                                                                // have changed during the upload.
                                                                                uploadModel.setCloudUploaded(true);
                                                                                int index = galleryModelList.indexOf(uploadModel);
                                                                                if (index >= 0) notifyItemChanged(index);
                                                                                AppHelper.showToast(activity, "File uploaded to Cloud Storage.");
                                                                            });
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
                                    // Percentage of bytes sent, truncated toward zero: 2,500 of
                                    // 10,000 bytes gives 25.0, shown as "25%", and 9,999 of 10,000
                                    // gives 99.99, shown as "99%".
                                    double val = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                                    int progress = (int) val;
                                    AppProgress.getInstance().updateProgress(progress + "%");
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                // This listener is attached to the upload task only; the
                                // download-URL and Firestore steps report their own failures.
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    AppException.getInstance().catchException(e);
                                    AppProgress.getInstance().hideProgress();
                                }
                            });
                        } else {
                            AppHelper.showToast(activity, "File already uploaded to Cloud Storage");
                        }
                    } else {
                        // Non-premium users get an upgrade prompt instead; Upgrade Now closes it
                        // and starts InAppPurchase.initPayment with the current activity.
                        DialogBuilder materialDialog = new DialogBuilder(activity);
                        materialDialog.setTitle("Please upgrade to Premium Plan");
                        materialDialog.setMessage("Get unlimited cloud storage | Ads free experience | Unlimited access");
                        materialDialog.setCancelable(true);
                        materialDialog.setPositiveButton("Upgrade Now", (dialog, which) -> {
                            dialog.dismiss();
                            InAppPurchase.initPayment(activity);
                        });
                        materialDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                        materialDialog.show();
                    }
                } else {
                    // The same message the play and share handlers show when the model's file is
                    // no longer at its path.
                    AppHelper.showToast(activity, "File removed from gallery storage or moved to another location.");
                }
            });
        }

    }
}
