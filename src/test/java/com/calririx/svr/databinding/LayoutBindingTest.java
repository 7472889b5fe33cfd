/*
 * Inflates every listed view binding against the app's DefaultTheme and checks that each yields a
 * root view. The bindings are invoked by reflection in one loop, so a new layout is covered by
 * adding its binding class to the array.
 */
package com.calririx.svr.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.calririx.svr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates each layout through its binding class from the built resource table: a missing view or a view of another class fails. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    /**
     * Each class must expose a static inflate(LayoutInflater) method, as generated bindings do.
     * getMethod throws NoSuchMethodException otherwise, which fails the test.
     */
    private static final Class<?>[] BINDINGS = {
            AudioGalleryViewBinding.class, BannerAdviewBinding.class, CameraFloatingViewBinding.class,
            CameraFloatingViewMiniBinding.class, FragmentAccountBinding.class, FragmentAudioBinding.class,
            FragmentAudioSettingBinding.class, FragmentCloudBinding.class, FragmentCloudVideoBinding.class,
            FragmentLocalBinding.class, FragmentLocalVideoBinding.class, FragmentPermissionBinding.class,
            FragmentSettingBinding.class, FragmentSubscriptionPlanBinding.class, FragmentThemeBinding.class,
            FragmentUpgradePlanBinding.class, FragmentVideoBinding.class, FragmentVideoSettingBinding.class,
            PromotionViewBinding.class, SettingRowBinding.class, SettingRowViewBinding.class, ThemeRowBinding.class,
            ToastLayoutBinding.class, UpgradeRowBinding.class, FragmentAdaptyUpgradeBinding.class, FragmentUsersBinding.class,
            UsersRowBinding.class,
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The ContextThemeWrapper supplies the app theme so that theme attributes referenced by
        // the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DefaultTheme));
        for (Class<?> binding : BINDINGS) {
            // invoke receives null as the target because inflate is static.
            ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The binding's simple name is the assertion message, so a failure says which layout
            // broke.
            assertNotNull(binding.getSimpleName(), bound.getRoot());
        }
    }
}
