// Stand-in for Adapty (io.adapty:android-sdk, not served here): the
// paywall view, a plain empty view.
package com.adapty.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdaptyPaywallView extends FrameLayout {
    public AdaptyPaywallView(Context context) {
        super(context);
    }

    public AdaptyPaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
