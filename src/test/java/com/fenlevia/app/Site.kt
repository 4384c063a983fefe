package com.fenlevia.app

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket

/** Runs the site stand-in (stubs/site/SiteStub.java) in its own JVM, as the site runs apart from the phone. */
object Site {
    val data = File("target/site-data.tsv")
    val registrations = File("target/site-registrations.jsonl")
    private var process: Process? = null

    init {
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
    }

    /** Publishes the given tab-separated notifications (oldest first) and starts the site if it is down. */
    fun start(vararg published: String) {
        data.writeText(published.joinToString("") { "$it\n" })
        registrations.delete()
        if (process?.isAlive == true) return
        process = ProcessBuilder("java", "stubs/site/SiteStub.java", data.path, registrations.path)
            .redirectErrorStream(true).redirectOutput(File("target/site.log")).start()
        waitFor(60_000) { runCatching { Socket("127.0.0.1", 443).close() }.isSuccess }
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
    }

    fun registeredTokens(): List<String> =
        if (registrations.exists()) registrations.readLines().map { org.json.JSONObject(it).getString("token") } else emptyList()
}

/** Runs the main looper until done() holds: the app's work runs on its own threads and posts back. */
fun waitFor(millis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Waits until every sync queued so far, and the redraw of each, has run. */
fun syncNow(context: Context) {
    var done = false
    LatestNotificationSync.refresh(context) { done = true }
    waitFor { done }
}

/** The texts of the shown TextViews (buttons too), top to bottom. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun MainActivity.shown(id: Int) = findViewById<View>(id).isShown
