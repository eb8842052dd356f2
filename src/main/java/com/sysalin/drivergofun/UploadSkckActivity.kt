/*
 * Lets a driver pick an SKCK file (an image or a PDF), previews it, prepares its bytes off the
 * main thread and uploads them through HostingUploader, then writes the returned URL and a pending
 * verification status into the driver's node in Realtime Database. Control flows from pickFile to
 * onFilePicked (type and size checks) and tampilkanPreview, then from kirim to a background thread
 * (bacaPdf or compressToJpeg, then the upload), back to simpanUrl on the UI thread, and ends in
 * keMenunggu on success or gagal on failure. The chosen Uri and MIME type are the state shared by
 * these steps, and they survive activity recreation through the saved instance state bundle.
 */
package com.sysalin.drivergofun

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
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

/**
 * Upload SKCK (wajib).
 *
 * File (foto JPG/PNG atau PDF ≤ 5MB) diunggah via HostingUploader ke folder
 * "skck" lalu URL-nya disimpan di drivers/$uid/skckUrl + status ⏳ Menunggu
 * Verifikasi. Setelah submit → MenungguVerifikasiActivity.
 */
class UploadSkckActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "GoFunUpload"
        private const val DB_URL =
            "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"

        /**
         * Longest side, in pixels, of the uploaded JPEG; compressToJpeg also uses twice this value
         * as the threshold for power-of-two subsampling.
         */
        private const val MAX_SIDE = 1600
        private const val JPEG_QUALITY = 80
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes, checked once on pick against the reported size and
         * again on read against the actual byte count.
         */
        private const val MAX_PDF_BYTES = 5L * 1024 * 1024

        private const val KEY_URI = "skckUri"
        private const val KEY_MIME = "skckMime"
    }

    /**
     * Taken from the launching intent's userId extra; kirim refuses to upload while it is null,
     * and keMenunggu passes it on.
     */
    private var userId: String? = null
    private var skckUri: Uri? = null
    /**
     * Set together with skckUri, only after onFilePicked's checks pass or from saved state; an
     * empty value counts as non-image, so the preview shows the PDF placeholder.
     */
    private var skckMime: String = ""

    private lateinit var ivSkck: ImageView
    private lateinit var layoutPlaceholder: LinearLayout
    private lateinit var tvPlaceholderIcon: TextView
    private lateinit var tvPlaceholderTitle: TextView
    private lateinit var tvNamaFile: TextView
    private lateinit var tvBtnPilih: TextView
    private lateinit var tvError: TextView
    private lateinit var btnKirim: FrameLayout
    private lateinit var tvBtnKirim: TextView
    private lateinit var progressKirim: ProgressBar

    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires; a cancelled picker returns null and changes nothing.
     */
    private val pickFile = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        if (uri != null) onFilePicked(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_upload_skck)

        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userId = intent.getStringExtra("userId")

        ivSkck = findViewById(R.id.ivSkck)
        layoutPlaceholder = findViewById(R.id.layoutPlaceholder)
        tvPlaceholderIcon = findViewById(R.id.tvPlaceholderIcon)
        tvPlaceholderTitle = findViewById(R.id.tvPlaceholderTitle)
        tvNamaFile = findViewById(R.id.tvNamaFile)
        tvBtnPilih = findViewById(R.id.tvBtnPilih)
        tvError = findViewById(R.id.tvError)
        btnKirim = findViewById(R.id.btnKirim)
        tvBtnKirim = findViewById(R.id.tvBtnKirim)
        progressKirim = findViewById(R.id.progressKirim)

        // Restores the pick only when a Uri string was saved and redraws the preview from it.
        if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_URI)?.let {
                skckUri = Uri.parse(it)
                skckMime = savedInstanceState.getString(KEY_MIME) ?: ""
                tampilkanPreview()
            }
        }

        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
        // Sembunyikan opsi "nanti".
        findViewById<TextView>(R.id.tvNanti).visibility = View.GONE

        // Both the preview frame and the button open the same picker, and the MIME array limits
        // choices to images and PDFs.
        val pilih = View.OnClickListener {
            pickFile.launch(arrayOf("image/*", "application/pdf"))
        }
        findViewById<FrameLayout>(R.id.flPreview).setOnClickListener(pilih)
        findViewById<FrameLayout>(R.id.btnPilih).setOnClickListener(pilih)
        btnKirim.setOnClickListener { kirim() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null Uri stores null, so onCreate restores only when a file had actually been chosen.
        outState.putString(KEY_URI, skckUri?.toString())
        outState.putString(KEY_MIME, skckMime)
    }

    private fun onFilePicked(uri: Uri) {
        // An unknown MIME type becomes an empty string and fails both checks below.
        val mime = contentResolver.getType(uri) ?: ""
        val isImage = mime.startsWith("image/")
        val isPdf = mime == "application/pdf"

        if (!isImage && !isPdf) {
            showError("Format file harus foto (JPG/PNG) atau PDF.")
            return
        }
        // Only PDFs are size-checked here, because images are shrunk later by compressToJpeg. An
        // unreported size yields 0 and passes, leaving bacaPdf to check the real byte count.
        if (isPdf && ukuranFile(uri) > MAX_PDF_BYTES) {
            showError("Ukuran PDF maksimal 5 MB.")
            return
        }

        skckUri = uri
        skckMime = mime
        tvError.visibility = View.GONE
        tampilkanPreview()
    }

    private fun tampilkanPreview() {
        val uri = skckUri ?: return
        tvBtnPilih.text = "Ganti file"
        // Images are shown directly; any other accepted type gets the placeholder with a PDF
        // label.
        if (skckMime.startsWith("image/")) {
            ivSkck.setImageURI(uri)
            ivSkck.visibility = View.VISIBLE
            layoutPlaceholder.visibility = View.GONE
        } else {
            ivSkck.visibility = View.GONE
            layoutPlaceholder.visibility = View.VISIBLE
            tvPlaceholderIcon.text = "📕"
            tvPlaceholderTitle.text = "File PDF dipilih"
        }
        tvNamaFile.text = namaFile(uri)
        tvNamaFile.visibility = View.VISIBLE
    }

    private fun namaFile(uri: Uri): String {
        // Reads the display name from the first row; a null cursor, a missing column or an empty
        // result falls back to "SKCK".
        contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (idx >= 0 && c.moveToFirst()) return c.getString(idx)
        }
        return "SKCK"
    }

    private fun ukuranFile(uri: Uri): Long {
        contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.SIZE)
            // A null size column counts as unknown and returns 0.
            if (idx >= 0 && c.moveToFirst() && !c.isNull(idx)) return c.getLong(idx)
        }
        return 0L
    }

    private fun kirim() {
        val uid = userId
        val uri = skckUri
        // The user id is checked before the file, so a missing registration is reported even when
        // no file was chosen.
        if (uid == null) {
            showError("Data pendaftaran tidak ditemukan. Silakan daftar ulang.")
            return
        }
        if (uri == null) {
            showError("Pilih file SKCK dulu.")
            return
        }
        tvError.visibility = View.GONE
        // Disabling the button here stops a second tap from starting another upload while one is
        // running.
        setLoading(true)

        val isPdf = skckMime == "application/pdf"

        // File reading, compression and the network upload run on a plain thread; every view
        // change is posted back with runOnUiThread.
        Thread {
            val bytes: ByteArray
            try {
                bytes = if (isPdf) bacaPdf(uri) else compressToJpeg(uri)
            } catch (e: Exception) {
                Log.e(TAG, "Menyiapkan file SKCK gagal", e)
                runOnUiThread {
                    setLoading(false)
                    // IOExceptions thrown by bacaPdf and compressToJpeg carry user-facing
                    // messages, so those are shown as is; anything else gets a generic message.
                    val msg = if (e is IOException && !e.message.isNullOrBlank()) e.message!!
                              else "File tidak bisa dibaca. Coba pilih file lain."
                    showError(msg)
                }
                return@Thread
            }

            val url: String
            try {
                // The folder "skck" and the content type follow the prepared bytes: PDFs are sent
                // unchanged, everything else as a re-encoded JPEG.
                url = HostingUploader.upload(
                    uid,
                    "skck",
                    bytes,
                    if (isPdf) "application/pdf" else "image/jpeg"
                )
            } catch (e: Exception) {
                runOnUiThread { gagal("Upload SKCK gagal", e) }
                return@Thread
            }

            runOnUiThread { simpanUrl(uid, url) }
        }.start()
    }

    private fun simpanUrl(uid: String, url: String) {
        // updateChildren writes only these keys and leaves the other children of drivers/$uid
        // untouched; catatanAdmin is reset to empty, and diajukanAt records the submission time in
        // epoch milliseconds.
        val updates = hashMapOf<String, Any?>(
            "skckUrl" to url,
            "status" to "MENUNGGU_VERIFIKASI",
            "statusVerifikasi" to "pending",
            "catatanAdmin" to "",
            "diajukanAt" to System.currentTimeMillis()
        )
        FirebaseDatabase.getInstance(DB_URL)
            .getReference(NODE_DRIVERS)
            .child(uid)
            .updateChildren(updates)
            .addOnSuccessListener { keMenunggu() }
            .addOnFailureListener { e -> gagal("Simpan data SKCK ke database gagal", e) }
    }

    /**
     * Checks run in order: connection-level exceptions first, then any other IOException with a
     * message, then a database permission message; a null e falls through to the generic text.
     */
    private fun gagal(tahap: String, e: Exception? = null) {
        Log.e(TAG, tahap, e)
        setLoading(false)
        val msg = when {
            e is UnknownHostException ||
            e is ConnectException ||
            e is SocketTimeoutException ->
                "Tidak dapat terhubung ke server. Periksa koneksi internet lalu coba lagi."
            e is IOException && !e.message.isNullOrBlank() ->
                "Upload gagal: ${e.message}"
            e?.message?.contains("Permission denied", ignoreCase = true) == true ->
                "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."
            else -> "Upload gagal. Periksa koneksi lalu coba lagi."
        }
        showError(msg)
    }

    private fun keMenunggu() {
        startActivity(
            Intent(this, MenungguVerifikasiActivity::class.java)
                .putExtra("userId", userId)
        )
        // Finishing removes this screen, so Back from the waiting screen does not return to the
        // upload form.
        finish()
    }

    private fun bacaPdf(uri: Uri): ByteArray {
        // Reads the whole file into memory, then rejects it when larger than MAX_PDF_BYTES; a null
        // stream from the resolver becomes an IOException.
        return contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?.also { if (it.size > MAX_PDF_BYTES) throw IOException("Ukuran PDF maksimal 5 MB.") }
            ?: throw IOException("Gagal membaca file PDF")
    }

    private fun compressToJpeg(uri: Uri): ByteArray {
        // This first pass decodes only the dimensions and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }

        var sample = 1
        val larger = maxOf(bounds.outWidth, bounds.outHeight)
        // Example: a 6000×4000 photo has larger 6000; 6000/1 exceeds 3200, so sample becomes 2,
        // and 6000/2 = 3000 stops the loop, so a 3000×2000 bitmap is decoded.
        while (larger / sample > MAX_SIDE * 2) sample *= 2

        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        val raw = contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, opts)
        } ?: throw IOException("Gagal membaca gambar")

        // A third stream is opened for the EXIF data; if it cannot be opened, the orientation
        // counts as normal.
        val orientation = contentResolver.openInputStream(uri)?.use { stream ->
            ExifInterface(stream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } ?: ExifInterface.ORIENTATION_NORMAL

        val matrix = Matrix()
        // Any other orientation value applies no rotation.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        // Continuing the example: 1600/3000 ≈ 0.533 gives about 1600×1067. Smaller images keep
        // scale 1 and are never enlarged, and a 90° turn keeps the longest side, so the limit
        // holds either way.
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(raw.width, raw.height))
        matrix.postScale(scale, scale)

        // createBitmap can return raw itself when no transform is needed, so result is recycled
        // only when it is a different object.
        val result = Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, matrix, true)
        val out = ByteArrayOutputStream()
        result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        if (result !== raw) result.recycle()
        raw.recycle()
        return out.toByteArray()
    }

    private fun showError(msg: String) {
        tvError.text = msg
        tvError.visibility = View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the label's space, so the button keeps its size while the spinner shows.
        tvBtnKirim.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressKirim.visibility = if (loading) View.VISIBLE else View.GONE
        btnKirim.isEnabled = !loading
    }
}
