/*
 * Lets a registering driver pick a photo of their STNK from the gallery, preview it and, on send,
 * compress it to JPEG, upload it and record the returned URL in Realtime Database. The userId
 * arrives as an Intent extra and is forwarded to UploadSkckActivity only after the database write
 * succeeds. Control runs from kirim on the UI thread to a background thread for compressToJpeg and
 * HostingUploader.upload, then back to the UI thread for simpanUrl. Every failure ends with
 * setLoading(false) and a message in tvError.
 */
package com.sysalin.drivergofun

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.FirebaseDatabase
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.math.max
import kotlin.math.min

/**
 * Halaman upload foto STNK untuk pendaftaran driver.
 */
class UploadStnkActivity : AppCompatActivity() {

    /**
     * Read from the Intent in onCreate; when it is null, kirim refuses to send.
     */
    private var userId: String? = null
    /**
     * Set by the picker or restored from saved state; kirim refuses to send while it is null.
     */
    private var stnkUri: Uri? = null

    private lateinit var ivStnk: ImageView
    private lateinit var layoutPlaceholder: LinearLayout
    private lateinit var tvBtnPilih: TextView
    private lateinit var tvError: TextView
    private lateinit var btnKirim: FrameLayout
    private lateinit var tvBtnKirim: TextView
    private lateinit var progressKirim: ProgressBar

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. A null uri, as when the picker is cancelled, leaves the
     * current photo and any error untouched.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                stnkUri = uri
                tampilkanPreview()
                tvError.visibility = View.GONE
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_upload_stnk)
        // Because edge-to-edge drawing is enabled, the root view is padded by the system bar
        // insets so content is not drawn under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userId = intent.getStringExtra("userId")

        ivStnk = findViewById(R.id.ivStnk)
        layoutPlaceholder = findViewById(R.id.layoutPlaceholder)
        tvBtnPilih = findViewById(R.id.tvBtnPilih)
        tvError = findViewById(R.id.tvError)
        btnKirim = findViewById(R.id.btnKirim)
        tvBtnKirim = findViewById(R.id.tvBtnKirim)
        progressKirim = findViewById(R.id.progressKirim)

        // Only the URI string is restored; tampilkanPreview reloads the image from it.
        if (savedInstanceState != null) {
            val saved = savedInstanceState.getString(KEY_URI)
            if (saved != null) {
                stnkUri = Uri.parse(saved)
                tampilkanPreview()
            }
        }

        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }

        // Tombol "Nanti" disembunyikan.
        findViewById<TextView>(R.id.tvNanti).visibility = View.GONE

        // Klik area preview maupun tombol "Pilih dari galeri" untuk buka picker.
        val bukaPicker = View.OnClickListener { pickImage.launch("image/*") }
        findViewById<FrameLayout>(R.id.flPreview).setOnClickListener(bukaPicker)
        findViewById<FrameLayout>(R.id.btnPilih).setOnClickListener(bukaPicker)

        btnKirim.setOnClickListener { kirim() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no photo was chosen, which the restore step in onCreate treats as
        // nothing to restore.
        outState.putString(KEY_URI, stnkUri?.toString())
    }

    private fun tampilkanPreview() {
        ivStnk.setImageURI(stnkUri)
        ivStnk.visibility = View.VISIBLE
        layoutPlaceholder.visibility = View.GONE
        tvBtnPilih.text = "Ganti foto"
    }

    private fun kirim() {
        // Copied to locals so the background thread works with fixed, non-null values even if the
        // fields change later.
        val uid = userId
        val uri = stnkUri

        if (uid == null) {
            showError("Data pendaftaran tidak ditemukan. Silakan daftar ulang.")
            return
        }
        if (uri == null) {
            showError("Pilih foto STNK dulu.")
            return
        }

        tvError.visibility = View.GONE
        // Disables the button until the flow ends, so a second tap cannot start a parallel upload.
        setLoading(true)

        // Kompres di background thread lalu upload.
        Thread {
            val bytes: ByteArray
            try {
                bytes = compressToJpeg(uri)
            } catch (e: Exception) {
                Log.e(TAG, "Kompres STNK gagal", e)
                runOnUiThread {
                    setLoading(false)
                    // An IOException with a message, such as the one compressToJpeg throws when
                    // decoding fails, is shown as is; any other failure gets a generic text.
                    showError(
                        if (e is IOException && !e.message.isNullOrBlank()) e.message!!
                        else "Foto tidak bisa dibaca. Coba pilih foto lain."
                    )
                }
                return@Thread
            }

            val url: String
            try {
                // Runs on the background thread; any exception here is reported through gagal,
                // which picks the message by exception type.
                url = HostingUploader.upload(uid, "stnk", bytes, "image/jpeg")
            } catch (e: Exception) {
                runOnUiThread { gagal("Upload STNK gagal", e) }
                return@Thread
            }

            // Reached only after both compression and upload succeed; simpanUrl runs on the UI
            // thread because its listeners touch views.
            runOnUiThread { simpanUrl(uid, url) }
        }.start()
    }

    private fun simpanUrl(uid: String, url: String) {
        // Writes the URL to drivers/<uid>/stnkUrl. Loading is not cleared on success because the
        // activity finishes right after moving on.
        val ref = FirebaseDatabase.getInstance(DB_URL)
            .getReference(NODE_DRIVERS)
            .child(uid)
            .child("stnkUrl")

        // Lanjut ke halaman berikutnya hanya setelah nilai berhasil tersimpan.
        ref.setValue(url)
            .addOnSuccessListener { keHalamanBerikutnya() }
            .addOnFailureListener { gagal("Simpan data STNK ke database gagal", it) }
    }

    /**
     * Satu tempat untuk semua kegagalan pada proses kirim; pesan di layar
     * dibedakan menurut jenis kesalahannya (koneksi, upload, atau akses database).
     */
    private fun gagal(tahap: String, e: Exception? = null) {
        Log.e(TAG, tahap, e)
        setLoading(false)
        // Branch order matters: UnknownHostException, ConnectException and SocketTimeoutException
        // are all IOExceptions, so they must be tested before the generic IOException branch. A
        // null exception, or one matching nothing, falls to the generic message.
        val msg = when {
            e is UnknownHostException || e is ConnectException || e is SocketTimeoutException ->
                "Tidak dapat terhubung ke server. Periksa koneksi internet lalu coba lagi."

            e is IOException && !e.message.isNullOrBlank() ->
                "Upload gagal: ${e.message}"

            // Database failures are recognised only by their message text.
            e?.message?.contains("Permission denied", ignoreCase = true) == true ->
                "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."

            else -> "Upload gagal. Periksa koneksi lalu coba lagi."
        }
        showError(msg)
    }

    private fun keHalamanBerikutnya() {
        // Passes userId on and finishes this screen, so Back from the next step does not return
        // here.
        val i = Intent(this, UploadSkckActivity::class.java)
        i.putExtra("userId", userId)
        startActivity(i)
        finish()
    }

    /** Kompres gambar ke JPEG: perbaiki orientasi EXIF dan batasi sisi terpanjang. */
    private fun compressToJpeg(uri: Uri): ByteArray {
        // The first pass reads only the dimensions. The sample size doubles until the longest side
        // divided by it is at most 3200; for an 8000x6000 photo, 8000 and 4000 both exceed it, so
        // sample ends at 4 and decodes about 2000x1500. If the bounds cannot be read, the loop
        // never runs and sample stays 1.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / sample > 3200) sample *= 2

        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        // The stream is opened again because the bounds pass consumed the first one; a null stream
        // or failed decode becomes an IOException whose message kirim shows to the user.
        val raw = contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, opts)
        } ?: throw IOException("Gagal membaca gambar")

        // A third stream reads the EXIF orientation; if it cannot be opened, the image is treated
        // as upright.
        val orientation = contentResolver.openInputStream(uri)?.use { stream ->
            ExifInterface(stream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
        } ?: ExifInterface.ORIENTATION_NORMAL

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        // Scale comes from the decoded size and never enlarges: the 2000x1500 example gives
        // 1600/2000 = 0.8 and ends at 1600x1200, while a 1200-pixel image keeps scale 1. Rotation
        // and then scaling are applied in one filtered createBitmap call.
        val scale = min(1f, MAX_SIDE / max(raw.width, raw.height).toFloat())
        matrix.postScale(scale, scale)

        val rotated = Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, matrix, true)
        val out = ByteArrayOutputStream()
        rotated.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        // createBitmap can return the source itself when the matrix changes nothing, so rotated is
        // recycled only when it is a separate bitmap.
        if (rotated !== raw) rotated.recycle()
        raw.recycle()
        return out.toByteArray()
    }

    private fun showError(msg: String) {
        tvError.text = msg
        tvError.visibility = View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE rather than GONE keeps the label's space in the layout while the spinner
        // shows.
        tvBtnKirim.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressKirim.visibility = if (loading) View.VISIBLE else View.GONE
        btnKirim.isEnabled = !loading
    }

    companion object {
        private const val TAG = "GoFunUpload"
        private const val DB_URL =
            "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"
        private const val KEY_URI = "stnkUri"

        /**
         * Final cap on the longest side; the 3200 threshold in compressToJpeg only limits the
         * decode size before this exact scale.
         */
        private const val MAX_SIDE = 1600f      // dimensi terpanjang maksimal 1600px
        private const val JPEG_QUALITY = 80     // kualitas JPEG 80%
    }
}
