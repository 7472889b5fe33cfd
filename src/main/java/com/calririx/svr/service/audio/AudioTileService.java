/*
 * A Quick Settings tile for audio recording. Tapping it opens AudioServiceActivity, asking the
 * user to unlock the device first when it is locked. The current Tile is kept in a static field
 * that every lifecycle callback refreshes, so the recorder service can call the static
 * onRecordingState and updateTimer to switch the tile between active and inactive and show the
 * elapsed time as its label. The field is nulled on destroy and on removal, and both static
 * methods do nothing while it is null.
 */
package com.calririx.svr.service.audio;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

import com.calririx.svr.R;
import com.calririx.svr.app.AppApplication;
import com.calririx.svr.ui.activity.audio.AudioServiceActivity;

@RequiresApi(api = Build.VERSION_CODES.N)
public class AudioTileService extends TileService {

    /**
     * Shared with AudioRecorderService, which calls the static methods below.
     */
    public static Tile tile;

    /**
     * Active shows the app name plus " Audio" with a Recording subtitle; inactive shows the same
     * label with a Start recording subtitle. Subtitles are set only on Android Q and later.
     */
    public static synchronized void onRecordingState(boolean recording) {
        if (tile != null) {
            if (recording) {
                tile.setState(Tile.STATE_ACTIVE);
                tile.setLabel(AppApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name)+" Audio");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tile.setSubtitle("Recording");
                }
                tile.setContentDescription("Stop");
            } else {
                tile.setState(Tile.STATE_INACTIVE);
                tile.setLabel(AppApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name)+" Audio");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tile.setSubtitle("Start recording");
                }
                tile.setContentDescription("Start");
            }
            tile.updateTile();
        }
    }
    public static synchronized void updateTimer(String displayString) {
        // Only an active tile takes the time as its label, so a tick arriving after the tile went
        // inactive leaves the name label in place.
        if(tile!=null && tile.getState()==Tile.STATE_ACTIVE){
            tile.setLabel(displayString);
            tile.updateTile();
        }
    }

    private synchronized void launch() {
        Intent intent = new Intent(AudioTileService.this, AudioServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * On a locked device, the activity starts only after the user unlocks.
     */
    private synchronized void unlockAndRun() {
        unlockAndRun(new Runnable() {
            @Override
            public void run() {
                launch();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        tile=getQsTile();
        return super.onBind(intent);
    }

    @Override
    public void onClick() {
        super.onClick();
        tile=getQsTile();
        if (isLocked()) {
            unlockAndRun();
        } else {
            launch();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tile=getQsTile();
    }

    @Override
    public void onDestroy() {
        tile=null;
        super.onDestroy();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        tile=getQsTile();
        // Syncs the tile with the flag the recorder service sets, since updates made while the
        // tile wasn't listening may not have been shown.
        onRecordingState(AppApplication.getInstance().isAudioServiceRunning());
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        tile=getQsTile();
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        tile=getQsTile();
        // A newly added tile starts inactive, even during a recording, until the next
        // onStartListening syncs it.
        onRecordingState(false);
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
        tile=null;
    }
}
