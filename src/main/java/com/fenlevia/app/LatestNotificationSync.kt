/*
 * Fetches the latest notification record on a background thread and passes it, along with any
 * per-type content ids, to PendingNotificationStore. It can then call back on the main thread. All
 * work runs on one shared single-thread executor, so overlapping refresh calls queue and run one
 * after another.
 */
package com.fenlevia.app

import android.content.Context
import android.os.Handler
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LatestNotificationSync {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun refresh(context: Context, onDone: (() -> Unit)? = null) {
        // Only the application context is captured, so the queued task holds no Activity.
        val app = context.applicationContext
        executor.execute {
            try {
                val conn = (URL(AppConfig.LATEST_NOTIFICATION_URL).openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    connectTimeout = 15_000
                    readTimeout = 15_000
                }
                val body = try {
                    conn.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    // Disconnecting in finally releases the connection even when reading throws.
                    conn.disconnect()
                }

                val json = JSONObject(body)
                // A missing type becomes custom and a missing target_url the base site; absent id,
                // title or body become empty strings.
                json.optJSONObject("notification")?.let { item ->
                    val pending = PendingNotification(
                        id = item.optString("id"),
                        type = item.optString("type", "custom"),
                        title = item.optString("title"),
                        body = item.optString("body"),
                        targetUrl = item.optString("target_url", AppConfig.DEFAULT_TARGET_URL)
                    )
                    PendingNotificationStore.syncLatestFromServer(app, pending)
                }

                json.optJSONObject("types")?.let { types ->
                    listOf("poem", "story", "book").forEach { type ->
                        val item = types.optJSONObject(type)
                        val id = item?.optString("id").orEmpty()
                        // Blank or missing ids are skipped, so the store is not called for that
                        // type.
                        if (id.isNotBlank()) {
                            PendingNotificationStore.markTypeFromServer(app, type, id)
                        }
                    }
                }
            } catch (_: Exception) {
                // Sync is best-effort; failures are ignored and onDone still runs.
            }

            if (onDone != null) {
                // Posting to the main looper lets the callback touch UI safely from the worker
                // thread.
                Handler(app.mainLooper).post { onDone() }
            }
        }
    }
}
