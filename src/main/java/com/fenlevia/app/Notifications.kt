/*
 * Registers the app's single high-importance notification channel with the default sound and a
 * vibration pattern. Below Android 8.0 it returns without doing anything.
 */
package com.fenlevia.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

fun Context.createNotificationChannel() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .build()

    val channel = NotificationChannel(
        AppConfig.CHANNEL_ID,
        AppConfig.CHANNEL_NAME,
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        description = "Yeni siir, hikaye, kitap ve ozel duyurular"
        enableVibration(true)
        // Timings in milliseconds: start at once, vibrate 300, pause 200, vibrate 300.
        vibrationPattern = longArrayOf(0, 300, 200, 300)
        setSound(soundUri, audioAttributes)
    }

    val manager = getSystemService(NotificationManager::class.java)
    manager.createNotificationChannel(channel)
}
