/*
 * Lists the signed-in user's videos whose record in USERS_DATA/<uid>/VIDEOS is marked as a local
 * file, newest first, and lets the user switch between list and grid display or delete them all.
 * addData turns the Firestore query result into VideoGalleryModel entries in
 * videoGalleryModelList. setAdapter hands that list to a new LocalVideoAdapter whenever the mode
 * changes or the list is emptied. onViewCreated must run first, because it finds the views and
 * builds the adapter that addData and delete later refresh. Loading starts from onResume or
 * setMenuVisibility, and only for the page whose menu is visible.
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
import com.calririx.svr.adapter.video.LocalVideoAdapter;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import dialog.DialogBuilder;

/**
 * Fragment in ui which show all the local recorded video
 **/
public class VideoLocalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loader row that addData makes visible when it starts and hides again when the query
     * completes or throws.
     */
    public LinearLayoutCompat ll_loader;
    public AppCompatTextView no_record;

    LocalVideoAdapter localVideoAdapter;
    RecyclerView rv_gallery;
    AppCompatImageView delete_all, listMode;
    /**
     * Shared backing list: addData refills it, delete empties it, and setAdapter passes it to each
     * new adapter.
     */
    List<VideoGalleryModel> videoGalleryModelList = new ArrayList<>();

    public RelativeLayout rl_option;

    /**
     * True shows a single column and false shows a two-column grid; the fragment starts in list
     * mode.
     */
    boolean isListMode = true;

    public static VideoLocalFragment newInstance() {
        return new VideoLocalFragment();
    }

    /**
     * Uses a single-column list or a two-column grid depending on the current mode
     **/
    private void setAdapter() {
        rv_gallery.setLayoutManager(isListMode ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        // The adapter is rebuilt along with the layout manager because the mode is passed to the
        // adapter's constructor.
        localVideoAdapter = new LocalVideoAdapter((AppCompatActivity) getActivity(), this, videoGalleryModelList, isListMode);
        rv_gallery.setAdapter(localVideoAdapter);
        localVideoAdapter.notifyItemChanged(0, videoGalleryModelList);
    }

    /**
     * Swaps the button icon first and flips the flag, then rebuilds through setAdapter. Leaving
     * list mode sets the list icon and shows the grid; leaving grid mode sets the grid icon and
     * shows the list.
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
     * Pull data from firestore
     **/
    public void addData() {
        // Returns before touching any view when the fragment is not attached to an activity.
        if (!isAdded())
            return;

        ll_loader.setVisibility(View.VISIBLE);

        try {
            if (getActivity() != null) {
                // Only records with the local-file flag set are read, ordered by createdTime with
                // the newest first; the rows arrive later in the completion listener.
                FirebaseFirestore.getInstance().collection("USERS_DATA").document(AppState.getInstance().getFirebaseUser().getUid()).collection("VIDEOS").whereEqualTo(FirebaseKeys.localFile, true).orderBy(FirebaseKeys.createdTime, Query.Direction.DESCENDING).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed query keeps the rows already shown.
                        if (!task.isSuccessful()) {
                            AppException.getInstance().catchException(task.getException());
                            ll_loader.setVisibility(View.GONE);
                            return;
                        }
                        // The list is cleared only after a successful query, so each reload
                        // replaces the rows instead of appending to them.
                        videoGalleryModelList.clear();
                        for (DocumentSnapshot document : task.getResult().getDocuments()) {
                            String name = document.getString("fileName");
                            String filePath = document.getString("filePath");
                            String cloudUrl = document.getString("cloudUrl");
                            String v_height = document.getString("height");
                            String v_width = document.getString("width");
                            String v_type = document.getString("type");
                            String v_size = document.getString("size");
                            Date timestamp = document.getDate("createdTime");
                            // The pattern uses a 12-hour hh field with an AM/PM marker in the
                            // default locale, so a time of 14:05:09 prints as 02:05:09 PM after
                            // the day-month-year part. A missing createdTime leaves the text null.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                            String v_created_time = null;
                            if (timestamp != null) {
                                v_created_time = sdf.format(timestamp);
                            }
                            String v_duration = document.getString("duration");
                            String v_location = document.getString("location");
                            String v_rotation = document.getString("rotation");
                            String thumbnailimage = document.getString("thumbnailImage");
                            Bitmap v_thumbnail = null;
                            // The thumbnail is stored as Base64 text and decoded to a Bitmap; a
                            // missing field leaves it null.
                            if (thumbnailimage != null)
                                v_thumbnail = AppHelper.convertBase64ToBitmap(thumbnailimage);
                            document.getString("documentID");
                            // Boolean.TRUE.equals maps a missing or null flag to false instead of
                            // failing on unboxing.
                            boolean v_is_cloud_uploaded = Boolean.TRUE.equals(document.getBoolean("cloudUploaded"));
                            boolean v_is_local_file = Boolean.TRUE.equals(document.getBoolean("localFile"));
                            VideoGalleryModel videoGalleryModel = null;
                            // A record without filePath has no file to list, so it adds no entry.
                            if (filePath != null) {
                                videoGalleryModel = new VideoGalleryModel(new File(filePath), name, v_height, v_width, v_type, v_created_time, v_thumbnail, v_duration, v_rotation, v_location, v_size, v_is_local_file, v_is_cloud_uploaded, cloudUrl);
                                videoGalleryModelList.add(videoGalleryModel);
                            }
                        }
                        ll_loader.setVisibility(View.GONE);
                        // Relies on localVideoAdapter already existing, which the setAdapter call
                        // in onViewCreated provides.
                        localVideoAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception ex) {
            // Handles exceptions thrown while the query is built or started, hiding the loader
            // just as the failure branch does.
            AppException.getInstance().catchException(ex);
            ll_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Delete all listed videos from storage and their firestore records
     **/
    public void delete() {
        // For each entry the Firestore record is handled first, then the file is removed from
        // disk. The Firestore writes are started without waiting for their results.
        for (VideoGalleryModel vgmodel : videoGalleryModelList) {
            deleteOldData(vgmodel.getName(), vgmodel.isCloudUploaded());

            if (vgmodel.getFile() != null)
                vgmodel.getFile().delete();
        }
        videoGalleryModelList.clear();
        // setAdapter builds a fresh adapter over the now empty list instead of notifying the old
        // one.
        setAdapter();
    }

    /**
     * Uses localdoc_id as the document ID in the user's VIDEOS collection, and delete passes the
     * model's name here. A cloud-uploaded video keeps its record, with localFile set to false and
     * filePath cleared, so the local-file query no longer returns it. Any other record is deleted
     * outright.
     */
    public void deleteOldData(String localdoc_id, boolean cloud) {
        if (cloud) {
            HashMap<String, Object> updateUserInfo = new HashMap<>();
            updateUserInfo.put("localFile", Boolean.FALSE);
            updateUserInfo.put("filePath", null);
            FirebaseFirestore.getInstance().collection("USERS_DATA").document(AppState.getInstance().getFirebaseUser().getUid()).collection("VIDEOS").document(localdoc_id).update(updateUserInfo);
        } else {
            FirebaseFirestore.getInstance().collection("USERS_DATA").document(AppState.getInstance().getFirebaseUser().getUid()).collection("VIDEOS").document(localdoc_id).delete();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the two views registered in onViewCreated; delete-all only opens a
        // confirmation dialog.
        if (v.getId() == R.id.delete_all) {
            deleteConfirmationDialog();
        } else if (v.getId() == R.id.listMode) {
            toggleListMode();
        }
    }

    private void deleteConfirmationDialog() {
        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure want to delete all files ?");
        // delete runs only from the Delete button, while Cancel just closes the dialog.
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext is valid here because onCreate runs after the fragment is attached.
        AppHelper.logScreenView(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_local_video, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be found before setAdapter, which uses rv_gallery, and before any addData
        // call, which uses ll_loader.
        rl_option = view.findViewById(R.id.rl_option);
        ll_loader = view.findViewById(R.id.ll_loader);
        no_record = view.findViewById(R.id.no_record);
        rv_gallery = view.findViewById(R.id.rv_gallery);
        delete_all = view.findViewById(R.id.delete_all);
        listMode = view.findViewById(R.id.listMode);
        delete_all.setOnClickListener(this);
        listMode.setOnClickListener(this);
        setAdapter();
        // The banner ad request is given the fragment's root view.
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Only the current page loads. A pager resumes its current page only after marking it, so
        // onResume loads it there.
        if (visible && isResumed()) {
            addData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMenuVisible()) {
            addData();
        }
    }
}
