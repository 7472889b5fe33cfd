/*
 * Shows the signed-in user's audio records that are marked as uploaded to the cloud, and keeps
 * them live through a Firestore snapshot listener on USERS_DATA/{uid}/AUDIOS. The listener is
 * attached by addData only while the page is both resumed and current in its pager, through
 * setMenuVisibility and onResume, and it is removed in onPause. Each snapshot rebuilds
 * galleryModelList in place. That is the same list the CloudAudioAdapter was given, and the
 * adapter is notified afterwards. A confirmed delete-all either clears each record's cloud flags
 * or deletes its document, and removes the matching Storage object. A toggle switches between a
 * list layout and a two-column grid by rebuilding the adapter.
 */
package com.calririx.svr.ui.fragment.audio;

import android.content.DialogInterface;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.adapter.audio.CloudAudioAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.AppState;
import com.calririx.svr.constant.FirebaseKeys;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.audio.AudioGalleryModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import dialog.DialogBuilder;

public class AudioCloudFragment extends Fragment implements View.OnClickListener {

    public static AudioCloudFragment newInstance() {
        return new AudioCloudFragment();
    }

    public AppCompatTextView no_record;
    AppCompatImageView delete_all, listMode;
    public LinearLayoutCompat ll_loader;
    /**
     * The adapter holds this same list object. The snapshot listener and delete change it in
     * place, and the adapter sees those changes only after a notify call or a rebuild in
     * setAdapter.
     */
    List<AudioGalleryModel> galleryModelList = new ArrayList<>();
    CloudAudioAdapter cloudAudioAdapter;
    /**
     * Starts true, meaning the list layout. toggleListMode flips it, and setAdapter reads it for
     * both the layout manager and the adapter.
     */
    boolean isListMode = true;
    public RelativeLayout rl_option;
    RecyclerView rv_gallery;
    /** The query's snapshot listener while this page is current. */
    ListenerRegistration registration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.logScreenView(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloud, container, false);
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

        setAdapter();

        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The pager calls this when the page becomes current or stops being so; a load starts
        // only for the current page. A pager resumes its current page only after marking it, so
        // onResume loads it there.
        if (menuVisible && isResumed()) {
            addData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers a page that was marked current before it resumed. setMenuVisibility skipped
        // the load at that point because isResumed was still false.
        if (isMenuVisible()) {
            addData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener stops with the page and starts again in onResume.
        if (registration != null) {
            registration.remove();
            registration = null;
        }
    }

    private void setAdapter() {

        // Each call creates a new layout manager and a new adapter, so a toggle rebuilds the whole
        // view state. Grid mode uses 2 spans.
        rv_gallery.setLayoutManager(isListMode ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        cloudAudioAdapter = new CloudAudioAdapter((AppCompatActivity) getActivity(), this, galleryModelList, isListMode);
        rv_gallery.setAdapter(cloudAudioAdapter);
        cloudAudioAdapter.notifyItemChanged(0, galleryModelList);
    }

    private void toggleListMode() {
        // The icon shows the mode a tap switches to. Leaving list mode sets the list icon and grid
        // mode, and leaving grid mode sets the grid icon and list mode.
        if (isListMode) {
            listMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_view_list_24));
            isListMode = false;

        } else {
            listMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_grid_on_24));
            isListMode = true;
        }
        setAdapter();
    }

    public void addData() {
        // When the fragment is not attached, nothing is loaded and the loader is left as it is.
        if (isAdded()) {
            // The loader stays visible until the listener's first event arrives, or until an
            // exception is thrown while the query is being built.
            ll_loader.setVisibility(View.VISIBLE);
            try {
                if (getActivity() != null) {

                    FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                    // Reads USERS_DATA/{uid}/AUDIOS, keeping only cloudUploaded == true and
                    // ordering by createdTime descending. Combining equality on one field with
                    // ordering on another needs a composite Firestore index. A reload replaces the
                    // earlier listener.
                    if (registration != null) registration.remove();
                    // Any exception thrown while building the query, for example from the user
                    // lookup, lands in the catch below.
                    registration = firestore.collection("USERS_DATA")
                            .document(AppState.getInstance().getFirebaseUser().getUid())
                            .collection("AUDIOS")
                            .whereEqualTo(FirebaseKeys.cloudUploaded, true)
                            .orderBy(FirebaseKeys.createdTime, Query.Direction.DESCENDING)
                            .addSnapshotListener(new EventListener<QuerySnapshot>() {
                                @Override
                                public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
                                    // The loader is hidden on every event, including errors. On an
                                    // error or a null snapshot, the previous list stays on screen
                                    // unchanged.
                                    ll_loader.setVisibility(View.GONE);
                                    if (querySnapshot != null &&  e==null) {
                                        // The list is rebuilt from scratch on each snapshot, so
                                        // additions, removals and edits all appear.
                                        galleryModelList.clear();
                                        for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()) {
                                            String name = documentSnapshot.getString("fileName");
                                            documentSnapshot.getString("filePath");
                                            String cloudUrl = documentSnapshot.getString("cloudUrl");
                                            String type = documentSnapshot.getString("type");
                                            String size = documentSnapshot.getString("size");
                                            Date createdDate = documentSnapshot.getDate("createdTime");
                                            // Day-month-year with a 12-hour clock and an AM/PM
                                            // marker, in the device's default locale and time
                                            // zone. A missing createdTime gives a null date
                                            // string.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                            String formattedDate = createdDate !=null ?  sdf.format(createdDate):null;
                                            String duration = documentSnapshot.getString("duration");
                                            String location = documentSnapshot.getString("location");
                                            documentSnapshot.getString("documentID");
                                            // A missing or null field counts as false.
                                            boolean cloudUploaded = Boolean.TRUE.equals(documentSnapshot.getBoolean("cloudUploaded"));
                                            boolean localFile = Boolean.TRUE.equals(documentSnapshot.getBoolean("localFile"));

                                            // delete later passes this name to deleteOldData,
                                            // which uses it as both the Firestore document ID and
                                            // the Storage object name.
                                            AudioGalleryModel galleryModel = new AudioGalleryModel(null,name, type, formattedDate, duration, location, size, localFile, cloudUploaded, cloudUrl);
                                            galleryModelList.add(galleryModel);
                                        }
                                        // The whole list may have changed, so the full data set is
                                        // refreshed rather than single items.
                                        cloudAudioAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            } catch (Exception ex) {
                // The loader is hidden here as well, because no listener event will arrive to hide
                // it.
                AppException.getInstance().catchException(ex);
                ll_loader.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_all) {
            deleteConfirmationDialog();
        } else if (view.getId() == R.id.listMode) {
            toggleListMode();
        }
    }

    /**
     * Only the positive button runs delete. Both buttons cancel the dialog.
     */
    private void deleteConfirmationDialog() {
        DialogBuilder alertDialog = new DialogBuilder(requireActivity());
        alertDialog.setTitle("Confirmation");
        alertDialog.setMessage("Are you sure want to delete all files ?");
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }

    public void delete() {
        // One request is issued per record, and no result is awaited. The list is cleared and the
        // adapter rebuilt at once. If the listener is still active, its next snapshot replaces the
        // emptied list with whatever the query then returns.
        for (AudioGalleryModel model : galleryModelList) {
            deleteOldData(model.getName(), model.isLocalFile());
        }
        galleryModelList.clear();
        setAdapter();
    }

    public void deleteOldData(String id, boolean isLocalFile) {
        // With a local copy, the document is kept. Setting cloudUploaded to false drops it from
        // the query and nulls its cloudUrl. Without a local copy, the document is removed
        // outright.
        if (isLocalFile) {
            HashMap<String, Object> updateMap = new HashMap<>();
            updateMap.put("cloudUploaded", false);
            updateMap.put("cloudUrl", null);
            FirebaseFirestore.getInstance()
                    .collection("USERS_DATA")
                    .document(AppState.getInstance().getFirebaseUser().getUid())
                    .collection("AUDIOS")
                    .document(id)
                    .update(updateMap);
        } else {
            FirebaseFirestore.getInstance()
                    .collection("USERS_DATA")
                    .document(AppState.getInstance().getFirebaseUser().getUid())
                    .collection("AUDIOS")
                    .document(id)
                    .delete();
        }
        // In both cases the uploaded object at USERS_DATA/{uid}/AUDIOS/{id} in Firebase Storage is
        // deleted.
        FirebaseStorage.getInstance()
                .getReference("USERS_DATA")
                .child(AppState.getInstance().getFirebaseUser().getUid())
                .child("AUDIOS")
                .child(id)
                .delete();
    }
}
