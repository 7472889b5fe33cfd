/*
 * Shows the signed-in user's audio recordings that are still stored on the device, read live from
 * their Firestore AUDIOS collection, as a list or a two-column grid. addData registers a snapshot
 * listener whose callback rebuilds galleryModelList in place and refreshes the adapter, which
 * holds that same list. The listener is attached only while the page is both resumed and current,
 * and it is removed in onPause. The header buttons go through onClick either to a view-mode toggle
 * that rebuilds the adapter or to a confirmation dialog whose Delete button removes every listed
 * file and updates or deletes its Firestore record.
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
import com.calririx.svr.adapter.audio.LocalAudioAdapter;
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

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.DialogBuilder;

public class AudioLocalFragment extends Fragment implements View.OnClickListener {

    AppCompatImageView delete_all;
    RecyclerView rv_gallery;
    /**
     * Shared by reference with each adapter that setAdapter creates, so addData and delete change
     * it in place and then notify or rebuild the adapter; replacing the list object would leave
     * the adapter showing the old one.
     */
    List<AudioGalleryModel> galleryModelList = new ArrayList<>();
    LocalAudioAdapter localAudioAdapter;
    AppCompatImageView listMode;
    public RelativeLayout rl_option;
    public LinearLayoutCompat ll_loader;
    public AppCompatTextView no_record;
    /**
     * Starts true, so the first layout is a single-column list; toggleListMode flips it before
     * rebuilding the adapter.
     */
    boolean isListMode = true;
    /** The query's snapshot listener while this page is current. */
    ListenerRegistration registration;

    /**
     * Delete runs delete() before closing the dialog, while Cancel only closes it, so nothing is
     * removed without the positive choice.
     */
    private void deleteConfirmationDialog() {
        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure want to delete all files ?");

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                delete();
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }


    public static AudioLocalFragment newInstance() {
        return new AudioLocalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.logScreenView(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local, container, false);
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

        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        delete_all.setOnClickListener(this);
        listMode.setOnClickListener(this);

        // Needs rv_gallery to be found first; the data arrives later, from addData, once the page
        // is current and resumed.
        setAdapter();

        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The load only runs for the current page, so a page that becomes current in a pager
        // fetches its data then rather than at creation. A pager resumes its current page only
        // after marking it, so onResume loads it there.
        if (menuVisible && isResumed()) {
            addData();
        }
    }

    /**
     * Covers a page that is already current when it resumes, including its first display and a
     * return from another screen; setMenuVisibility covers pages that become current while already
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Builds a new layout manager and adapter from isListMode on each call, so both the mode
     * toggle and delete take effect through it; the adapter also receives the mode flag, so its
     * item layout can follow the same choice.
     */
    private void setAdapter() {
        rv_gallery.setLayoutManager(isListMode ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        localAudioAdapter = new LocalAudioAdapter((AppCompatActivity) getActivity(), this, galleryModelList, isListMode);
        rv_gallery.setAdapter(localAudioAdapter);
        localAudioAdapter.notifyItemChanged(0, galleryModelList);
    }

    /**
     * The icon shows the mode the next tap switches to: after moving to grid the list icon
     * appears, and after moving back to list the grid icon appears.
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
     * Does nothing when the fragment is not attached. The loader stays visible until the first
     * snapshot arrives or an exception occurs; an exception thrown while building the query, for
     * example from the user lookup, is passed to AppException and hides the loader.
     */
    public void addData() {
        if (isAdded()) {
            ll_loader.setVisibility(View.VISIBLE);
            try {
                if (getActivity() != null) {
                    FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();

                    // This needs a signed-in user. Only documents with localFile set to true are
                    // returned, sorted by createdTime from newest to oldest. A reload replaces the
                    // earlier listener.
                    if (registration != null) registration.remove();
                    registration = firebaseFirestore.collection("USERS_DATA").document(AppState.getInstance().getFirebaseUser().getUid()).
                            collection("AUDIOS").whereEqualTo(FirebaseKeys.localFile, true).orderBy(FirebaseKeys.createdTime, Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                            // Hidden on every callback, errors included; on an error or a null
                            // snapshot the list keeps its earlier contents.
                            ll_loader.setVisibility(View.GONE);
                            if (value != null && error == null) {
                                // Cleared before refilling, because each snapshot carries the full
                                // current result set rather than only the changes.
                                galleryModelList.clear();
                                for (DocumentSnapshot snapshot : value.getDocuments()) {

                                    AudioGalleryModel model = null;

                                    String fileName = snapshot.getString("fileName");
                                    String filePath = snapshot.getString("filePath");
                                    String cloudUrl = snapshot.getString("cloudUrl");
                                    String type = snapshot.getString("type");
                                    String size = snapshot.getString("size");
                                    Date date = snapshot.getDate("createdTime");
                                    // Uses the default locale and time zone; the 12-hour hh with
                                    // the a marker keeps morning and afternoon apart, so a time of
                                    // 14:05:09 appears as 02:05:09 PM after the date part.
                                    DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                    String createdTime = date != null ? format.format(date) : null;
                                    String duration = snapshot.getString("duration");
                                    String location = snapshot.getString("location");
                                    String documentID = snapshot.getString("documentID");

                                    // Boolean.TRUE.equals treats a missing or null field as false
                                    // instead of failing on unboxing.
                                    boolean cloudUploaded = Boolean.TRUE.equals(snapshot.getBoolean("cloudUploaded"));
                                    boolean localFile = Boolean.TRUE.equals(snapshot.getBoolean("localFile"));

                                    // A document without filePath has no file to list, so it
                                    // adds no entry.
                                    if(filePath!=null){
                                        model = new AudioGalleryModel(new File(filePath), fileName, type, createdTime, duration, location, size,localFile,cloudUploaded,cloudUrl);
                                        galleryModelList.add(model);
                                    }

                                }

                                // One full refresh per snapshot, because the list was rebuilt as a
                                // whole.
                                localAudioAdapter.notifyDataSetChanged();
                            }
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
     * Works on the list as currently loaded: each entry's record goes to deleteOldData keyed by
     * the model's name, and its local file is deleted when one is set. Clearing the list and
     * rebuilding the adapter empty the screen at once.
     */
    public void delete() {
        for (AudioGalleryModel model : galleryModelList) {

            deleteOldData(model.getName(), model.isCloudUploaded());

            if (model.getFile() != null) {
                model.getFile().delete();
            }
        }

        galleryModelList.clear();
        setAdapter();
    }

    // Uploaded recordings keep their record and only lose the local reference; others are removed.
    public void deleteOldData(String documentID,boolean isCloudUploaded){
        if (isCloudUploaded) {
            Map<String, Object> updatedFile = new HashMap<>();
            updatedFile.put("localFile", false);
            updatedFile.put("filePath", null);

            FirebaseFirestore.getInstance().collection("USERS_DATA")
                    .document(AppState.getInstance().getFirebaseUser().getUid())
                    .collection("AUDIOS")
                    .document(documentID)
                    .update(updatedFile);
        } else {
            FirebaseFirestore.getInstance().collection("USERS_DATA")
                    .document(AppState.getInstance().getFirebaseUser().getUid())
                    .collection("AUDIOS")
                    .document(documentID)
                    .delete();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with any other id are ignored.
        if (view.getId() == R.id.delete_all) {
            deleteConfirmationDialog();
        } else if (view.getId() == R.id.listMode) {
            toggleListMode();
        }
    }
}
