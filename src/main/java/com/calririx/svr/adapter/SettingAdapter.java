/*
 * Lists setting rows inside a bottom sheet and handles a tap on each row according to the row's
 * navigation kind. onBindViewHolder shows the title, description and icon, and shows a switch only
 * when the row's value is a Boolean. The adapter takes a SettingConfig once at construction. The
 * notification row flips that config's showNotification flag, writes the new value into its model,
 * then calls notifyData, which rebinds the row and stores the config in SettingConfig.instance.
 * Most other rows dismiss the sheet first and then open a dialog fragment, a web page, the
 * licences screen, or the store, share or email flows. The language row only shows a toast, and
 * the notification row leaves the sheet open.
 */
package com.calririx.svr.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppException;
import com.calririx.svr.app.InAppPurchase;
import com.calririx.svr.constant.AppConfig;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.SettingModel;
import com.calririx.svr.ui.fragment.ThemeFragment;
import com.calririx.svr.ui.fragment.video.VideoSettingFragment;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingAdapterViewHolder> {

    /**
     * The caller's list is stored by reference, so the setValue calls made on tap change the
     * caller's models as well.
     */
    List<SettingModel> settingModelList;
    AppCompatActivity activity;
    BottomSheetDialogFragment bottomSheetDialogFragment;
    /**
     * This config is fetched once; every toggle made in this adapter mutates this same object.
     */
    SettingConfig settingConfig;

    public SettingAdapter(AppCompatActivity activity, BottomSheetDialogFragment bottomSheetDialogFragment, List<SettingModel> settingModelList) {
        this.activity = activity;
        this.bottomSheetDialogFragment = bottomSheetDialogFragment;
        this.settingModelList = settingModelList;
        this.settingConfig = SettingConfig.getInstance(activity);
    }

    @Override
    public int getItemCount() {
        return settingModelList.size();
    }

    /**
     * Rebinds one row so its switch reflects the model, then publishes this adapter's config
     * object through the static SettingConfig.instance field.
     */
    public void notifyData(int position) {
        notifyItemChanged(position);
        SettingConfig.instance = settingConfig;
    }

    @NonNull
    @Override
    public SettingAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_row, parent, false);
        return new SettingAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingAdapterViewHolder holder, int position) {
        try {

            SettingModel settingModel = settingModelList.get(position);

            holder.tv_title.setText(settingModel.getTitle());
            holder.tv_description.setText(settingModel.getDescription());

            holder.iv_icon.setImageDrawable(settingModel.getIcon());

            // A row whose value is a Boolean gets a visible switch set to that value. Any other
            // value, including null, hides the switch with GONE so it takes no space.
            if (settingModel.getValue() != null && settingModel.getValue() instanceof Boolean) {
                holder.sc_switch.setVisibility(View.VISIBLE);
                holder.sc_switch.setChecked((Boolean) settingModel.getValue());
            } else {
                holder.sc_switch.setVisibility(View.GONE);
            }

            holder.tv_title.setSelected(true);
            holder.tv_description.setSelected(true);
        } catch (Exception e) {
            // If binding fails, the recycled row keeps the content of whatever setting it showed
            // before.
            AppException.getInstance().catchException(e);
        }
    }

    public class SettingAdapterViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iv_icon;
        AppCompatTextView tv_title, tv_description;
        SwitchCompat sc_switch;

        public SettingAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            sc_switch = itemView.findViewById(R.id.sc_switch);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row kind is resolved at click time from the holder's current position. A
                    // kind with no case here does nothing, while a null kind makes the enum switch
                    // throw NullPointerException.
                    switch (settingModelList.get(getAbsoluteAdapterPosition()).getSettingNavigation()) {
                        case PREMIUM:
                            // The sheet is dismissed before the purchase flow starts so that it
                            // does not stay on screen behind it.
                            bottomSheetDialogFragment.dismiss();
                            InAppPurchase.initPayment(activity);
                            break;

                        case NOTIFICATION:
                            // The switch is set to the negated flag before the flag itself flips,
                            // so both end on the same value. For example, if showNotification is
                            // true, the switch becomes unchecked, the flag becomes false and the
                            // model value becomes false.
                            sc_switch.setChecked(!settingConfig.showNotification);
                            settingConfig.showNotification = !settingConfig.showNotification;
                            // The model is updated as well; otherwise the rebind in notifyData
                            // would restore the old Boolean onto the switch.
                            settingModelList.get(getAbsoluteAdapterPosition()).setValue(settingConfig.showNotification);
                            notifyData(getAbsoluteAdapterPosition());
                            break;

                        case THEME:
                            bottomSheetDialogFragment.dismiss();
                            ThemeFragment themeFragment = ThemeFragment.newInstance();
                            // The theme dialog is shown through the hosting activity's fragment
                            // manager, not the sheet's own, so that it stays independent of the
                            // sheet just dismissed.
                            themeFragment.show(bottomSheetDialogFragment.requireActivity().getSupportFragmentManager(), "ThemeFragment");
                            break;

                        case LANGUAGE:
                            // This row keeps the sheet open and only shows a toast.
                            AppHelper.showToast(activity, "Coming soon!");
                            break;

                        case AUDIO_VIDEO_SETTING:
                            bottomSheetDialogFragment.dismiss();
                            VideoSettingFragment videoSettingFragment = VideoSettingFragment.newInstance();
                            // The video settings dialog follows the same pattern as the theme row:
                            // dismiss the sheet, then show the dialog on the activity's fragment
                            // manager.
                            videoSettingFragment.show(bottomSheetDialogFragment.requireActivity().getSupportFragmentManager(), "VideoSettingFragment");
                            break;

                        case PRIVACY_POLICY:
                            bottomSheetDialogFragment.dismiss();
                            // Each web-page row passes a display title along with a URL read from
                            // the AppConfig singleton at tap time.
                            AppHelper.openWebPage(activity, "Privacy Policy", AppConfig.getInstance().PRIVACY_POLICY);
                            break;

                        case TERMS_CONDITION:
                            bottomSheetDialogFragment.dismiss();
                            AppHelper.openWebPage(activity, "Terms of Service", AppConfig.getInstance().TERMS_CONDITION);
                            break;

                        case HELP_SUPPORT:
                            bottomSheetDialogFragment.dismiss();
                            AppHelper.openWebPage(activity, "Help & Support", AppConfig.getInstance().SUPPORT);
                            break;

                        case LICENSE:
                            bottomSheetDialogFragment.dismiss();
                            // This opens the licences screen supplied by the Play services
                            // oss-licenses library.
                            Intent intent = new Intent(activity, OssLicensesMenuActivity.class);
                            activity.startActivity(intent);
                            break;

                        case RATE_REVIEW:
                            bottomSheetDialogFragment.dismiss();
                            AppHelper.openPlayStore(activity);
                            break;

                        case SHARE:
                            bottomSheetDialogFragment.dismiss();
                            AppHelper.shareApp(activity);
                            break;

                        case VERSION:
                            bottomSheetDialogFragment.dismiss();
                            // The version row opens the LATEST_APP_LINK value from AppConfig
                            // through AppHelper.openView.
                            AppHelper.openView(activity, AppConfig.getInstance().LATEST_APP_LINK);
                            break;

                        case BUG_REPORT:
                            bottomSheetDialogFragment.dismiss();
                            AppHelper.emailSupport(activity);
                            break;

                        case ABOUT:
                            bottomSheetDialogFragment.dismiss();
                            // ABOUT makes the same openPlayStore call as RATE_REVIEW, so both rows
                            // lead to the same screen.
                            AppHelper.openPlayStore(activity);
                            break;
                    }

                }
            });
        }
    }
}
