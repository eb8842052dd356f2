/*
 * Lets a driver pick an ID card photo from the gallery and preview it, then on submit compresses
 * it to JPEG and hands it to HostingUploader on a background thread. The URL that comes back is
 * written to drivers/<userId>/ktpUrl in Firebase Realtime Database, and success opens
 * VerifikasiWajahActivity with the same userId. The chosen Uri is the shared state: the picker
 * sets it or the saved bundle restores it, and both the preview and kirim read it. A failure at
 * any stage turns loading off and shows a message in tvError.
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

class UploadKtpActivity : AppCompatActivity() {

    private lateinit var ivKtp: ImageView
    private lateinit var layoutPlaceholder: LinearLayout
    private lateinit var tvBtnPilih: TextView
    private lateinit var tvError: TextView
    private lateinit var btnKirim: FrameLayout
    private lateinit var tvBtnKirim: TextView
    private lateinit var progressKirim: ProgressBar

    private var userId: String? = null
    /**
     * Null until a photo is picked or restored, and kirim will not start while it is null.
     */
    private var ktpUri: Uri? = null

    // Buka galeri
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A cancelled pick delivers null, which leaves any earlier photo and error message as
            // they were.
            ktpUri = uri
            tampilkanPreview()
            tvError.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_upload_ktp)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        // userId comes only from the launching Intent; if it is absent, kirim stops with a
        // re-register message and keVerifikasiWajah passes the null on.
        userId = intent.getStringExtra("userId")

        ivKtp = findViewById(R.id.ivKtp)
        layoutPlaceholder = findViewById(R.id.layoutPlaceholder)
        tvBtnPilih = findViewById(R.id.tvBtnPilih)
        tvError = findViewById(R.id.tvError)
        btnKirim = findViewById(R.id.btnKirim)
        tvBtnKirim = findViewById(R.id.tvBtnKirim)
        progressKirim = findViewById(R.id.progressKirim)

        // Pulihkan state
        savedInstanceState?.getString(KEY_URI)?.let {
            ktpUri = Uri.parse(it)
            tampilkanPreview()
        }

        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvNanti).setOnClickListener { keVerifikasiWajah() }

        // Both the preview area and the pick button open the same picker, limited to image MIME
        // types.
        val pilih = View.OnClickListener { pickImage.launch("image/*") }
        findViewById<FrameLayout>(R.id.flPreview).setOnClickListener(pilih)
        findViewById<FrameLayout>(R.id.btnPilih).setOnClickListener(pilih)

        btnKirim.setOnClickListener { kirim() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the Uri as a string lets onCreate parse it again and redraw the preview after the
        // activity is recreated.
        outState.putString(KEY_URI, ktpUri?.toString())
    }

    private fun tampilkanPreview() {
        ivKtp.setImageURI(ktpUri)
        ivKtp.visibility = View.VISIBLE
        layoutPlaceholder.visibility = View.GONE
        tvBtnPilih.text = "Ganti foto"
    }

    private fun kirim() {
        val uid = userId
        val uri = ktpUri
        // uid is checked before uri, so when both are missing the registration message is the one
        // shown.
        if (uid == null) { showError("Data pendaftaran tidak ditemukan. Silakan daftar ulang."); return }
        if (uri == null) { showError("Pilih foto KTP dulu."); return }

        tvError.visibility = View.GONE
        setLoading(true)

        // Decoding and uploading run off the main thread, and each outcome goes back through
        // runOnUiThread because views may only be touched there.
        Thread {
            // Kompres dulu sebelum diunggah
            val data = try {
                compressToJpeg(uri)
            } catch (e: Exception) {
                Log.e(TAG, "Kompres KTP gagal", e)
                runOnUiThread { setLoading(false); showError("Foto tidak bisa dibaca. Coba pilih foto lain.") }
                return@Thread
            }

            val url = try {
                HostingUploader.upload(uid, "ktp", data, "image/jpeg")
            } catch (e: Exception) {
                runOnUiThread { gagal(e) }
                return@Thread
            }

            runOnUiThread { simpanUrl(uid, url) }
        }.start()
    }

    private fun simpanUrl(uid: String, url: String) {
        FirebaseDatabase.getInstance(DB_URL).getReference(NODE_DRIVERS)
            .child(uid)
            .child("ktpUrl")
            .setValue(url)
            .addOnSuccessListener { keVerifikasiWajah() }
            .addOnFailureListener { gagal(it) }
    }

    private fun gagal(e: Exception? = null) {
        Log.e(TAG, "Upload KTP gagal", e)
        setLoading(false)
        val pesan = when {
            // Network exceptions are IOException subclasses, so they must be tested before the
            // generic IOException branch; a ConnectException therefore gets the connection message
            // rather than "Upload gagal:" plus its raw text.
            e is UnknownHostException || e is ConnectException || e is SocketTimeoutException ->
                "Tidak dapat terhubung ke server. Periksa koneksi internet lalu coba lagi."
            e is IOException && !e.message.isNullOrBlank() -> "Upload gagal: ${e.message}"
            // Failures that are not IOExceptions, such as a rejected database write, are matched
            // only by their message text.
            e?.message?.contains("Permission denied", ignoreCase = true) == true ->
                "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."
            else -> "Upload gagal. Periksa koneksi lalu coba lagi."
        }
        showError(pesan)
    }

    private fun keVerifikasiWajah() {
        startActivity(Intent(this, VerifikasiWajahActivity::class.java).putExtra("userId", userId))
        finish()
    }

    private fun compressToJpeg(uri: Uri): ByteArray {
        // Baca ukuran dulu lalu downscale
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated. Each read opens a fresh stream because a consumed stream cannot be rewound.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }

        var sample = 1
        val maxRaw = maxOf(opts.outWidth, opts.outHeight)
        // The sample size doubles until the longest side is at most twice MAX_SIDE: 5000 px gives
        // 2 (2500 px), and 8000 px gives 4 (2000 px). A failed bounds read leaves the sides at -1,
        // so sample stays 1.
        while (maxRaw / sample > MAX_SIDE * 2) sample *= 2

        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sample }
        val raw = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decodeOpts) }
            ?: throw IOException("Gagal membaca gambar")

        // Perbaiki orientasi sesuai EXIF
        val orientasi = contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL

        val matrix = Matrix()
        when (orientasi) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        // The exact final scale comes after the coarse sampling: 2500 px gives 1600/2500 = 0.64.
        // Images already at or under 1600 px keep 1, so they are never enlarged.
        val skala = minOf(1f, MAX_SIDE / maxOf(raw.width, raw.height).toFloat())
        matrix.postScale(skala, skala)

        // Rotation and scaling are applied in one pass, and filtering smooths the scaled pixels.
        val rotated = Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, matrix, true)
        val out = ByteArrayOutputStream()
        rotated.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        // createBitmap can return the source itself when no transform is needed, so rotated is
        // recycled only when it is a separate bitmap.
        if (rotated != raw) rotated.recycle()
        raw.recycle()
        return out.toByteArray()
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the label's space so the button keeps its size while the spinner shows,
        // and disabling the button blocks a second submit during the upload.
        tvBtnKirim.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressKirim.visibility = if (loading) View.VISIBLE else View.GONE
        btnKirim.isEnabled = !loading
    }

    companion object {
        private const val TAG = "GoFunUpload"
        private const val KEY_URI = "ktpUri"
        private const val NODE_DRIVERS = "drivers"
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val MAX_SIDE = 1600       // sisi terpanjang maks (px)
        private const val JPEG_QUALITY = 80     // kualitas kompresi (%)
    }
}
