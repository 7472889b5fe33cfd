/*
 * Shows user accounts as rows with a name, an optional email, an optional creation date and a
 * profile photo. The email and date views are hidden when their value is null. The photo is loaded
 * with Glide using the shared PhotoOptions settings, with a placeholder drawable as fallback. The
 * field named activity holds the Fragment that owns the list, and Glide requests are scoped to it.
 */
package com.calririx.svr.adapter;

import options.PhotoOptions;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.UsersModel;

import androidx.fragment.app.Fragment;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UsersAdapterViewHolder> {

    Fragment activity;
    /**
     * Kept as the caller's list, not a copy, so row count and content follow it once the adapter
     * is notified.
     */
    List<UsersModel> usersModelList;

    public UsersAdapter(Fragment activity, List<UsersModel> usersModelList) {
        this.activity = activity;
        this.usersModelList = usersModelList;
    }

    @Override
    public int getItemCount() {
        return usersModelList.size();
    }

    @NonNull
    @Override
    public UsersAdapter.UsersAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_row, parent, false);
        return new UsersAdapter.UsersAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UsersAdapter.UsersAdapterViewHolder holder, int position) {
        try {
            UsersModel usersModel = usersModelList.get(position);

            holder.tv_name.setText(usersModel.getName());

            // Visibility is set in both branches because rows are recycled. Without the else
            // branch, a row reused from a user who had an email would keep showing that email.
            if (usersModel.getEmail() != null) {
                holder.tv_email.setText(usersModel.getEmail());
                holder.tv_email.setVisibility(View.VISIBLE);
            } else {
                holder.tv_email.setVisibility(View.GONE);
            }

            // The date goes through toDate and AppHelper.formatDate and gets a fixed label prefix;
            // a null timestamp hides the view.
            if (usersModel.getCreationTimestamp() != null) {
                holder.tv_date.setText("Created at:- " + AppHelper.formatDate(usersModel.getCreationTimestamp().toDate()));
                holder.tv_date.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.GONE);
            }

            // Glide is tied to the fragment, so pending loads end with its lifecycle; the
            // placeholder shows while loading and on error. Without a photo any earlier load on
            // this recycled row is dropped and the placeholder shows.
            if (usersModel.getPhoto() != null) {
                // PhotoOptions is applied before placeholder and error, so these two calls set the
                // placeholder and error images whatever the shared options hold.
                Glide.with(activity)
                        .as(Drawable.class)
                        .load(usersModel.getPhoto())
                        .apply(PhotoOptions.profilePhotoOptions())
                        .placeholder(R.drawable.image_place)
                        .error(R.drawable.image_place)
                        .into(holder.iv_profile);
            } else {
                Glide.with(activity).clear(holder.iv_profile);
                holder.iv_profile.setImageResource(R.drawable.image_place);
            }

        } catch (Exception e) {
            // Any failure, such as an error from formatDate, goes to AppException, and the row's
            // remaining views keep their earlier state.
            AppException.getInstance().catchException(e);
        }
    }

    /**
     * Static, unlike the other holders, because it reads nothing from the adapter.
     */
    public static class UsersAdapterViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_name, tv_email, tv_date;
        AppCompatImageView iv_profile;

        public UsersAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_profile = itemView.findViewById(R.id.iv_profile);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
