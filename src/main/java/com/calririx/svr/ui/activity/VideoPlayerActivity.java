/*
 * Plays the URL from the launching intent through ExoPlayer, with an ad tag from AppConfig
 * attached to the media item. The options menu lets the user hand the same URL to another app.
 * onCreate reads the title, url and type extras, styles the action bar, then builds the player.
 * The player is created there and is released and set to null only in onDestroy. onPause pauses
 * both the view and playback, and onStop pauses the view again.
 */
package com.calririx.svr.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.app.AppException;
import com.calririx.svr.constant.AppConfig;

/**
 * Activity to play a video url
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * title, url and type are copied from the launching intent's extras in initData, and each is
     * null when its extra is absent.
     */
    private String title;
    private String url;
    private PlayerView playerView;
    private String type;
    /**
     * Set in initializePlayer and set back to null by releasePlayer, so the null checks in onPause
     * and onResume skip a released player.
     */
    private ExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        playerView = findViewById(R.id.player_view);
        initData();
    }

    /**
     * Initialize video player activity
     */
    private void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        // A theme without an action bar returns null here, and the title and colour styling is
        // then skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(title);
            TypedValue typedValue = new TypedValue();
            // The theme's colorPrimary is resolved, following references, so the bar takes the
            // theme colour.
            getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            int colorPrimary = typedValue.data;
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorPrimary));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initializePlayer();

        if (playerView != null) {
            playerView.onResume();
        }
    }



    @SuppressLint("UnsafeOptInUsageError")
    private void initializePlayer() {
        // Reads try the application's shared cache first and fall back to the default upstream
        // source. With FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes the read bypass the cache
        // instead of failing playback.
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this);
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory()
                .setCache(AppApplication.getInstance().getSimpleCache())
                .setUpstreamDataSourceFactory(factory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        // Every media source the player builds from a MediaItem goes through the caching factory
        // above.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(cacheFactory);

        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        playerView.setPlayer(player);

        Uri contentUri = Uri.parse(url);
        Uri adsUri = Uri.parse(AppConfig.getInstance().AD_TAG_URL);

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(contentUri)
                .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(adsUri).build())
                .build();
        player.setMediaItem(mediaItem);
        // prepare starts loading, and setPlayWhenReady(true) makes playback begin as soon as
        // enough is buffered, without waiting for onResume.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void releasePlayer() {
        // The view is detached before release so that it holds no reference to the released
        // player.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_player_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.open_other) {
            // The URL goes to another app using the passed MIME type. If no app matches, the first
            // error is reported and the bare URL is retried so a browser can take it; if nothing
            // takes that either, that error is reported too.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            // A local recording is a content:// URI of the non-exported FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppException.getInstance().catchException(e);
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(webIntent);
                } catch (ActivityNotFoundException webError) {
                    AppException.getInstance().catchException(webError);
                }
            } catch (Exception e) {
                // Any other exception from the first launch is reported, with no retry of the bare
                // URL.
                AppException.getInstance().catchException(e);
            }
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
        // Playback stops while the screen is away and starts again when it comes back.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
        if (player != null) {
            // This resumes from where onPause stopped. On the first start, playWhenReady is
            // already true from initializePlayer.
            player.play();
        }
    }

    /**
     * The view is paused in both onPause and onStop. Only onResume resumes it, with playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
        }
    }
}
