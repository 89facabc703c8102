package com.nordetra.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push messages and shows each one's title and body as a notification that opens the
 * main screen. Registered in the manifest for com.google.firebase.MESSAGING_EVENT.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification part carry nothing to show.
        if (remoteMessage.getNotification() != null) {
            MyNotificationManager.getInstance(getApplicationContext()).displayNotification(
                    remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }
}
