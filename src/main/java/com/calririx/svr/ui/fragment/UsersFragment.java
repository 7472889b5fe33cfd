/*
 * Shows a bottom sheet of user profiles read from the Firestore USERS collection, with a banner
 * ad. Profiles are ordered newest first by userDetails.creationTimestamp. The first query fetches
 * 20 documents, and each time the scroll view reaches the bottom, the next 10 after the last
 * document seen are fetched. Each document's userDetails value is converted to a UsersModel
 * through Gson and appended to the list shared with the adapter. isLoading is set when a query
 * starts and cleared on both success and failure, so the bottom-reached handler never starts a
 * second query while one is running.
 */
package com.calririx.svr.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.adapter.UsersAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.app.AppException;
import com.calririx.svr.custom.TouchDetectableScrollView;
import com.calririx.svr.model.UsersModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UsersFragment extends AppBottomSheetDialogFragment {

    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    private TouchDetectableScrollView nestedScrollView;
    /**
     * Grows by appending each page and is never cleared. The adapter holds this same list.
     */
    List<UsersModel> usersModelList = new ArrayList<>();
    UsersAdapter usersAdapter;
    ProgressBar progressBar;
    RecyclerView rv_users;
    /**
     * The paging cursor. While it is null, nothing has loaded yet, and the next query fetches the
     * first 20-document page.
     */
    private DocumentSnapshot lastDocumentSnapshot;
    /**
     * True from the start of a query until its completion callback. Only onBottomReached reads it.
     */
    boolean isLoading;

    public static UsersFragment newInstance() {
        return new UsersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findIDS(view);
        setAdapter();
        getAllUsers();
        // The cast requires the host activity to be an AppCompatActivity.
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    private void setAdapter() {
        rv_users.setLayoutManager(layoutManager);
        usersAdapter = new UsersAdapter(this, usersModelList);
        rv_users.setAdapter(usersAdapter);
    }

    private void findIDS(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        rv_users = view.findViewById(R.id.rv_users);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);

        // Only reaching the bottom triggers any action; scroll direction is ignored.
        nestedScrollView.setMyScrollChangeListener(new TouchDetectableScrollView.OnMyScrollChangeListener() {

            @Override
            public void onScrollDown() {
                // User is scrolling down
            }

            @Override
            public void onScrollUp() {
                // User is scrolling up
            }

            @Override
            public void onBottomReached() {
                // Check if we can load more data
                if (!isLoading) {
                    // Skipped while a query is in flight, so repeated bottom events during one
                    // load add one page, not several.
                    loadMoreUsers();
                }
            }
        });
    }

    private void loadMoreUsers() {
        getAllUsers();
    }

    private void getAllUsers() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        final Task<QuerySnapshot> query;

        // After a page has loaded, the query continues after its last document and takes 10 more;
        // the first load takes 20. For example, the first call fills rows 1 to 20 and the next
        // bottom reach adds rows 21 to 30.
        if (lastDocumentSnapshot != null) {

            query = FirebaseFirestore.getInstance().collection("USERS")
                    .orderBy("userDetails.creationTimestamp", Query.Direction.DESCENDING)
                    .limit(10)
                    .startAfter(lastDocumentSnapshot)
                    .get();

        } else {

            query = FirebaseFirestore.getInstance().collection("USERS")
                    .orderBy("userDetails.creationTimestamp", Query.Direction.DESCENDING)
                    .limit(20)
                    .get();

        }

        query.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                if (task.isSuccessful() && task.isComplete()) {

                    for (DocumentSnapshot documentSnapshot : task.getResult()) {

                        // Overwritten for every document, so after the loop it holds the page's
                        // last document. An empty page leaves it unchanged, and the next bottom
                        // reach repeats the same query.
                        lastDocumentSnapshot = documentSnapshot;

                        Object userDetails = documentSnapshot.get("userDetails");
                        // userDetails comes back as nested maps. Serializing it to JSON and
                        // parsing it again maps those fields onto UsersModel.
                        String json = new Gson().toJson(userDetails);
                        UsersModel usersModel = new Gson().fromJson(json, UsersModel.class);

                        usersModelList.add(usersModel);
                    }

                    // Refreshes the whole list after each page, then ends the load so the next
                    // bottom reach can fetch again.
                    usersAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                } else {
                    // A failed page ends the load, so scrolling can ask for it again.
                    AppException.getInstance().catchException(task.getException());
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                }
            }
        });

    }
}
