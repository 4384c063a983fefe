/*
 * Main screen with three content cards (poems, stories, books) and a banner for the latest stored
 * notification. onCreate sets up the notification channel, asks for permission, passes the
 * messaging token to TokenSync, wires clicks and draws the screen. onResume and new intents draw
 * it again. Each click handler first changes PendingNotificationStore, then calls
 * renderNotificationState before opening a link, so the screen is rebuilt from the store each time
 * and keeps no unread state of its own.
 */
package com.fenlevia.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.fenlevia.app.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started. A denial only shows a message, and nothing else reads the result.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                Snackbar.make(binding.root, "Bildirim izni kapali. Ayarlardan acabilirsin.", Snackbar.LENGTH_LONG).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned here, before any render or permission callback can read it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Calling this again with an existing channel ID does not reset the user's settings for
        // that channel, so repeating it on each onCreate does no harm.
        createNotificationChannel()
        askNotificationPermissionIfNeeded()
        syncFirebaseToken()
        bindClicks()
        // Draws from local state at once; the refresh below redraws when its callback fires.
        renderNotificationState()
        refreshLatestNotification()

        routeFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeFromIntent(intent)
    }

    /**
     * Also runs right after onCreate, so a first launch renders and refreshes twice.
     */
    override fun onResume() {
        super.onResume()
        renderNotificationState()
        refreshLatestNotification()
    }

    /**
     * Each card clears only its own type's badge before opening. For example, tapping stories
     * leaves an unread poem badge in place.
     */
    private fun bindClicks() {
        binding.poemsCard.setOnClickListener {
            PendingNotificationStore.clearTypeBadge(this, "poem")
            renderNotificationState()
            openUrl(AppConfig.POEMS_URL)
        }
        binding.storiesCard.setOnClickListener {
            PendingNotificationStore.clearTypeBadge(this, "story")
            renderNotificationState()
            openUrl(AppConfig.STORIES_URL)
        }
        binding.booksCard.setOnClickListener {
            PendingNotificationStore.clearTypeBadge(this, "book")
            renderNotificationState()
            openUrl(AppConfig.BOOKS_URL)
        }
        binding.bannerActionButton.setOnClickListener {
            // Returns early when nothing is stored. Otherwise it clears the badge and the latest
            // entry before opening the URL, so the screen drawn in onResume shows neither.
            val latest = PendingNotificationStore.get(this) ?: return@setOnClickListener
            PendingNotificationStore.clearTypeBadge(this, latest.type)
            PendingNotificationStore.clearLatest(this)
            renderNotificationState()
            openUrl(latest.targetUrl)
        }
        binding.bannerDismissButton.setOnClickListener {
            val latest = PendingNotificationStore.get(this)
            // Only a custom badge is cleared. Dismissing a poem banner leaves the poems card
            // marked new until that card is tapped.
            if (latest?.type == "custom") {
                PendingNotificationStore.clearTypeBadge(this, "custom")
            }
            PendingNotificationStore.clearLatest(this)
            renderNotificationState()
        }
    }

    private fun openUrl(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /**
     * No extras are read. Any non-null intent only triggers a redraw.
     */
    private fun routeFromIntent(intent: Intent?) {
        if (intent == null) return

        renderNotificationState()
    }

    private fun askNotificationPermissionIfNeeded() {
        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older versions
        // skip the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun syncFirebaseToken() {
        // The token arrives asynchronously. A null or blank token is skipped, and failures have no
        // listener.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            if (!token.isNullOrBlank()) {
                TokenSync.sync(this, token)
            }
        }
    }

    private fun refreshLatestNotification() {
        LatestNotificationSync.refresh(this) {
            renderNotificationState()
        }
    }

    /**
     * Sets every card label and status on every call, so it can run any number of times. When
     * nothing is stored it hides the banner and returns before touching the banner's child views.
     */
    private fun renderNotificationState() {
        val latest = PendingNotificationStore.get(this)
        val hasPoemUnread = PendingNotificationStore.hasUnreadType(this, "poem")
        val hasStoryUnread = PendingNotificationStore.hasUnreadType(this, "story")
        val hasBookUnread = PendingNotificationStore.hasUnreadType(this, "book")

        binding.poemsTitle.text = if (hasPoemUnread) getString(R.string.poems_label_new) else getString(R.string.poems_label)
        binding.storiesTitle.text = if (hasStoryUnread) getString(R.string.stories_label_new) else getString(R.string.stories_label)
        binding.booksTitle.text = if (hasBookUnread) getString(R.string.books_label_new) else getString(R.string.books_label)

        binding.poemsStatus.visibility = if (hasPoemUnread) View.VISIBLE else View.GONE
        binding.poemsStatus.text = getString(R.string.new_poem_status)
        binding.storiesStatus.visibility = if (hasStoryUnread) View.VISIBLE else View.GONE
        binding.storiesStatus.text = getString(R.string.new_story_status)
        binding.booksStatus.visibility = if (hasBookUnread) View.VISIBLE else View.GONE
        binding.booksStatus.text = getString(R.string.new_book_status)

        if (latest == null) {
            binding.notificationBanner.visibility = View.GONE
            return
        }

        binding.notificationBanner.visibility = View.VISIBLE
        binding.notificationType.text = titleForType(latest.type)

        // Custom entries show a title and body with only a dismiss button. Other types hide the
        // title, and a blank body falls back to the type label: a story with an empty body shows
        // the notification_type_story text.
        if (latest.type == "custom") {
            binding.notificationTitle.visibility = View.VISIBLE
            binding.notificationTitle.text = latest.title
            binding.notificationBody.text = latest.body
            binding.bannerActions.visibility = View.VISIBLE
            binding.bannerDismissButton.visibility = View.VISIBLE
            binding.bannerActionButton.visibility = View.GONE
        } else {
            binding.notificationTitle.visibility = View.GONE
            binding.notificationBody.text = latest.body.ifBlank { titleForType(latest.type) }
            binding.bannerActions.visibility = View.VISIBLE
            binding.bannerDismissButton.visibility = View.VISIBLE
            binding.bannerActionButton.visibility = View.VISIBLE
        }
    }

    private fun titleForType(type: String): String {
        // Any type not listed, including "custom", gets the custom label.
        return when (type) {
            "poem" -> getString(R.string.notification_type_poem)
            "story" -> getString(R.string.notification_type_story)
            "book" -> getString(R.string.notification_type_book)
            else -> getString(R.string.notification_type_custom)
        }
    }
}
