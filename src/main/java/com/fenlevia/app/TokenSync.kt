/*
 * Posts the device's messaging token, with device and package details, as JSON to the registration
 * endpoint on a background thread. All requests go through one single-thread executor, so they run
 * one at a time in the order sync was called. Any failure ends that attempt without a retry.
 */
package com.fenlevia.app

import android.content.Context
import android.os.Build

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

object TokenSync {

    private val executor = Executors.newSingleThreadExecutor()

    fun sync(context: Context, token: String) {
        executor.execute {
            try {
                val url = URL("https://author-site.example/android-register.php")
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

                // The JSON is built by hand, so every interpolated value goes through escape;
                // trimIndent strips the shared leading spaces.
                val payload = """
                    {
                      "token": "${escape(token)}",
                      "platform": "android",
                      "device_model": "${escape(Build.MODEL ?: "")}",
                      "device_brand": "${escape(Build.BRAND ?: "")}",
                      "android_version": "${escape(Build.VERSION.RELEASE ?: "")}",
                      "package_name": "${escape(context.packageName)}"
                    }
                """.trimIndent()

                conn.outputStream.use { os ->
                    OutputStreamWriter(os, Charsets.UTF_8).use { writer ->
                        writer.write(payload)
                    }
                }

                try {
                    // Reading the response makes the request complete. For an error status,
                    // inputStream throws and the outer catch swallows it, while finally still
                    // disconnects.
                    conn.inputStream.use { it.readBytes() }
                } finally {
                    conn.disconnect()
                }
            } catch (ignored: Exception) {
                // Registration failures are silently ignored.
            }
        }
    }

    /**
     * Backslashes are doubled first so that the backslashes added for quotes and newlines are not
     * doubled again. For example, a"b becomes a\"b, and carriage returns are dropped.
     */
    private fun escape(value: String): String {
        return value
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "")
    }
}
