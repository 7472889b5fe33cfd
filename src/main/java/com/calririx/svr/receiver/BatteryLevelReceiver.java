/*
 * Stops both recording services when a battery broadcast reports under ten percent charge while
 * the device is neither charging nor full, showing a short toast first.
 */
package com.calririx.svr.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Toast;

import com.calririx.svr.service.audio.AudioRecorderService;
import com.calririx.svr.service.video.VideoRecorderService;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // Charge as a percentage of the reported scale. For example, level 9 on scale 100 gives
        // 9.0, which is below the cutoff. If both extras are absent, -1 over -1 gives 100, so
        // nothing is stopped.
        float batteryPct = level * 100 / (float)scale;

        // Only the charging and full statuses block the stop; discharging, not-charging and
        // unknown all allow it.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        if (batteryPct < 10f && !isCharging) {
            Toast.makeText(context, "Battery is low recording is stopped.", Toast.LENGTH_SHORT).show();
            // Both services are stopped whichever one is running; stopping a service that isn't
            // running has no effect.
            Intent mediaServiceIntent = new Intent(context, VideoRecorderService.class);
            context.stopService(mediaServiceIntent);
            context.stopService(new Intent(context, AudioRecorderService.class));
        }
    }
}
