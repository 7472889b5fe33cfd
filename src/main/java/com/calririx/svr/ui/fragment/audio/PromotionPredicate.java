package com.calririx.svr.ui.fragment.audio;

import com.calririx.svr.model.PromotionModel;
import com.calririx.svr.ui.fragment.video.VideoFragment;

import java.util.function.Predicate;

// Shared promotion filter: type 0 checks audio promotions, any other value video promotions.
public final class PromotionPredicate implements Predicate {

    public final int type;
    public PromotionPredicate(int i) {
        this.type = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Any type other than 0, including negative values, uses the video check.
        switch (this.type) {
            case 0:
                // The argument must be a PromotionModel.Data, or the cast throws.
                return AudioFragment.isAdPromotion((PromotionModel.Data) obj);
            default:
                return VideoFragment.isAdPromotion((PromotionModel.Data) obj);
        }
    }
}
