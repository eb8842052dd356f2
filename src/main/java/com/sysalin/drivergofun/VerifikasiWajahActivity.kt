/*
 * Lets the user take a selfie with the system camera, shows it as a preview and, on send, shrinks
 * and re-encodes it to JPEG on a background thread. The bytes go to HostingUploader.upload, and
 * the returned string is written to drivers/<userId>/selfieUrl in Firebase Realtime Database. The
 * camera writes straight into a cache file exposed through a FileProvider URI, and captureUri, then
 * selfieUri plus hasPhoto, carry that photo through capture, preview, recreation and sending.
 * After a successful database write, or when the user skips, cached selfie files are deleted and
 * UploadStnkActivity opens with the same userId.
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
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.FirebaseDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.math.max
import kotlin.math.min

class VerifikasiWajahActivity : AppCompatActivity() {

    /**
     * Read from the launching Intent's "userId" extra and forwarded unchanged to the next screen;
     * while it is null, kirim refuses to send.
     */
    private var userId: String? = null
    private var selfieUri: Uri? = null
    /** The file the camera is writing; it becomes selfieUri only when the capture succeeds. */
    private var captureUri: Uri? = null
    /**
     * Becomes true only after the camera reports success, so a URI created for a capture that
     * never finished does not count as a photo.
     */
    private var hasPhoto = false

    private lateinit var ivSelfie: ImageView
    private lateinit var layoutPlaceholder: LinearLayout
    private lateinit var tvBtnAmbil: TextView
    private lateinit var tvError: TextView
    private lateinit var btnKirim: FrameLayout
    private lateinit var tvBtnKirim: TextView
    private lateinit var progressKirim: ProgressBar

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. A cancelled or failed capture leaves every view and
     * flag untouched, so an earlier selfie stays.
     */
    private val takePicture = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && captureUri != null) {
            selfieUri = captureUri
            hasPhoto = true
            tampilkanPreview()
            tvError.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_verifikasi_wajah)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userId = intent.getStringExtra("userId")

        ivSelfie = findViewById(R.id.ivSelfie)
        layoutPlaceholder = findViewById(R.id.layoutPlaceholder)
        tvBtnAmbil = findViewById(R.id.tvBtnAmbil)
        tvError = findViewById(R.id.tvError)
        btnKirim = findViewById(R.id.btnKirim)
        tvBtnKirim = findViewById(R.id.tvBtnKirim)
        progressKirim = findViewById(R.id.progressKirim)

        // Restores the photo state after recreation, for example after rotation or after the
        // system killed this activity while the camera app was in front.
        if (savedInstanceState != null) {
            selfieUri = savedInstanceState.getString(KEY_URI)
                ?.let { Uri.parse(it) }
            hasPhoto = savedInstanceState.getBoolean(KEY_HAS_PHOTO, false)
            captureUri = savedInstanceState.getString(KEY_CAPTURE_URI)?.let { Uri.parse(it) }
            if (hasPhoto) tampilkanPreview()
        }

        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }

        // The skip path also clears cached selfie files, because onDestroy will not run its
        // cleanup until this activity finishes.
        findViewById<TextView>(R.id.tvNanti).setOnClickListener {
            hapusFileSementara()
            keUploadStnk()
        }

        val openCamera = View.OnClickListener { bukaKamera() }
        findViewById<FrameLayout>(R.id.flSelfie).setOnClickListener(openCamera)
        findViewById<FrameLayout>(R.id.btnAmbil).setOnClickListener(openCamera)

        btnKirim.setOnClickListener { kirim() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_URI, selfieUri?.toString())
        outState.putBoolean(KEY_HAS_PHOTO, hasPhoto)
        outState.putString(KEY_CAPTURE_URI, captureUri?.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs only on a real finish; deleting during a configuration change would leave
        // the restored URI pointing at a missing file.
        if (isFinishing) hapusFileSementara()
    }

    private fun bukaKamera() {
        try {
            // The timestamp keeps each capture in its own file, and the "selfie_" prefix is
            // exactly what hapusFileSementara matches.
            val file = File(cacheDir, "selfie_${System.currentTimeMillis()}.jpg")
            val authority = "$packageName.fileprovider"
            captureUri = FileProvider.getUriForFile(this, authority, file)
            tvError.visibility = View.GONE
            takePicture.launch(captureUri!!)
        } catch (e: Exception) {
            Log.e(TAG, "Gagal membuka kamera", e)
            showError("Kamera tidak dapat dibuka. Periksa FileProvider di AndroidManifest.")
        }
    }

    private fun tampilkanPreview() {
        // Clearing first forces a reload, since ImageView ignores a second setImageURI call with
        // an equal URI and would keep showing the old pixels.
        ivSelfie.setImageURI(null)
        ivSelfie.setImageURI(selfieUri)
        ivSelfie.visibility = View.VISIBLE
        layoutPlaceholder.visibility = View.GONE
        tvBtnAmbil.text = "Ulangi selfie"
    }

    private fun kirim() {
        val uid = userId
        if (uid == null) {
            showError("Data pendaftaran tidak ditemukan. Silakan daftar ulang.")
            return
        }

        val uri = selfieUri
        if (!hasPhoto || uri == null) {
            showError("Ambil selfie dulu.")
            return
        }

        tvError.visibility = View.GONE
        setLoading(true)

        // Decoding and the upload call run off the main thread, and every outcome is posted back
        // with runOnUiThread because it touches views.
        Thread {
            val compressed = try {
                compressToJpeg(uri)
            } catch (e: Exception) {
                Log.e(TAG, "Kompres selfie gagal", e)
                runOnUiThread {
                    setLoading(false)
                    showError("Foto tidak bisa dibaca. Coba ambil ulang.")
                }
                return@Thread
            }

            try {
                val url = HostingUploader.upload(uid, "selfie", compressed, "image/jpeg")
                runOnUiThread { simpanUrl(uid, url) }
            } catch (e: Exception) {
                runOnUiThread { gagal(e) }
            }
        }.start()
    }

    private fun simpanUrl(uid: String, url: String) {
        // Firebase delivers these Task listeners on the main thread, so both branches may update
        // views directly.
        FirebaseDatabase.getInstance(DB_URL)
            .getReference(NODE_DRIVERS)
            .child(uid)
            .child("selfieUrl")
            .setValue(url)
            .addOnSuccessListener {
                hapusFileSementara()
                keUploadStnk()
            }
            .addOnFailureListener(::gagal)
    }

    private fun gagal(e: Exception? = null) {
        Log.e(TAG, "Upload selfie gagal", e)
        setLoading(false)
        // The network exceptions are listed before IOException because all three are IOException
        // subclasses and would otherwise get the generic message. Null and non-IO errors, such as
        // a rejected database write whose message contains "Permission denied", fall to the else
        // branch.
        val msg = when (e) {
            is UnknownHostException, is ConnectException, is SocketTimeoutException ->
                "Tidak dapat terhubung ke server. Periksa koneksi internet lalu coba lagi."

            is IOException -> if (!e.message.isNullOrBlank()) {
                "Upload gagal: ${e.message}"
            } else {
                "Upload gagal. Periksa koneksi lalu coba lagi."
            }

            else -> if (e?.message?.contains("Permission denied", ignoreCase = true) == true) {
                "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."
            } else {
                "Upload gagal. Periksa koneksi lalu coba lagi."
            }
        }
        showError(msg)
    }

    private fun keUploadStnk() {
        val intent = Intent(this, UploadStnkActivity::class.java)
        intent.putExtra("userId", userId)
        startActivity(intent)
        finish()
    }

    private fun hapusFileSementara() {
        // listFiles returns null if the directory cannot be read, and the safe call then skips
        // deletion. Every earlier retake is removed as well, not only the current file.
        cacheDir.listFiles { file -> file.name.startsWith("selfie_") }
            ?.forEach { it.delete() }
    }

    private fun compressToJpeg(uri: Uri): ByteArray {
        // This first pass reads only the image dimensions and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, bounds)
        }

        // Finds the smallest power-of-two sample that brings the longer side to at most 2560 under
        // integer division. For a 4000x3000 photo, 4000/1 exceeds 2560 and 4000/2 = 2000 does not,
        // so sample is 2 and the decode comes out near 2000x1500.
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2
        }

        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // The stream is reopened because each decode consumes it. A null stream or undecodable
        // data throws, and kirim catches that as an unreadable photo.
        val source = contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, options)
        } ?: throw IOException("Gagal membaca gambar")

        // A third stream reads the EXIF orientation, because cameras may store unrotated pixels
        // together with a rotation tag. ORIENTATION_NORMAL is used when the stream cannot be
        // opened or the tag is absent.
        val orientation = contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } ?: ExifInterface.ORIENTATION_NORMAL

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        // Scaling is capped at 1 so small images are never enlarged. For example, 2000x1500 gives
        // 1280/2000 = 0.64, producing a 1280x960 result.
        val scale = min(1f, MAX_SIDE.toFloat() / max(source.width, source.height))
        matrix.postScale(scale, scale)

        // Rotation and scaling are applied in one copy. createBitmap can return the source itself
        // when the matrix is identity, so the next lines recycle that shared instance only once.
        val oriented = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val out = ByteArrayOutputStream()
        oriented.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        if (oriented != source) oriented.recycle()
        source.recycle()
        return out.toByteArray()
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the label's space so the button does not resize under the spinner, and
        // disabling the button blocks a second send while one is running.
        tvBtnKirim.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressKirim.visibility = if (loading) View.VISIBLE else View.GONE
        btnKirim.isEnabled = !loading
    }

    companion object {
        private const val TAG = "GoFunUpload"
        private const val NODE_DRIVERS = "drivers"
        /**
         * The decode target used in compressToJpeg: the longer side of the final JPEG is at most
         * this many pixels.
         */
        private const val MAX_SIDE = 1280
        private const val JPEG_QUALITY = 80
        private const val KEY_URI = "selfieUri"
        private const val KEY_HAS_PHOTO = "hasPhoto"
        private const val KEY_CAPTURE_URI = "captureUri"
        private const val DB_URL =
            "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
    }
}
