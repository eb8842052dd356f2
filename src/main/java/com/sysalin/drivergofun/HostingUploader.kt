package com.sysalin.drivergofun

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Unggah file ke hosting: bytes dikirim ke endpoint upload atas nama uid driver dan nama file
 * ("ktp", "selfie", "stnk", "skck", "setoran_YYYY-MM"), lalu hosting membalas URL tempat file itu
 * disajikan. Memblokir, jadi dipanggil dari background thread.
 *
 * Gagal koneksi muncul sebagai exception java.net (UnknownHostException, ConnectException,
 * SocketTimeoutException); upload yang ditolak server jadi IOException berisi alasan dari server.
 */
object HostingUploader {

    /** Alamat hosting: setting "hosting.url", bukan alamat tetap. */
    var baseUrl: String = System.getProperty("hosting.url") ?: "http://127.0.0.1:8080"

    private const val TIMEOUT_MS = 30_000

    fun upload(uid: String, name: String, bytes: ByteArray, mimeType: String): String {
        val query = "uid=" + URLEncoder.encode(uid, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8")
        val conn = URL("${baseUrl.trimEnd('/')}/upload?$query").openConnection() as HttpURLConnection
        conn.connectTimeout = TIMEOUT_MS
        conn.readTimeout = TIMEOUT_MS
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", mimeType)
        conn.setFixedLengthStreamingMode(bytes.size)
        try {
            conn.outputStream.use { it.write(bytes) }
            val ok = conn.responseCode in 200..299
            val body = (if (ok) conn.inputStream else conn.errorStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            val json = try { JSONObject(body) } catch (e: Exception) { JSONObject() }
            if (!ok) throw IOException(json.optString("error").ifBlank { "HTTP ${conn.responseCode}" })
            return json.optString("url").ifBlank { throw IOException("Respon hosting tanpa URL") }
        } finally {
            conn.disconnect()
        }
    }
}
