/*
 * Receives push messages, stores each one as the latest pending notification, and shows it as a
 * system notification that opens MainActivity. New registration tokens are handed to TokenSync.
 * Data payload fields take precedence over the notification payload, and a missing target falls
 * back to a page chosen by type.
 */
package com.fenlevia.app

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class TasdelenFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        TokenSync.sync(applicationContext, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Each field prefers the data map, then the notification block, then a fixed default title
        // or an empty body.
        val title = message.data["title"] ?: message.notification?.title ?: "Yeni bildirim"
        val body = message.data["body"] ?: message.notification?.body ?: ""
        val type = message.data["type"].orEmpty()
        // A blank target_url is treated like a missing one, so "" with type poem yields the poem
        // listing page.
        val targetUrl = message.data["target_url"]?.takeIf { it.isNotBlank() } ?: defaultTargetForType(type)

        PendingNotificationStore.save(
            applicationContext,
            PendingNotification(
                id = System.currentTimeMillis().toString(),
                type = type,
                title = title,
                body = body,
                targetUrl = targetUrl
            )
        )

        val openIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("from_notification", true)
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // brings an existing MainActivity to the top instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, AppConfig.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setVibrate(longArrayOf(0, 300, 200, 300))
            .build()

        // The time-based id shows each message as a separate notification instead of replacing the
        // previous one.
        NotificationManagerCompat.from(this).notify(System.currentTimeMillis().toInt(), notification)
    }

    private fun defaultTargetForType(type: String): String {
        return when (type) {
            "book" -> "https://author-site.example/kitaplar.php"
            "poem" -> "https://author-site.example/siirler.php"
            "story" -> "https://author-site.example/hikayeler.php"
            else -> "https://author-site.example"
        }
    }
}
