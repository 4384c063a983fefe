/*
 * Holds the shared server endpoints and notification channel settings; every URL derives from
 * BASE_URL, so changing it moves all endpoints together.
 */
package com.fenlevia.app

object AppConfig {
    const val BASE_URL = "https://poetry-site.example"
    const val POEMS_URL = "$BASE_URL/siirler.php"
    const val STORIES_URL = "$BASE_URL/hikayeler.php"
    const val BOOKS_URL = "$BASE_URL/kitaplar.php"
    const val TOKEN_REGISTER_URL = "$BASE_URL/android-register.php"
    const val LATEST_NOTIFICATION_URL = "$BASE_URL/android-latest-notification.php"
    /**
     * Fallback link used when a server notification gives no target_url.
     */
    const val DEFAULT_TARGET_URL = BASE_URL
    const val CHANNEL_ID = "content_updates"
    const val CHANNEL_NAME = "Yeni Icerikler"
}
