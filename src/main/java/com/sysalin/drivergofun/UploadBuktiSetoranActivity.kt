/*
 * Lets a driver settle the deposit for the current calendar month. It shows the amount and
 * destination account from the settings node, lets the driver pick a photo or PDF as proof, and
 * submits that proof. onCreate computes the period and loads settings, and onStart attaches a live
 * listener on that period's record. Every snapshot from that listener goes through terapkanStatus,
 * which sets statusSetoran and, via perbaruiTombol, whether picking and sending are allowed. kirim
 * prepares the bytes on a background thread (raw PDF or a downscaled JPEG) and uploads them
 * through HostingUploader; back on the UI thread, simpan writes the record as pending and pushes a
 * notification.
 */
package com.sysalin.drivergofun

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Setoran bulanan driver: driver transfer lalu upload bukti di sini; admin menyetujui/menolak.
 *
 * Node: drivers/{uid}/setoran/{YYYY-MM} -> { status, catatanAdmin, buktiUrl, ... }
 * Pengaturan : pengaturan/setoran -> { nominal, noRekening, bank, atasNama }
 * Bukti diunggah lewat HostingUploader.
 *
 * Driver hanya bisa upload sekali per periode bulan. Bila ditolak, boleh upload ulang.
 */
class UploadBuktiSetoranActivity : AppCompatActivity() {

    // --- Data & state -------------------------------------------------------------------
    private var userId: String? = null
    /**
     * Stays 0 when the setting is missing or not numeric, and is copied unchanged into the
     * submitted record.
     */
    private var nominal: Long = 0L
    /**
     * Set only in hitungPeriode, which runs once in onCreate. The same key names the watched
     * record, the saved record and the upload name.
     */
    private var periodeKey = ""      // "YYYY-MM"
    private var periodeLabel = ""    // "<nama bulan> <tahun>"
    private var noRekening = ""
    /**
     * terapkanStatus normalizes this to one of these four values. Empty means no record exists yet
     * and, like "ditolak", allows a new submission.
     */
    private var statusSetoran = ""   // "" | pending | approved | ditolak
    /**
     * Survives recreation through onSaveInstanceState; kirim refuses to start while it is null.
     */
    private var buktiUri: Uri? = null
    /**
     * Also decides whether kirim sends the raw bytes or re-encodes them as JPEG.
     */
    private var buktiMime = ""       // agar PDF bisa dikenali saat "ganti file"
    /**
     * Set by setLoading. While it is true, perbaruiTombol disables every input and leaves the send
     * label untouched.
     */
    private var loading = false

    /**
     * Kept so onStop detaches exactly the listener that onStart attached; both are replaced on
     * every onStart.
     */
    private var setoranRef: DatabaseReference? = null
    private var setoranListener: ValueEventListener? = null

    /**
     * Lazy, so the database instance is created on first use rather than at construction.
     */
    private val db by lazy { FirebaseDatabase.getInstance(DB_URL) }
    /**
     * Used only for digit grouping in rp.
     */
    private val idFormat: Locale = Locale.forLanguageTag("id-ID")

    // --- Views --------------------------------------------------------------------------
    private lateinit var tvPeriode: TextView
    private lateinit var tvStatusSetoran: TextView
    private lateinit var tvNominal: TextView
    private lateinit var tvBankTujuan: TextView
    private lateinit var tvNoRekening: TextView
    private lateinit var tvAtasNama: TextView
    /**
     * Acts as a second tap target for the file picker and is enabled and disabled together with
     * btnPilih.
     */
    private lateinit var flPreview: FrameLayout
    private lateinit var ivBukti: ImageView
    private lateinit var layoutPlaceholder: LinearLayout
    private lateinit var tvPlaceholderIcon: TextView
    private lateinit var tvPlaceholderTitle: TextView
    private lateinit var tvNamaFile: TextView
    private lateinit var btnPilih: FrameLayout
    private lateinit var tvBtnPilih: TextView
    private lateinit var etCatatan: EditText
    private lateinit var tvError: TextView
    private lateinit var btnKirim: FrameLayout
    private lateinit var tvBtnKirim: TextView
    /**
     * Shown in place of tvBtnKirim while loading is true.
     */
    private lateinit var progressKirim: ProgressBar

    // Picker file: OpenDocument membuka pemilih file sistem.
    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) onFilePicked(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_upload_bukti_setoran)

        // Sisakan ruang untuk status bar, nav-bar / gesture navigation dan keyboard.
        val rootView = findViewById<View>(R.id.main)
        // Bottom padding takes the larger of the navigation-bar and keyboard insets: with a 48 px
        // nav bar and an 800 px keyboard, it becomes 800. The insets are returned unchanged so
        // that children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val bottom = maxOf(sb.bottom, ime.bottom)
            v.setPadding(sb.left, sb.top, sb.right, bottom)
            insets
        }

        // The intent extra wins when it is non-blank. Otherwise driverId from driver_prefs is
        // used. A blank value in either place counts as missing and leaves userId null.
        userId = intent.getStringExtra("userId")?.takeIf { it.isNotBlank() }
            ?: getSharedPreferences("driver_prefs", MODE_PRIVATE)
                .getString("driverId", null)?.takeIf { it.isNotBlank() }

        // Views must be bound before hitungPeriode writes tvPeriode and before a restored file is
        // previewed below.
        bindViews()
        hitungPeriode()

        // Pulihkan file yang sudah dipilih bila activity digambar ulang (rotasi).
        savedInstanceState?.getString(KEY_URI)?.let {
            // Restored before the status listener runs, so the preview appears at once. A missing
            // MIME restores as empty, which tampilkanPreview treats as non-image.
            buktiUri = Uri.parse(it)
            buktiMime = savedInstanceState.getString(KEY_MIME).orEmpty()
            tampilkanPreview()
        }

        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnSalinRekening).setOnClickListener { salinRekening() }
        // The picker is limited to images and PDFs. onFilePicked still checks the resolved type
        // and rejects anything else.
        val pilih = View.OnClickListener { pickFile.launch(arrayOf("image/*", "application/pdf")) }
        flPreview.setOnClickListener(pilih)
        btnPilih.setOnClickListener(pilih)
        btnKirim.setOnClickListener { kirim() }

        // Without a driver id, settings are not loaded and btnKirim is disabled. onStart and kirim
        // also stop early on a null id.
        if (userId == null) {
            showError("Sesi driver tidak ditemukan. Silakan masuk ulang.")
            btnKirim.isEnabled = false
            return
        }

        muatPengaturan()
        perbaruiTombol()
    }

    override fun onStart() {
        super.onStart()
        // Listening from onStart to onStop means status updates arrive only while the screen is
        // visible. periodeKey is already set because onCreate runs first.
        val uid = userId ?: return
        // Realtime: begitu admin menyetujui/menolak, status di layar ikut berubah (tanpa
        // perlu keluar dari halaman).
        val ref = db.getReference(NODE_DRIVERS).child(uid).child(NODE_SETORAN).child(periodeKey)
        val listener = object : ValueEventListener {
            // The first read, later changes and deletion of the record all go through
            // terapkanStatus.
            override fun onDataChange(snapshot: DataSnapshot) = terapkanStatus(snapshot)
            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "Gagal memantau status setoran: ${error.message}")
            }
        }
        ref.addValueEventListener(listener)
        setoranRef = ref
        setoranListener = listener
    }

    override fun onStop() {
        // Clearing the field prevents a second removal; setoranRef is overwritten by the next
        // onStart.
        setoranListener?.let { setoranRef?.removeEventListener(it) }
        setoranListener = null
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null URI is stored as null, so the restore in onCreate skips it.
        outState.putString(KEY_URI, buktiUri?.toString())
        outState.putString(KEY_MIME, buktiMime)
    }

    private fun bindViews() {
        tvPeriode = findViewById(R.id.tvPeriode)
        tvStatusSetoran = findViewById(R.id.tvStatusSetoran)
        tvNominal = findViewById(R.id.tvNominal)
        tvBankTujuan = findViewById(R.id.tvBankTujuan)
        tvNoRekening = findViewById(R.id.tvNoRekening)
        tvAtasNama = findViewById(R.id.tvAtasNama)
        flPreview = findViewById(R.id.flPreview)
        ivBukti = findViewById(R.id.ivBukti)
        layoutPlaceholder = findViewById(R.id.layoutPlaceholder)
        tvPlaceholderIcon = findViewById(R.id.tvPlaceholderIcon)
        tvPlaceholderTitle = findViewById(R.id.tvPlaceholderTitle)
        tvNamaFile = findViewById(R.id.tvNamaFile)
        btnPilih = findViewById(R.id.btnPilih)
        tvBtnPilih = findViewById(R.id.tvBtnPilih)
        etCatatan = findViewById(R.id.etCatatan)
        tvError = findViewById(R.id.tvError)
        btnKirim = findViewById(R.id.btnKirim)
        tvBtnKirim = findViewById(R.id.tvBtnKirim)
        progressKirim = findViewById(R.id.progressKirim)
    }

    // === Periode (setoran per bulan) ===========================================================

    private fun hitungPeriode() {
        // Calendar.MONTH is zero-based, so month index 2 yields key month "03" and label
        // NAMA_BULAN[2]. Locale.US keeps the digits ASCII whatever the device locale is.
        val cal = Calendar.getInstance()
        val tahun = cal.get(Calendar.YEAR)
        val bulan = cal.get(Calendar.MONTH) // 0-11
        periodeKey = String.format(Locale.US, "%04d-%02d", tahun, bulan + 1)
        periodeLabel = "${NAMA_BULAN[bulan]} $tahun"
        tvPeriode.text = periodeLabel
    }

    private fun muatPengaturan() {
        // A one-time read: later edits to the settings node show up only after the screen is
        // reopened.
        db.getReference(NODE_PENGATURAN).get()
            .addOnSuccessListener { s ->
                nominal = (s.child("nominal").value as? Number)?.toLong() ?: 0L
                noRekening = (s.child("noRekening").value?.toString() ?: "").trim()
                val bank = (s.child("bank").value?.toString() ?: "").trim()
                val atasNama = (s.child("atasNama").value?.toString() ?: "").trim()

                tvNominal.text = rp(nominal)
                // Each blank setting gets a visible fallback instead of an empty label.
                tvBankTujuan.text = bank.ifEmpty { "Rekening belum diatur" }
                tvNoRekening.text = noRekening.ifEmpty { "-" }
                tvAtasNama.text = if (atasNama.isEmpty()) "Hubungi admin GoFun" else "a.n. $atasNama"
            }
            .addOnFailureListener {
                // On failure nominal stays 0 and noRekening stays empty, so copying reports the
                // account as not set.
                tvBankTujuan.text = "Gagal memuat rekening"
                tvAtasNama.text = "Periksa koneksi lalu buka ulang halaman ini"
            }
    }

    private fun salinRekening() {
        // noRekening stays empty until the settings read succeeds, so an earlier tap shows this
        // toast.
        if (noRekening.isEmpty()) {
            toast("Nomor rekening belum diatur.")
            return
        }
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Nomor rekening", noRekening))
        toast("Nomor rekening disalin")
    }

    // === Status ================================================================================

    private fun terapkanStatus(s: DataSnapshot) {
        // No record means nothing has been submitted for this period, which allows sending.
        if (!s.exists()) {
            statusSetoran = ""
            setBadge("BELUM DISETOR", "#FFF4DB", "#B7791F")
        } else {
            // Matching is done after trimming and lowercasing, so "Verified" becomes approved. Any
            // other or missing value, such as "menunggu", counts as pending, which blocks a new
            // submission.
            statusSetoran = when (s.child("status").value?.toString()?.trim()?.lowercase()) {
                "rejected", "ditolak" -> "ditolak"
                "approved", "disetujui", "aktif", "lunas", "verified" -> "approved"
                else -> "pending"
            }
            when (statusSetoran) {
                "approved" -> setBadge("DISETUJUI", "#E7F6EF", "#16845B")
                "ditolak" -> {
                    setBadge("DITOLAK", "#FDE8E8", "#C53030")
                    // A blank admin note falls back to the shorter message without a reason.
                    val catatan = s.child("catatanAdmin").value?.toString().orEmpty()
                    showError(
                        "Bukti setoran ditolak." +
                                if (catatan.isBlank()) " Silakan upload ulang." else " Alasan: $catatan. Silakan upload ulang."
                    )
                }
                else -> setBadge("MENUNGGU VERIFIKASI", "#E1EEFC", "#1565C0")
            }
        }
        // The error line stays visible while the status is rejected, because it holds the reason,
        // and while a send is running.
        if (statusSetoran != "ditolak" && !loading) {
            tvError.visibility = View.GONE
        }
        // Called last, so the buttons reflect the status just stored.
        perbaruiTombol()
    }

    private fun setBadge(teks: String, latar: String, warna: String) {
        tvStatusSetoran.text = teks
        // Color.parseColor throws on malformed strings; every caller passes hex literals.
        tvStatusSetoran.backgroundTintList = ColorStateList.valueOf(Color.parseColor(latar))
        tvStatusSetoran.setTextColor(Color.parseColor(warna))
    }

    /** Boleh kirim/ganti bukti kalau belum ada, atau status ditolak (upload ulang). */
    private fun bolehKirim(): Boolean = statusSetoran == "" || statusSetoran == "ditolak"

    private fun perbaruiTombol() {
        // All three inputs share one condition: an allowed status, no send in progress, and a
        // known driver.
        val aktif = bolehKirim() && !loading && userId != null
        btnKirim.isEnabled = aktif
        btnPilih.isEnabled = aktif
        flPreview.isEnabled = aktif
        // Alpha depends only on status, so during a send the button stays fully opaque while
        // disabled.
        btnKirim.alpha = if (bolehKirim()) 1f else 0.55f

        // While loading, the label is hidden behind the progress bar, so its text is left alone.
        if (!loading) {
            tvBtnKirim.text = when (statusSetoran) {
                "pending" -> "Menunggu verifikasi admin"
                "approved" -> "Setoran bulan ini sudah disetujui"
                else -> "Kirim Bukti Setoran"
            }
        }
    }

    // === File ================================================================================

    private fun onFilePicked(uri: Uri) {
        // The type comes from the content resolver, not the file name. A null type becomes empty
        // and is rejected.
        val mime = contentResolver.getType(uri).orEmpty()
        val isImage = mime.startsWith("image/")
        val isPdf = mime == "application/pdf"
        if (!isImage && !isPdf) {
            showError("Format file harus foto (JPG/PNG) atau PDF.")
            return
        }
        // The pick-time check relies on the provider's reported size, and ukuranFile returns 0
        // when that is unknown. bacaPdf therefore checks the real byte count again. Images have no
        // size limit because they are re-encoded.
        if (isPdf && ukuranFile(uri) > MAX_PDF_BYTES) {
            showError("Ukuran PDF maksimal 5 MB.")
            return
        }
        // A rejected file returns early, leaving any previously chosen file selected.
        buktiUri = uri
        buktiMime = mime
        tvError.visibility = View.GONE
        tampilkanPreview()
    }

    private fun tampilkanPreview() {
        val uri = buktiUri ?: return
        tvBtnPilih.text = "\uD83D\uDCCE  Ganti file"

        // Any type that does not start with image/, including an empty one, shows the PDF
        // placeholder.
        if (buktiMime.startsWith("image/")) {
            ivBukti.setImageURI(uri)
            ivBukti.visibility = View.VISIBLE
            layoutPlaceholder.visibility = View.GONE
        } else {
            ivBukti.visibility = View.GONE
            layoutPlaceholder.visibility = View.VISIBLE
            tvPlaceholderIcon.text = "\uD83D\uDCD5"
            tvPlaceholderTitle.text = "File PDF dipilih"
        }
        tvNamaFile.text = namaFile(uri)
        tvNamaFile.visibility = View.VISIBLE
    }

    /**
     * Falls back to a generic label when there is no cursor, no display-name column or no row.
     */
    private fun namaFile(uri: Uri): String {
        contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (idx >= 0 && c.moveToFirst()) return c.getString(idx)
        }
        return "Bukti setoran"
    }

    /**
     * Returns 0 when the size is unknown, which passes the limit check in onFilePicked.
     */
    private fun ukuranFile(uri: Uri): Long {
        contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.SIZE)
            if (idx >= 0 && c.moveToFirst() && !c.isNull(idx)) return c.getLong(idx)
        }
        return 0L
    }

    // === Kirim ================================================================================

    private fun kirim() {
        val uid = userId ?: run { showError("Sesi driver tidak ditemukan. Silakan masuk ulang."); return }
        // A tap while the status is pending or approved does nothing.
        if (!bolehKirim()) return
        val uri = buktiUri ?: run { showError("Pilih file bukti transfer dulu."); return }

        // The old message is cleared before the send starts, so only errors from this attempt
        // remain visible.
        tvError.visibility = View.GONE
        setLoading(true)

        val isPdf = buktiMime == "application/pdf"
        val catatan = etCatatan.text.toString().trim()
        // Note and period are read on the UI thread before the worker starts, since views must not
        // be touched from another thread.
        val periode = periodeKey

        // Reading, compressing and uploading all block, so they run on a plain thread. Every UI
        // change goes back through runOnUiThread, and each failure path calls setLoading(false).
        Thread {
            val bytes = try {
                if (isPdf) bacaPdf(uri) else compressToJpeg(uri)
            } catch (e: Exception) {
                Log.e(TAG, "Menyiapkan bukti setoran gagal", e)
                runOnUiThread {
                    setLoading(false)
                    // An IOException message is shown as it is, such as the 5 MB limit from
                    // bacaPdf. A blank message or any other exception gets the generic text.
                    showError((e as? IOException)?.message?.ifBlank { null }
                        ?: "File tidak bisa dibaca. Coba pilih file lain.")
                }
                return@Thread
            }
            val url = try {
                // The name argument is "setoran_" plus the period key, so every upload by the same
                // driver in the same month passes the same name.
                HostingUploader.upload(
                    uid,
                    "setoran_$periode",
                    bytes,
                    if (isPdf) "application/pdf" else "image/jpeg"
                )
            } catch (e: Exception) {
                runOnUiThread { gagal("Upload bukti setoran gagal", e) }
                return@Thread
            }
            // The database record is written only after a URL has been obtained.
            runOnUiThread { simpan(uid, url, catatan) }
        }.start()
    }

    private fun simpan(uid: String, url: String, catatan: String) {
        val now = System.currentTimeMillis()
        // Status is reset to pending and catatanAdmin to empty, so a resubmission after rejection
        // goes back to verification and drops the old reason.
        val data = hashMapOf<String, Any>(
            "driverId" to uid,
            "periode" to periodeKey,
            "periodeLabel" to periodeLabel,
            "nominal" to nominal,
            "buktiUrl" to url,
            "catatan" to catatan,
            "status" to "pending",
            "catatanAdmin" to "",
            "diajukanAt" to now
        )
        // updateChildren menimpa khusus record periode ini -> upload ulang saat ditolak.
        db.getReference(NODE_DRIVERS).child(uid).child(NODE_SETORAN).child(periodeKey)
            .updateChildren(data)
            .addOnSuccessListener {
                // The notification write is not awaited; the activity finishes right away.
                kirimNotifikasi(uid)
                toast("Bukti setoran terkirim. Menunggu verifikasi admin.")
                finish()
            }
            .addOnFailureListener { gagal("Simpan bukti setoran ke database gagal", it) }
    }

    private fun kirimNotifikasi(uid: String) {
        val notif = hashMapOf<String, Any>(
            "judul" to "Bukti setoran terkirim",
            "isi" to "Bukti setoran $periodeLabel sedang diperiksa admin.",
            "tipe" to "saldo",
            "createdAt" to System.currentTimeMillis(),
            "dibaca" to false
        )
        // push() creates a new child each time, so every submission adds its own notification.
        db.getReference(NODE_DRIVERS).child(uid).child("notifikasi").push().setValue(notif)
    }

    // === Helpers ==============================================================================

    private fun gagal(tahap: String, e: Exception? = null) {
        // Network exceptions are matched first. An IOException with a message shows that message.
        // A message containing Permission denied gets the database-rules hint. Anything else,
        // including a null exception, gets the generic text.
        Log.e(TAG, tahap, e)
        setLoading(false)
        val msg = when {
            e is UnknownHostException || e is ConnectException ||
                e is SocketTimeoutException ->
                "Tidak dapat terhubung ke server. Periksa koneksi internet lalu coba lagi."
            e is IOException && !e.message.isNullOrBlank() -> "Upload gagal: ${e.message}"
            e != null && e.message.orEmpty().contains("Permission denied", ignoreCase = true) ->
                "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."
            else -> "Upload gagal. Periksa koneksi lalu coba lagi."
        }
        showError(msg)
    }

    /** Baca file PDF mentah, maksimal 5 MB. */
    private fun bacaPdf(uri: Uri): ByteArray {
        // The whole file is read into memory before the size is compared.
        val bytes = contentResolver.openInputStream(uri)?.use { ins -> ins.readBytes() }
            ?: throw IOException("Gagal membaca file PDF")
        if (bytes.size > MAX_PDF_BYTES) throw IOException("Ukuran PDF maksimal 5 MB.")
        return bytes
    }

    private fun compressToJpeg(uri: Uri): ByteArray {
        // Dekode hanya ukuran gambar dulu, lalu pilih ukuran sample untuk efisiensi memori.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; if the
        // stream cannot be opened, both stay unset.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        var sample = 1
        val maxDim = maxOf(opts.outWidth, opts.outHeight)
        // Halving stops once the longer side is at most 2 × MAX_SIDE. A 4000 × 3000 photo gets
        // sample 2 and decodes at 2000 × 1500, while a 3000 px side keeps sample 1.
        while (maxDim / sample > MAX_SIDE * 2) sample *= 2

        val lagi = BitmapFactory.Options().apply { inSampleSize = sample }
        // The stream is opened again for each pass because the bounds pass consumed the first one.
        val original = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, lagi) }
            ?: throw IOException("Gagal membaca gambar")

        // Luruskan sesuai orientasi EXIF.
        val rotate = contentResolver.openInputStream(uri)?.use { input ->
            when (ExifInterface(input).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } ?: 0f

        val matrix = Matrix().apply {
            if (rotate != 0f) postRotate(rotate)
            val w = original.width
            val h = original.height
            // Scaling uses the decoded size: for 2000 × 1500, 1600 / 2000 = 0.8 gives 1600 × 1200.
            // Bitmaps already within MAX_SIDE are never enlarged.
            val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(w, h))
            if (scale < 1f) postScale(scale, scale)
        }
        // With no rotation and no scaling, the decoded bitmap is compressed directly.
        val scaled = if (matrix.isIdentity) original
        else Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)

        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        // The copy is recycled only if one was made, and the original afterwards, both after
        // compress has written the output.
        if (scaled !== original) scaled.recycle()
        original.recycle()
        return out.toByteArray()
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    /**
     * Every failure path must call this with false, as kirim's worker and gagal do; otherwise the
     * inputs stay disabled.
     */
    private fun setLoading(value: Boolean) {
        loading = value
        tvBtnKirim.visibility = if (value) View.INVISIBLE else View.VISIBLE
        progressKirim.visibility = if (value) View.VISIBLE else View.GONE
        perbaruiTombol()
    }

    /**
     * With the id-ID locale, 150000 becomes "Rp150.000": dot grouping, no space and no decimals.
     */
    private fun rp(nilai: Long): String = "Rp" + NumberFormat.getIntegerInstance(idFormat).format(nilai)

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    companion object {
        private const val TAG = "GoFunSetoran"
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        // A slash path, so getReference resolves the nested child setoran under pengaturan.
        private const val NODE_PENGATURAN = "pengaturan/setoran"
        private const val NODE_SETORAN = "setoran"
        private const val NODE_DRIVERS = "drivers"
        // Target longest side in pixels after compressToJpeg; sampling first aims at twice this,
        // then exact scaling finishes the reduction.
        private const val MAX_SIDE = 1600
        // Quality on the 0–100 scale passed to Bitmap.compress.
        private const val JPEG_QUALITY = 80
        // 5 × 1024 × 1024 = 5,242,880 bytes, checked both when a file is picked and before upload.
        private const val MAX_PDF_BYTES = 5L * 1024 * 1024 // 5 MB
        // Bundle keys shared by onSaveInstanceState and the restore in onCreate.
        private const val KEY_URI = "buktiUri"
        private const val KEY_MIME = "buktiMime"
        // Indexed directly by Calendar.MONTH, so the order must start with January.
        private val NAMA_BULAN = arrayOf(
            "Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"
        )
    }
}
