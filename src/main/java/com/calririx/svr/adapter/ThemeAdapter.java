/*
 * Shows the available themes as colour cards, with a check icon on the selected one, and applies a
 * theme by restarting the app. Each row binds a ThemeModel's colour, name and selected flag. A
 * click writes the chosen theme's enum name into SettingConfig and saves it. It then starts
 * SplashActivity and finishes the current activity and those below it with the same affinity, so
 * the UI is rebuilt under the new theme.
 */
package com.calririx.svr.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.model.ThemeModel;
import com.calririx.svr.ui.activity.SplashActivity;
import com.google.android.material.card.MaterialCardView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeAdapterViewHolder> {

    Fragment fragment;
    /**
     * Kept as the caller's list, not a copy; edits by the caller show only after the adapter is
     * notified.
     */
    List<ThemeModel> themeModelList;

    public ThemeAdapter(Fragment fragment, List<ThemeModel> themeModelList) {
        this.fragment = fragment;
        this.themeModelList = themeModelList;
    }

    @Override
    public int getItemCount() {
        return themeModelList.size();
    }

    @NonNull
    @Override
    public ThemeAdapter.ThemeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_row, parent, false);
        return new ThemeAdapter.ThemeAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeAdapter.ThemeAdapterViewHolder holder, int position) {
        try {
            ThemeModel themeModel = themeModelList.get(position);
            // The primary colour goes straight to setCardBackgroundColor, so it must be a colour
            // int, not a resource id.
            holder.card_theme.setCardBackgroundColor(themeModel.getPrimaryColor());
            holder.tv_text.setText(themeModel.getThemeName());

            // Both branches set the icon, so a recycled row never keeps the other row's checked
            // state. fragment.getContext needs the fragment to be attached.
            if (themeModel.isSelected()) {
                holder.rb_switch.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_baseline_check_circle_24));
            } else {
                holder.rb_switch.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_baseline_radio_button_unchecked_24));
            }
        } catch (Exception e) {
            // Binding errors here are only printed, not passed to AppException.
            e.printStackTrace();
        }
    }

    public class ThemeAdapterViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView card_theme;
        ImageView rb_switch;
        TextView tv_text;

        public ThemeAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            card_theme = itemView.findViewById(R.id.card_theme);
            rb_switch = itemView.findViewById(R.id.rb_switch);
            tv_text = itemView.findViewById(R.id.tv_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the stored settings, changes only the theme, and writes the whole
                    // object back before the restart, so the restarted app sees the new value.
                    SettingConfig settingConfig = SettingConfig.getInstance(fragment.requireActivity());
                    settingConfig.theme = themeModelList.get(getAbsoluteAdapterPosition()).getAppTheme().name();
                    SettingConfig.setInstance(fragment.requireActivity(), settingConfig);

                    // The splash activity is started before finishAffinity, so a fresh activity is
                    // running when the old ones close.
                    fragment.startActivity(new Intent(fragment.requireActivity(), SplashActivity.class));
                    ActivityCompat.finishAffinity(fragment.requireActivity());
                }
            });
        }
    }

    /**
     * A static helper that does not use the adapter's data. It returns a MINI_KIND thumbnail for
     * the video at the file's path, or null when the platform cannot make one.
     */
    public static Bitmap getVideoThumbnail(File file) {
        return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
    }
}
