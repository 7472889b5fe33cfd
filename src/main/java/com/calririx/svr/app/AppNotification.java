/*
 * Builds the ongoing notification for a recorder service and moves that service to the foreground.
 * showNotificationService stores the service and derives a channel name from the app name and the
 * recording type. getNotification then creates a silent channel and a notification whose tap sends
 * action_stop_listen to the matching recorder service. The private helpers read the stored
 * service, so they must only run after showNotificationService has set it.
 */
package com.calririx.svr.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calririx.svr.R;
import com.calririx.svr.constant.RecordingType;
import com.calririx.svr.service.audio.AudioRecorderService;
import com.calririx.svr.service.video.VideoRecorderService;

public class AppNotification {

    /**
     * Overwritten on each showNotificationService call; createChannel and getNotification both
     * read it.
     */
    private Service service;

    /**
     * The channel name is used as both the channel id and the display name. Re-creating an
     * existing id does not change its sound, vibration or importance, so edits to these settings
     * only take effect for channels that do not exist yet. Below Android O, no channel is created
     * and the name is simply returned.
     */
    private synchronized String createChannel(String nameChannel) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A silent channel: no sound, no vibration, no badge, shown on the lock screen.
            NotificationChannel mChannel = new NotificationChannel(nameChannel, nameChannel, NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            } else {
                // With no NotificationManager available, the service stops itself, but the channel
                // id is still returned to the caller.
                service.stopSelf();
            }
        }
        return nameChannel;
    }

    private synchronized Notification getNotification(RecordingType recordingType, String message, String channelName) {

        Intent intent = new Intent();
        // The intent targets the recorder service that matches the recording type; any other type
        // keeps an intent with no component.
        switch (recordingType) {
            case AUDIO:
                intent = new Intent(service, AudioRecorderService.class);
                break;
            case VIDEO:
                intent = new Intent(service, VideoRecorderService.class);
                break;
            default:
                break;
        }
        intent.setAction("action_stop_listen");
        // Audio and video intents name different components, so each gets its own PendingIntent
        // even though both use request code 0. Android 12 and newer require FLAG_MUTABLE or
        // FLAG_IMMUTABLE to be set.
        PendingIntent pendingIntentStopRecording = PendingIntent.getService(this.service, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        String channelId = createChannel(channelName);
        NotificationCompat.Builder notificationBuilder = null;
        if (channelId != null) {
            notificationBuilder = new NotificationCompat.Builder(service, channelId);
        }
        Notification notification = new Notification();
        if (notificationBuilder != null) {
            // PRIORITY_MAX and setVibrate only take effect below Android O; on newer versions, the
            // channel's low importance and disabled vibration apply, and setSilent keeps the
            // notification quiet on all versions.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSilent(true)
                .setVibrate(new long[] { 1000, 1000})
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setOngoing(true)
                .setContentIntent(pendingIntentStopRecording)
                .setContentTitle(channelName)
                .setContentText(message);
            notificationBuilder.setChronometerCountDown(true);
            notification = notificationBuilder.build();
        }
        return notification;
    }

    public synchronized void showNotificationService(RecordingType recordingType, Service service) {
        try {
            this.service = service;
            // The notification id is the hashCode of the enum constant.
            int NOTIFICATION_ID = recordingType.hashCode();
            String channelName = service.getString(R.string.app_name);
            switch (recordingType) {
                case AUDIO:
                    channelName += " Audio";
                    break;
                case VIDEO:
                    channelName += " Video";
                    break;
                default:
                    break;
            }
            Notification notification = getNotification(recordingType, service.getString(R.string.notification_message), channelName);
            int foregroundServiceType = 0;
            // On Android R and newer, the type combines microphone and camera; below R it stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE | ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
            }
            // The three-argument call is made only from API 35 upward. On API 30 to 34, the type
            // computed above is not passed to startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                service.startForeground(NOTIFICATION_ID, notification, foregroundServiceType);
            } else {
                service.startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            AppException.getInstance().catchException(e);
        }
    }
}
