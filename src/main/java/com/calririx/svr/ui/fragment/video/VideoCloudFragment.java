/*
 * Lists the signed-in user's videos that are marked as uploaded to the cloud, read from the VIDEOS
 * subcollection under the user's Firestore document, newest first. The RecyclerView shows them as
 * a one-column list or a two-column grid. Each load refills the one shared videoGalleryModelList
 * in place and notifies whichever CloudVideoAdapter is current; setAdapter rebuilds that adapter
 * over the same list whenever the mode changes or the rows are cleared. Delete-all runs only after
 * a confirmation dialog: for each loaded row it changes or removes the Firestore record and
 * deletes the Storage object at the matching path. Views are bound in onViewCreated, and loading
 * starts only when the page is both resumed and menu-visible.
 */
package com.calririx.svr.ui.fragment.video;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.adapter.video.CloudVideoAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppState;
import com.calririx.svr.app.BaseFragment;
import com.calririx.svr.constant.FirebaseKeys;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.video.VideoGalleryModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import dialog.DialogBuilder;

public class VideoCloudFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Made visible when addData starts and hidden again when the query completes, fails or throws.
     */
    public LinearLayoutCompat ll_loader;
    public RelativeLayout rl_option;
    public AppCompatTextView no_record;
    CloudVideoAdapter cloudVideoAdapter;
    /**
     * True gives a LinearLayoutManager with one column, false a GridLayoutManager with two; the
     * value is also passed to each new adapter.
     */
    boolean isListMode = true;
    AppCompatImageView delete_all, listMode;
    RecyclerView rv_gallery;

    /**
     * The same list instance is handed to every adapter, so clearing or refilling it here changes
     * what the adapter shows once it is notified.
     */
    List<VideoGalleryModel> videoGalleryModelList = new ArrayList<>();

    /**
     * delete runs only from the positive button, and both buttons close the dialog afterwards.
     */
    private void deleteConfirmationDialog() {
        DialogBuilder alert = new DialogBuilder(requireActivity());
        alert.setTitle("Confirmation");
        alert.setMessage("Are you sure want to delete all files ?");

        alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                delete();
                dialog.cancel();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.create().show();
    }

    public static VideoCloudFragment newInstance() {
        return new VideoCloudFragment();
    }

    /**
     * Builds a fresh layout manager and adapter from the current mode each time but keeps the
     * loaded rows, so switching modes does not query Firestore again.
     */
    private void setAdapter() {
        rv_gallery.setLayoutManager(isListMode ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        cloudVideoAdapter = new CloudVideoAdapter((AppCompatActivity) getActivity(), VideoCloudFragment.this, videoGalleryModelList, isListMode);
        rv_gallery.setAdapter(cloudVideoAdapter);
        cloudVideoAdapter.notifyItemChanged(0, videoGalleryModelList);
    }

    /**
     * After each toggle the icon shows the mode the next tap switches to: going from list to grid
     * sets the list icon, and going back sets the grid icon.
     */
    private void toggleListMode() {
        if (isListMode) {
            listMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_view_list_24));
            isListMode = false;
        } else {
            listMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_grid_on_24));
            isListMode = true;
        }
        setAdapter();
    }

    /**
     * The query keeps only documents whose cloudUploaded flag is true and sorts them by
     * createdTime descending; Firestore needs a composite index for an equality filter combined
     * with an order on another field.
     */
    public void addData() {
        if (isAdded()) {
            ll_loader.setVisibility(View.VISIBLE);
            try {
                if (getActivity() != null) {
                    // If there is no signed-in user, getUid throws here, and the catch below
                    // reports the error and hides the loader.
                    FirebaseFirestore.getInstance()
                            .collection("USERS_DATA")
                            .document(AppState.getInstance().getFirebaseUser().getUid())
                            .collection("VIDEOS")
                            .whereEqualTo(FirebaseKeys.cloudUploaded, true)
                            .orderBy(FirebaseKeys.createdTime, Query.Direction.DESCENDING)
                            .get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                    // A failed query keeps the rows already shown.
                                    if (!task.isSuccessful()) {
                                        AppException.getInstance().catchException(task.getException());
                                        ll_loader.setVisibility(View.GONE);
                                        return;
                                    }
                                    // The old rows are dropped only after a successful query, so
                                    // the new result replaces them as a whole.
                                    videoGalleryModelList.clear();
                                    for (DocumentSnapshot document : task.getResult().getDocuments()) {

                                        String name = document.getString("fileName");
                                        document.getString("filePath");
                                        String cloudUrl = document.getString("cloudUrl");
                                        String height = document.getString("height");
                                        String width = document.getString("width");
                                        String format = document.getString("type");
                                        String size = document.getString("size");
                                        Date dateObject = document.getDate("createdTime");
                                        // Formats on a 12-hour clock with an AM/PM marker; a
                                        // record without createdTime gets null date text.
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                        String dotDate = dateObject != null ? sdf.format(dateObject) : null;
                                        String duration = document.getString("duration");
                                        String thumbPath = document.getString("location");
                                        String rotation = document.getString("rotation");
                                        String base64 = document.getString("thumbnailImage");
                                        Bitmap bitmap = null;

                                        // A thumbnail is decoded only when the base64 field
                                        // exists; otherwise the row has no bitmap.
                                        if (base64 != null) {
                                            bitmap = AppHelper.convertBase64ToBitmap(base64);
                                        }
                                        document.getString("documentID");
                                        // A missing field returns null, which Boolean.TRUE.equals
                                        // turns into false.
                                        boolean uploaded = Boolean.TRUE.equals(document.getBoolean("cloudUploaded"));
                                        boolean localFile = Boolean.TRUE.equals(document.getBoolean("localFile"));
                                        VideoGalleryModel videoGalleryModel = new VideoGalleryModel(null, name, height, width, format, dotDate, bitmap, duration, rotation, thumbPath, size, localFile, uploaded, cloudUrl);
                                        videoGalleryModelList.add(videoGalleryModel);
                                    }
                                    ll_loader.setVisibility(View.GONE);
                                    // Notifies the adapter that is current when the query
                                    // completes; because it shares the list, it shows the new rows
                                    // even if the mode changed meanwhile.
                                    cloudVideoAdapter.notifyDataSetChanged();
                                }
                            });
                }
            } catch (Exception e) {
                AppException.getInstance().catchException(e);
                ll_loader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The server deletes are started without waiting for them. The list is cleared and the adapter
     * rebuilt at once, so the screen empties before those calls finish. Only rows that are loaded
     * at the moment are affected.
     */
    public void delete() {
        for (VideoGalleryModel videoGalleryModel : videoGalleryModelList) {
            deleteOldData(videoGalleryModel.getName(), videoGalleryModel.isLocalFile());
        }
        videoGalleryModelList.clear();
        setAdapter();
    }

    /**
     * The row's name serves as both the Firestore document ID and the Storage object name.
     */
    public void deleteOldData(String name, boolean localFile) {
        // A record that still has a local file only loses its cloud fields
        if (localFile) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("cloudUploaded", false);
            // A null in an update map stores null in the field rather than removing it.
            item.put("cloudUrl", null);
            FirebaseFirestore.getInstance()
                    .collection("USERS_DATA")
                    .document(AppState.getInstance().getFirebaseUser().getUid())
                    .collection("VIDEOS")
                    .document(name)
                    .update(item);
        } else {
            FirebaseFirestore.getInstance()
                    .collection("USERS_DATA")
                    .document(AppState.getInstance().getFirebaseUser().getUid())
                    .collection("VIDEOS")
                    .document(name)
                    .delete();
        }

        // Runs in both branches, so the cloud copy is deleted even when the Firestore record is
        // kept.
        FirebaseStorage.getInstance()
                .getReference("USERS_DATA")
                .child(AppState.getInstance().getFirebaseUser().getUid())
                .child("VIDEOS")
                .child(name).delete();
    }

    /**
     * The two listeners set in onViewCreated send clicks here, and the view ID picks the action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_all) {
            deleteConfirmationDialog();
        } else if (v.getId() == R.id.listMode) {
            toggleListMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.logScreenView(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloud_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rl_option = view.findViewById(R.id.rl_option);
        ll_loader = view.findViewById(R.id.ll_loader);
        no_record = view.findViewById(R.id.no_record);
        rv_gallery = view.findViewById(R.id.rv_gallery);
        delete_all = view.findViewById(R.id.delete_all);
        listMode = view.findViewById(R.id.listMode);
        delete_all.setOnClickListener(this);
        listMode.setOnClickListener(this);
        // Attaches an adapter over the still-empty list so that the first query result has an
        // adapter to notify.
        setAdapter();
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Only the current page loads, and only once resumed, so a call that arrives before
        // onViewCreated never touches unset views. A pager resumes its current page only after
        // marking it, so onResume loads it there.
        if (visible && this.isResumed()) {
            addData();
        }
    }

    /**
     * Pairs with setMenuVisibility: a page that is resumed but not current does not query.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isMenuVisible()) {
            addData();
        }
    }

}
