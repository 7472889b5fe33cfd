/*
 * Shows a bottom sheet where the user picks a colour theme, laid out as a two-column grid with a
 * banner ad below. When the view is created it reads the saved theme name from SettingConfig and
 * builds one ThemeModel for each listed AppTheme entry. Each entry holds the enum value, a colour
 * resolved from resources, a label and a flag that is true when the saved name equals the enum's
 * name(). The list and this fragment are then given to ThemeAdapter.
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
import com.calririx.svr.adapter.ThemeAdapter;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.constant.AppTheme;
import com.calririx.svr.constant.SettingConfig;
import com.calririx.svr.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends AppBottomSheetDialogFragment {
    ThemeAdapter themeAdapter;
    /**
     * Filled in onViewCreated and handed to ThemeAdapter, which holds this same list.
     */
    List<ThemeModel> themeModelList = new ArrayList<>();
    RecyclerView rv_theme;
    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_theme = view.findViewById(R.id.rv_theme);
        // The saved value is matched against each enum constant's name(), so a saved "Teal" marks
        // only the Teal entry; a saved value matching no constant leaves every flag false.
        String savedTheme = SettingConfig.getInstance(requireActivity()).theme;
        // Arguments are the enum constant, its colour as a resolved int, the label shown and the
        // selected flag; the order of these adds is the order of the grid, so Default and Black
        // form the first row.
        themeModelList.add(new ThemeModel(AppTheme.DefaultTheme, ContextCompat.getColor(getContext(), R.color.colorPrimary), "Default", savedTheme.equals(AppTheme.DefaultTheme.name())));
        themeModelList.add(new ThemeModel(AppTheme.Black, ContextCompat.getColor(getContext(), R.color.pureBlack), "Black", savedTheme.equals(AppTheme.Black.name())));
        themeModelList.add(new ThemeModel(AppTheme.LightBlack, ContextCompat.getColor(getContext(), R.color.black), "LightBlack", savedTheme.equals(AppTheme.LightBlack.name())));
        themeModelList.add(new ThemeModel(AppTheme.Red, ContextCompat.getColor(getContext(), R.color.md_red_500), "Red", savedTheme.equals(AppTheme.Red.name())));
        themeModelList.add(new ThemeModel(AppTheme.Pink, ContextCompat.getColor(getContext(), R.color.md_pink_500), "Pink", savedTheme.equals(AppTheme.Pink.name())));
        themeModelList.add(new ThemeModel(AppTheme.Purple, ContextCompat.getColor(getContext(), R.color.md_purple_500), "Purple", savedTheme.equals(AppTheme.Purple.name())));
        themeModelList.add(new ThemeModel(AppTheme.DeepPurple, ContextCompat.getColor(getContext(), R.color.md_deep_purple_500), "DeepPurple", savedTheme.equals(AppTheme.DeepPurple.name())));
        themeModelList.add(new ThemeModel(AppTheme.Indigo, ContextCompat.getColor(getContext(), R.color.md_indigo_500), "Indigo", savedTheme.equals(AppTheme.Indigo.name())));
        themeModelList.add(new ThemeModel(AppTheme.Blue, ContextCompat.getColor(getContext(), R.color.md_blue_500), "Blue", savedTheme.equals(AppTheme.Blue.name())));
        themeModelList.add(new ThemeModel(AppTheme.LightBlue, ContextCompat.getColor(getContext(), R.color.md_light_blue_500), "LightBlue", savedTheme.equals(AppTheme.LightBlue.name())));
        themeModelList.add(new ThemeModel(AppTheme.Cyan, ContextCompat.getColor(getContext(), R.color.md_cyan_500), "Cyan", savedTheme.equals(AppTheme.Cyan.name())));
        themeModelList.add(new ThemeModel(AppTheme.Teal, ContextCompat.getColor(getContext(), R.color.md_teal_500), "Teal", savedTheme.equals(AppTheme.Teal.name())));
        themeModelList.add(new ThemeModel(AppTheme.Green, ContextCompat.getColor(getContext(), R.color.md_green_500), "Green", savedTheme.equals(AppTheme.Green.name())));
        themeModelList.add(new ThemeModel(AppTheme.LightGreen, ContextCompat.getColor(getContext(), R.color.md_light_green_500), "LightGreen", savedTheme.equals(AppTheme.LightGreen.name())));
        themeModelList.add(new ThemeModel(AppTheme.Lime, ContextCompat.getColor(getContext(), R.color.md_lime_500), "Lime", savedTheme.equals(AppTheme.Lime.name())));
        themeModelList.add(new ThemeModel(AppTheme.Yellow, ContextCompat.getColor(getContext(), R.color.md_yellow_500), "Yellow", savedTheme.equals(AppTheme.Yellow.name())));
        themeModelList.add(new ThemeModel(AppTheme.Amber, ContextCompat.getColor(getContext(), R.color.md_amber_500), "Amber", savedTheme.equals(AppTheme.Amber.name())));
        themeModelList.add(new ThemeModel(AppTheme.Orange, ContextCompat.getColor(getContext(), R.color.md_orange_500), "Orange", savedTheme.equals(AppTheme.Orange.name())));
        themeModelList.add(new ThemeModel(AppTheme.DeepOrange, ContextCompat.getColor(getContext(), R.color.md_deep_orange_500), "DeepOrange", savedTheme.equals(AppTheme.DeepOrange.name())));
        themeModelList.add(new ThemeModel(AppTheme.Brown, ContextCompat.getColor(getContext(), R.color.md_brown_500), "Brown", savedTheme.equals(AppTheme.Brown.name())));
        themeModelList.add(new ThemeModel(AppTheme.BlueGrey, ContextCompat.getColor(getContext(), R.color.md_blue_grey_500), "BlueGrey", savedTheme.equals(AppTheme.BlueGrey.name())));

        // Tells the RecyclerView that its size does not depend on the adapter's contents, so
        // changes to the items don't force it to be measured again.
        rv_theme.setHasFixedSize(true);
        // Two columns: the 21 entries fill 11 rows, with BlueGrey alone in the last row.
        rv_theme.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter gets this fragment as well as the list.
        themeAdapter = new ThemeAdapter(this, themeModelList);
        rv_theme.setAdapter(themeAdapter);
        // The cast needs the host activity to be an AppCompatActivity, or it throws
        // ClassCastException; the banner is loaded into this sheet's view.
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }
}
