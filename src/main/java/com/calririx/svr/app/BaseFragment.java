package com.calririx.svr.app;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's pages: the recorder tabs and the gallery lists.
 */
public class BaseFragment extends Fragment {
}
