package com.fenlevia.app

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val service = Robolectric.buildService(TasdelenFirebaseMessagingService::class.java).create().get()

    private fun posted() = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun pushMessageIsStoredPostedAndItsTapShowsTheBanner() {
        Site.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        syncNow(controller.get())
        assertFalse(controller.get().shown(R.id.notificationBanner))

        service.onMessageReceived(RemoteMessage(mapOf("title" to "Baslik", "body" to "Metin", "type" to "story"), null))

        val stored = PendingNotificationStore.get(service)!!
        assertEquals(listOf("story", "Baslik", "Metin", "https://author-site.example/hikayeler.php"),
            listOf(stored.type, stored.title, stored.body, stored.targetUrl))
        val notification = posted().single()
        assertEquals("content_updates", notification.channelId)
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
        assertEquals("Baslik", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Metin", notification.extras.getString(Notification.EXTRA_TEXT))

        notification.contentIntent.send()
        val tapped = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tapped.component!!.className)
        controller.newIntent(tapped)
        assertTrue(controller.get().shown(R.id.notificationBanner))
        assertEquals("Metin", controller.get().text(R.id.notificationBody))
    }

    @Test
    fun titleAndBodyFallBackToNotificationBlockThenDefaults() {
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Blok basligi", "Blok metni")))
        assertEquals("Blok basligi" to "Blok metni", PendingNotificationStore.get(service)!!.let { it.title to it.body })

        service.onMessageReceived(RemoteMessage(emptyMap(), null))
        assertEquals("Yeni bildirim" to "", PendingNotificationStore.get(service)!!.let { it.title to it.body })
    }

    @Test
    fun newTokenIsRegisteredWithTheSite() {
        Site.start()
        service.onNewToken("yeni-token")
        waitFor { "yeni-token" in Site.registeredTokens() }
    }
}
