// Stand-in for Microsoft Clarity (com.microsoft.clarity, not served here): plain, records nothing.
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {
    private Clarity() {
    }

    public static Boolean initialize(Context context, ClarityConfig config) {
        return true;
    }

    public static Boolean setCustomUserId(String customUserId) {
        return true;
    }
}
