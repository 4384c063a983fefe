/*
 * Keeps one latest notification and per-type unread flags in a private SharedPreferences file.
 * save records a notification as the latest and marks its type unread. syncLatestFromServer and
 * markTypeFromServer feed in server-side ids but skip ids already seen. get reads the latest
 * notification back, while clearLatest and clearTypeBadge reset state. Type strings map to keys
 * through two helpers: book, poem and story each have their own flag and id, and every other type
 * shares one flag and uses KEY_ID.
 */
package com.fenlevia.app

import android.content.Context

object PendingNotificationStore {
    private const val PREFS = "pending_notification_store"
    private const val KEY_ID = "id"
    private const val KEY_TYPE = "type"
    private const val KEY_TITLE = "title"
    private const val KEY_BODY = "body"
    private const val KEY_TARGET = "target"
    private const val KEY_BOOK_UNREAD = "book_unread"
    private const val KEY_POEM_UNREAD = "poem_unread"
    private const val KEY_STORY_UNREAD = "story_unread"
    private const val KEY_CUSTOM_UNREAD = "custom_unread"
    private const val KEY_BOOK_ID = "book_id"
    private const val KEY_POEM_ID = "poem_id"
    private const val KEY_STORY_ID = "story_id"
    /**
     * Holds the id that clearLatest last removed, so syncLatestFromServer will not bring a
     * dismissed notification back.
     */
    private const val KEY_DISMISSED_ID = "dismissed_id"

    /**
     * Writes all fields in one edit; apply updates memory at once and the disk later. For a type
     * other than book, poem or story, the last-id key is KEY_ID itself, so the same id is written
     * twice.
     */
    fun save(context: Context, notification: PendingNotification) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putString(KEY_ID, notification.id)
            .putString(KEY_TYPE, notification.type)
            .putString(KEY_TITLE, notification.title)
            .putString(KEY_BODY, notification.body)
            .putString(KEY_TARGET, notification.targetUrl)
            .putBoolean(unreadKeyForType(notification.type), true)
            .putString(lastIdKeyForType(notification.type), notification.id)
            .apply()
    }

    fun syncLatestFromServer(context: Context, notification: PendingNotification) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val dismissedId = prefs.getString(KEY_DISMISSED_ID, "").orEmpty()
        val currentId = prefs.getString(KEY_ID, "").orEmpty()
        // Example: with dismissed id 41 and current id 42, the ids 41 and 42 and any blank id are
        // ignored, and only a new id such as 43 is saved.
        if (notification.id.isBlank() || notification.id == dismissedId || notification.id == currentId) {
            return
        }
        save(context, notification)
    }

    fun get(context: Context): PendingNotification? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Both id and title must be present; an empty or cleared store yields null rather than a
        // notification with no title.
        val id = prefs.getString(KEY_ID, null) ?: return null
        val title = prefs.getString(KEY_TITLE, null) ?: return null
        return PendingNotification(
            id = id,
            type = prefs.getString(KEY_TYPE, "") ?: "",
            title = title,
            body = prefs.getString(KEY_BODY, "") ?: "",
            targetUrl = prefs.getString(KEY_TARGET, "https://author-site.example") ?: "https://author-site.example"
        )
    }

    fun clearLatest(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // This is empty when nothing is stored; the dismissed id then becomes empty and blocks
        // only blank ids, which syncLatestFromServer rejects anyway.
        val latestId = prefs.getString(KEY_ID, "").orEmpty()
        // Only the custom unread flag is cleared here; the book, poem and story flags stay set
        // until clearTypeBadge is called for that type.
        prefs.edit()
            .putString(KEY_DISMISSED_ID, latestId)
            .remove(KEY_ID)
            .remove(KEY_TYPE)
            .remove(KEY_TITLE)
            .remove(KEY_BODY)
            .remove(KEY_TARGET)
            .remove(KEY_CUSTOM_UNREAD)
            .apply()
    }

    fun clearTypeBadge(context: Context, type: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(unreadKeyForType(type), false)
            .apply()
    }

    fun hasUnreadType(context: Context, type: String): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(unreadKeyForType(type), false)
    }

    /**
     * Raises a type's badge without touching the latest-notification fields, and only once per
     * distinct id. Calling it again with the same id leaves a badge that clearTypeBadge has
     * already lowered still lowered.
     */
    fun markTypeFromServer(context: Context, type: String, notificationId: String) {
        if (notificationId.isBlank()) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val lastSeenId = prefs.getString(lastIdKeyForType(type), "").orEmpty()
        if (lastSeenId == notificationId) return
        prefs.edit()
            .putBoolean(unreadKeyForType(type), true)
            .putString(lastIdKeyForType(type), notificationId)
            .apply()
    }

    /**
     * Any unrecognised type, including an empty one, maps to the custom flag, so "news" and ""
     * share one badge.
     */
    private fun unreadKeyForType(type: String): String {
        return when (type) {
            "book" -> KEY_BOOK_UNREAD
            "poem" -> KEY_POEM_UNREAD
            "story" -> KEY_STORY_UNREAD
            else -> KEY_CUSTOM_UNREAD
        }
    }

    /**
     * The fallback is KEY_ID, the key that also holds the latest notification. For other types,
     * the last-seen id is therefore the latest id, and clearLatest removes it.
     */
    private fun lastIdKeyForType(type: String): String {
        return when (type) {
            "book" -> KEY_BOOK_ID
            "poem" -> KEY_POEM_ID
            "story" -> KEY_STORY_ID
            else -> KEY_ID
        }
    }
}
