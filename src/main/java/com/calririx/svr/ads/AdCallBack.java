package com.calririx.svr.ads;

/**
 * Called when the action an interstitial stands before may go on.
 */
public interface AdCallBack {
    void onContinue();
}
