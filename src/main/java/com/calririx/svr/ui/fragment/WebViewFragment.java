/*
 * Shows a web page in a WebView inside a bottom sheet, with a title, a reload button, a loading
 * indicator and a banner ad. newInstance stores the title and URL as arguments, and onCreate reads
 * them back. onViewCreated then finds the views, configures the WebView and loads the page. Links
 * on the configured host load in place, and any other link is handed to an outside app through an
 * ACTION_VIEW intent.
 */
package com.calririx.svr.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calririx.svr.R;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.app.AppBottomSheetDialogFragment;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.AppConfig;

public class WebViewFragment extends AppBottomSheetDialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both fields stay empty when the fragment has no arguments. They can become null if an
     * argument key is missing.
     */
    private String title = "";
    private String url = "";
    WebView webView;
    View loader;
    AppCompatTextView tv_title;
    AppCompatImageView iv_reload;

    /**
     * param1 is the title shown in tv_title, and param2 is the URL that gets loaded.
     */
    public static WebViewFragment newInstance(String param1, String param2) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            url = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findIDS must run first, because loadURL uses webView and the client callbacks use
        // loader.
        findIDS(view);
        loadURL();
        InAppAdRequest.getInstance((AppCompatActivity) requireActivity()).bannerAds(view);
    }

    private void findIDS(View view) {
        webView = view.findViewById(R.id.webView);
        tv_title = view.findViewById(R.id.tv_title);
        iv_reload = view.findViewById(R.id.iv_reload);
        loader = view.findViewById(R.id.loader);
        // title is already set here, because onCreate runs before onViewCreated.
        tv_title.setText(title);

        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the page currently shown, which can be a different same-host page from
                // the starting url.
                webView.reload();
            }
        });
    }

    private void loadURL() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loader hides at the end of every page load, including reloads and same-host
                // navigations.
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loader shows again each time a new page starts loading.
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (AppConfig.getInstance().HOST.equals(request.getUrl().getHost())) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                // A link that no installed app opens stays unopened.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppException.getInstance().catchException(e);
                }
                // true tells the WebView not to load the link, whether or not an outside app
                // opened it.
                return true;
            }
        });
        webView.setNetworkAvailable(true);
        webView.loadUrl(url);
    }
}
