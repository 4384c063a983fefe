package com.fenlevia.app

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(vararg published: String): MainActivity {
        Site.start(*published)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        syncNow(activity)
        return activity
    }

    @Test
    fun mainScreenStartsWithChannelPermissionAndPlainCards() {
        val activity = start()

        val channel = activity.getSystemService(NotificationManager::class.java).getNotificationChannel("content_updates")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals(listOf("FenleVia", "Siirler, hikayeler ve kitaplar", "Siirler", "Tum siirleri oku", "Hikayeler",
            "Tum hikayeleri oku", "Kitaplar", "Kitaplari incele"), shownTexts(activity.window.decorView))

        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { "Bildirim izni kapali. Ayarlardan acabilirsin." in shownTexts(activity.window.decorView) }
    }

    @Test
    fun syncShowsPublishedNotificationAndNewBadges() {
        val activity = start("7\tpoem\tYeni siir\tSonbahar\t", "8\tcustom\tImza gunu\tCumartesi\thttps://poetry-site.example/imza")

        assertTrue(activity.shown(R.id.notificationBanner))
        assertEquals("Duyuru", activity.text(R.id.notificationType))
        assertEquals("Imza gunu", activity.text(R.id.notificationTitle))
        assertEquals("Cumartesi", activity.text(R.id.notificationBody))
        assertEquals("https://poetry-site.example/imza", PendingNotificationStore.get(activity)!!.targetUrl)
        assertEquals("Siirler - Yeni", activity.text(R.id.poemsTitle))
        assertTrue(activity.shown(R.id.poemsStatus))
        assertEquals("Hikayeler", activity.text(R.id.storiesTitle))
        assertFalse(activity.shown(R.id.storiesStatus))
    }

    @Test
    fun syncWithSiteDownStoresNothingAndStillDraws() {
        Site.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        syncNow(activity)

        assertNull(PendingNotificationStore.get(activity))
        assertFalse(activity.shown(R.id.notificationBanner))
        assertEquals("Siirler", activity.text(R.id.poemsTitle))
    }

    @Test
    fun dismissedBannerStaysGoneAfterAnotherSync() {
        val activity = start("8\tcustom\tImza gunu\tCumartesi\t")
        assertTrue(PendingNotificationStore.hasUnreadType(activity, "custom"))

        activity.findViewById<View>(R.id.bannerDismissButton).performClick()
        assertFalse(activity.shown(R.id.notificationBanner))
        assertFalse(PendingNotificationStore.hasUnreadType(activity, "custom"))

        syncNow(activity)
        assertFalse(activity.shown(R.id.notificationBanner))
    }

    @Test
    fun sectionBannerShowsTypeLabelForBlankBodyAndOpensItsPage() {
        val activity = start("9\tstory\tYeni hikaye\t\thttps://poetry-site.example/hikaye/9")

        assertFalse(activity.shown(R.id.notificationTitle))
        assertEquals("Yeni hikaye", activity.text(R.id.notificationBody))
        assertEquals("Hikayeler - Yeni", activity.text(R.id.storiesTitle))

        assertTrue(activity.shown(R.id.bannerActionButton))
        activity.findViewById<View>(R.id.bannerActionButton).performClick()
        assertEquals("https://poetry-site.example/hikaye/9", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(activity.shown(R.id.notificationBanner))
        assertEquals("Hikayeler", activity.text(R.id.storiesTitle))
    }

    @Test
    fun cardsClearTheirBadgeAndOpenTheirPageInACustomTab() {
        val activity = start("1\tpoem\ta\tb\t", "2\tstory\ta\tb\t", "3\tbook\ta\tb\t")
        listOf(
            Triple(R.id.poemsCard, R.id.poemsTitle, "Siirler" to "siirler.php"),
            Triple(R.id.storiesCard, R.id.storiesTitle, "Hikayeler" to "hikayeler.php"),
            Triple(R.id.booksCard, R.id.booksTitle, "Kitaplar" to "kitaplar.php")
        ).forEach { (card, title, expected) ->
            assertEquals(expected.first + " - Yeni", activity.text(title))
            activity.findViewById<View>(card).performClick()

            assertEquals(expected.first, activity.text(title))
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://poetry-site.example/" + expected.second, intent.dataString)
            assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        }
    }

    @Test
    fun tokenIsRegisteredWithTheSiteAsValidJson() {
        val activity = start()
        val token = FirebaseMessaging.getInstance().token.result
        waitFor { token in Site.registeredTokens() }
        val registration = JSONObject(Site.registrations.readLines().first())
        assertEquals("android", registration.getString("platform"))
        assertEquals("com.fenlevia.app", registration.getString("package_name"))

        TokenSync.sync(activity, "a\"b\\c\nd")
        waitFor { "a\"b\\c\nd" in Site.registeredTokens() }
    }

    @Test
    fun storeSkipsBlankDismissedAndStoredIdsAndFlagsOnlyNewTypeIds() {
        val context = RuntimeEnvironment.getApplication()
        val notification = PendingNotification("5", "custom", "Baslik", "Metin", "https://poetry-site.example")

        PendingNotificationStore.syncLatestFromServer(context, notification.copy(id = " "))
        assertNull(PendingNotificationStore.get(context))
        PendingNotificationStore.syncLatestFromServer(context, notification)
        assertEquals(notification, PendingNotificationStore.get(context))
        PendingNotificationStore.clearTypeBadge(context, "custom")
        PendingNotificationStore.syncLatestFromServer(context, notification.copy(title = "Baska"))
        assertEquals(notification, PendingNotificationStore.get(context))
        assertFalse(PendingNotificationStore.hasUnreadType(context, "custom"))
        PendingNotificationStore.clearLatest(context)
        PendingNotificationStore.syncLatestFromServer(context, notification)
        assertNull(PendingNotificationStore.get(context))

        PendingNotificationStore.markTypeFromServer(context, "poem", "1")
        assertTrue(PendingNotificationStore.hasUnreadType(context, "poem"))
        PendingNotificationStore.clearTypeBadge(context, "poem")
        PendingNotificationStore.markTypeFromServer(context, "poem", "1")
        assertFalse(PendingNotificationStore.hasUnreadType(context, "poem"))
        PendingNotificationStore.markTypeFromServer(context, "poem", "2")
        assertTrue(PendingNotificationStore.hasUnreadType(context, "poem"))
    }
}
