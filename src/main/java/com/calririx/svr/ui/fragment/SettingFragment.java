/*
 * Shows the app's settings as a two-column grid in a bottom-sheet fragment. onViewCreated binds
 * the RecyclerView, rebuilds the twelve SettingModel rows and passes them with this fragment to
 * SettingAdapter, then loads a banner ad into the same view. The theme and language rows carry the
 * current values from the SettingConfig instance, and onDetach passes that instance back through
 * SettingConfig.setInstance.
 */
package com.calririx.svr.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calririx.svr.R;
import com.calririx.svr.adapter.SettingAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.constant.SettingNavigation;
import com.calririx.svr.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends AppBottomSheetDialogFragment {

    RecyclerView rv_setting;
    SettingAdapter settingAdapter;
    /**
     * The list is kept across view re-creation and cleared in setAdapter, so building the view
     * again does not duplicate rows.
     */
    List<SettingModel> settingModelList = new ArrayList<>();

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    //=============================================================================================
    //   Bind all views here
    //=============================================================================================
    private void findIDS(View view) {
        rv_setting = view.findViewById(R.id.rv_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    //=============================================================================================
    //   Bind views, fill the settings list and load the banner ad
    //=============================================================================================
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findIDS(view);
        setAdapter();
        // The banner is loaded into this fragment's inflated view, and the cast fails with
        // ClassCastException unless the host is an AppCompatActivity.
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    private void setAdapter() {
        // The theme and language values shown in their rows are read from this instance; the other
        // rows pass null as their value.
        SettingConfig settingConfig = SettingConfig.getInstance(requireActivity());
        // Clearing first keeps exactly twelve rows however many times the view is created.
        settingModelList.clear();
        settingModelList.add(new SettingModel(getString(R.string.theme_style), getString(R.string.change_theme_style), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_style_24), SettingNavigation.THEME, settingConfig.theme));
        settingModelList.add(new SettingModel(getString(R.string.recorder_settings), getString(R.string.customize_recorder_settings), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_video_settings_24), SettingNavigation.AUDIO_VIDEO_SETTING, null));
        settingModelList.add(new SettingModel(getString(R.string.language), getString(R.string.english), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_language_24), SettingNavigation.LANGUAGE, settingConfig.language));
        settingModelList.add(new SettingModel(getString(R.string.share_this_app), getString(R.string.invite_your_friends), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_share_24), SettingNavigation.SHARE, null));
        settingModelList.add(new SettingModel(getString(R.string.rate_review), getString(R.string.write_you_valuable_review), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_rate_review_24), SettingNavigation.RATE_REVIEW, null));
        settingModelList.add(new SettingModel(getString(R.string.report_a_problem), getString(R.string.please_share_your_suggestions_or_issues_with_us), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_bug_report_24), SettingNavigation.BUG_REPORT, null));
        settingModelList.add(new SettingModel(getString(R.string.help_support), getString(R.string.tell_us_and_we_ll_help_you_get_there), ContextCompat.getDrawable(requireContext(), R.drawable.ic_outline_help_outline_24), SettingNavigation.HELP_SUPPORT, null));
        settingModelList.add(new SettingModel(getString(R.string.privacy_policy), getString(R.string.information_and_permissions_usage_policy), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_policy_24), SettingNavigation.PRIVACY_POLICY, null));
        settingModelList.add(new SettingModel(getString(R.string.terms_of_service), getString(R.string.information_and_terms_of_conditions), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_info_24), SettingNavigation.TERMS_CONDITION, null));
        settingModelList.add(new SettingModel(getString(R.string.licences), getString(R.string.open_source_licence), ContextCompat.getDrawable(requireContext(), R.drawable.baseline_copyright_24), SettingNavigation.LICENSE, null));
        settingModelList.add(new SettingModel(getString(R.string.version) + "28.0", getString(R.string.check_for_updates), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_update_24), SettingNavigation.VERSION, null));
        settingModelList.add(new SettingModel(getString(R.string.about), getString(R.string.developed_by_calririx_technologies_private_limited), ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_perm_device_information_24), SettingNavigation.ABOUT, null));
        // With two columns, the twelve rows make six lines filled left to right.
        rv_setting.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter gets this fragment along with the activity, so row actions can act on the
        // sheet.
        settingAdapter = new SettingAdapter((AppCompatActivity) getActivity(), SettingFragment.this, settingModelList);
        rv_setting.setAdapter(settingAdapter);
    }

    @Override
    public void onDetach() {
        // Saving before super.onDetach, while requireActivity still returns the host; after the
        // detach it would throw.
        saveData();
        super.onDetach();
    }

    private void saveData() {
        // The current instance is fetched and handed straight back to setInstance, which holds any
        // storage logic.
        SettingConfig settingConfig = SettingConfig.getInstance(requireActivity());
        SettingConfig.setInstance(requireActivity(), settingConfig);
    }
}
