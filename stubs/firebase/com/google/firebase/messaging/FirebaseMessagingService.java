/*
 * Stand-in for the Firebase Cloud Messaging client's service (see FirebaseMessaging). The push
 * server's part, handing it a message or a new token, is done by whoever starts it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
