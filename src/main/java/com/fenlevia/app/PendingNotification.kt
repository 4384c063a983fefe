/*
 * Value holder for one stored notification that the banner shows.
 */
package com.fenlevia.app

data class PendingNotification(
    val id: String,
    val type: String,
    val title: String,
    val body: String,
    val targetUrl: String
)
