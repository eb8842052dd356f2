/*
 * Registers a new driver account: register() checks and normalizes the form, then queries the
 * drivers node by email. If there is no match, saveDriver writes a new record; on success, or for
 * a matching half-finished account, the record key goes to UploadKtpActivity and this screen
 * finishes. The isBusy flag is set only through setLoading. It blocks repeat taps and makes late
 * database callbacks return early once a timeout or error has reset the form. Each remote step is
 * wrapped in startTimeout and cancelTimeout on a main-looper Handler, so a stalled request ends
 * with an error message instead of a spinner that never stops.
 */
package com.sysalin.drivergofun

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.security.MessageDigest

/**
 * Pendaftaran akun driver baru.
 * Data disimpan ke node "drivers" di Firebase Realtime Database (password di-hash SHA-256),
 * lalu user diarahkan ke UploadKtpActivity.
 */
class RegisterActivity : AppCompatActivity() {

    /**
     * Uses the main looper so the timeout runnable can touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single pending timeout; startTimeout replaces it and cancelTimeout clears it, so
     * at most one is queued.
     */
    private var timeoutRunnable: Runnable? = null

    private lateinit var etNama: EditText
    private lateinit var etHp: EditText
    private lateinit var etEmail: EditText
    private lateinit var etPlat: EditText
    private lateinit var etPassword: EditText
    private lateinit var etKonfirmasi: EditText
    private lateinit var tvError: TextView
    private lateinit var btnRegister: FrameLayout
    private lateinit var tvBtnRegister: TextView
    private lateinit var progressRegister: ProgressBar

    /**
     * True while a request is in flight; callbacks check it and ignore any result that arrives
     * after the timeout has already reset the form.
     */
    private var isBusy = false

    companion object {
        private const val TAG = "GoFunRegister"
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"
        /**
         * Each remote step gets its own 15-second window: first the email check, then the write.
         */
        private const val TIMEOUT_MS = 15_000L
        /**
         * Intent extra key that carries the driver's record key to the next screen.
         */
        const val EXTRA_USER_ID = "userId"
    }

    /**
     * Created lazily, so the database instance is first obtained when register runs a query.
     */
    private val driversRef: DatabaseReference by lazy {
        FirebaseDatabase.getInstance(DB_URL).getReference(NODE_DRIVERS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_register)
        // Pads the root view by the system bar insets, because edge-to-edge drawing would
        // otherwise put content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        etNama = findViewById(R.id.etNama)
        etHp = findViewById(R.id.etHp)
        etEmail = findViewById(R.id.etEmail)
        etPlat = findViewById(R.id.etPlat)
        etPassword = findViewById(R.id.etPassword)
        etKonfirmasi = findViewById(R.id.etKonfirmasi)
        tvError = findViewById(R.id.tvError)
        btnRegister = findViewById(R.id.btnRegister)
        tvBtnRegister = findViewById(R.id.tvBtnRegister)
        progressRegister = findViewById(R.id.progressRegister)

        // The back link and the sign-in link both just finish this activity, returning to the
        // screen beneath it.
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvMasuk).setOnClickListener { finish() }

        setupToggle(etPassword, findViewById(R.id.tvTogglePassword))
        setupToggle(etKonfirmasi, findViewById(R.id.tvToggleKonfirmasi))

        btnRegister.setOnClickListener { register() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending timeout so it cannot call setLoading or showError after the activity
        // is destroyed.
        cancelTimeout()
    }

    private fun register() {
        // Ignores taps while a check or write is running, on top of the button being disabled.
        if (isBusy) return

        val nama = etNama.text.toString().trim()
        // Spaces are stripped before validation, so "0812 3456 7890" becomes "081234567890" and
        // can match the phone pattern.
        val hp = etHp.text.toString().replace(" ", "").trim()
        // Lowercasing makes the exact-match email query find an account whatever letter case was
        // typed.
        val email = etEmail.text.toString().trim().lowercase()
        val plat = etPlat.text.toString().trim().uppercase()
        val pass = etPassword.text.toString()
        val konfirmasi = etKonfirmasi.text.toString()

        // The first failing rule wins, and the empty-field check comes first. Passwords are not
        // trimmed.
        val error = when {
            nama.isEmpty() || hp.isEmpty() || email.isEmpty() ||
                    plat.isEmpty() || pass.isEmpty() -> "Semua data wajib diisi."
            // Requires a prefix of +62, 62 or 0, then 8, then 8 to 12 digits. "081234567890"
            // passes as 0, 8 and ten digits; "0712345678" fails.
            !hp.matches(Regex("^(\\+62|62|0)8[0-9]{8,12}$")) -> "Format No. HP tidak valid."
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Format email tidak valid."
            pass.length < 6 -> "Password minimal 6 karakter."
            pass != konfirmasi -> "Konfirmasi password tidak sama."
            else -> null
        }
        if (error != null) {
            showError(error)
            return
        }

        tvError.visibility = View.GONE
        setLoading(true)
        // Started after setLoading(true), because the runnable only acts while isBusy is true.
        startTimeout()

        // Cek email sudah terdaftar
        driversRef.orderByChild("email").equalTo(email)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // If the timeout has already fired, isBusy is false and this late answer is
                    // dropped, so nothing is written or opened after the user has seen an error.
                    if (!isBusy) return
                    cancelTimeout()
                    if (snapshot.exists()) {
                        // Email sudah ada. Kalau akun ini masih setengah jadi (password sama,
                        // tapi SKCK belum diunggah), lanjutkan ke langkah berikutnya.
                        val existing = snapshot.children.firstOrNull()
                        // Only the first matching child is examined, even if several records share
                        // the email.
                        val storedHash = existing?.child("password")
                            ?.getValue(String::class.java).orEmpty()
                        val hasSkck = existing?.child("skckUrl")
                            ?.getValue(String::class.java).orEmpty().isNotEmpty()
                        val existingId = existing?.key.orEmpty()

                        // Resumes only when the key exists, the stored hash equals the digest of
                        // the entered password, and no SKCK URL is saved. Any other case is
                        // reported as an already registered email.
                        if (existingId.isNotEmpty() &&
                            storedHash.equals(sha256(pass), ignoreCase = true) &&
                            !hasSkck
                        ) {
                            keUploadKtp(existingId)
                        } else {
                            setLoading(false)
                            showError("Email sudah terdaftar. Silakan masuk.")
                        }
                    } else {
                        // Loading stays on through the write, and saveDriver starts its own
                        // timeout.
                        saveDriver(nama, hp, email, plat, pass)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    if (!isBusy) return
                    cancelTimeout()
                    Log.e(TAG, "Cek email gagal: ${error.code} ${error.message}", error.toException())
                    setLoading(false)
                    showError(pesanError(error))
                }
            })
    }

    private fun saveDriver(nama: String, hp: String, email: String, plat: String, pass: String) {
        // push() creates a new unique child key locally. The same key is stored as userId and
        // passed to the next screen.
        val key = driversRef.push().key
        if (key == null) {
            setLoading(false)
            showError("Gagal membuat akun. Coba lagi.")
            return
        }

        val data = hashMapOf<String, Any?>(
            "userId" to key,
            "name" to nama,
            "email" to email,
            "noHp" to hp,
            "password" to sha256(pass),
            "fotoProfil" to "",
            "saldo" to 0L,
            "latitude" to 0.0,
            "longitude" to 0.0,
            "createdAt" to System.currentTimeMillis(),
            "platNomor" to plat,
            "status" to "MENUNGGU_VERIFIKASI",
            "online" to false,
            "ktpUrl" to "",
            "selfieUrl" to "",
            "skckUrl" to "",
            "stnkUrl" to ""
        )

        // A fresh timeout is needed because onDataChange cancelled the one from the email check.
        startTimeout()
        driversRef.child(key).setValue(data)
            .addOnSuccessListener {
                cancelTimeout()
                // Loading is not turned off here, since keUploadKtp finishes the activity.
                keUploadKtp(key)
            }
            .addOnFailureListener { e ->
                cancelTimeout()
                Log.e(TAG, "Simpan driver gagal", e)
                setLoading(false)
                // This listener receives a plain exception rather than a DatabaseError code, so a
                // permission failure is recognised by its message text.
                val msg = if (e.message?.contains("Permission denied", ignoreCase = true) == true) {
                    "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."
                } else {
                    "Pendaftaran gagal. Periksa koneksi lalu coba lagi."
                }
                showError(msg)
            }
    }

    private fun keUploadKtp(userId: String) {
        // Skips navigation if the activity is already closing, for example when the user left
        // while the request was running.
        if (isFinishing || isDestroyed) return
        val intent = Intent(this, UploadKtpActivity::class.java)
            .putExtra(EXTRA_USER_ID, userId)
        startActivity(intent)
        finish()
    }

    /**
     * Three connectivity codes share one message. Any other code is shown by its number.
     */
    private fun pesanError(error: DatabaseError): String = when (error.code) {
        DatabaseError.PERMISSION_DENIED ->
            "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."
        DatabaseError.NETWORK_ERROR, DatabaseError.DISCONNECTED, DatabaseError.UNAVAILABLE ->
            "Tidak ada koneksi internet. Periksa koneksi lalu coba lagi."
        else -> "Gagal terhubung ke server (kode ${error.code}). Coba lagi."
    }

    private fun startTimeout() {
        // Clears an earlier timeout first, so restarting never leaves two runnables queued.
        cancelTimeout()
        timeoutRunnable = Runnable {
            // Acts only while a request is still marked busy.
            if (isBusy) {
                Log.e(TAG, "Timeout: tidak ada respon dari server dalam ${TIMEOUT_MS / 1000} detik")
                setLoading(false)
                showError("Server tidak merespon. Periksa koneksi internet lalu coba lagi.")
            }
        }
        handler.postDelayed(timeoutRunnable!!, TIMEOUT_MS)
    }

    private fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    private fun sha256(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Each byte is formatted as two lowercase hex digits, giving 64 characters; a byte of -1
        // becomes "ff".
        return digest.digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        // isBusy is changed only here, which keeps the flag in step with the visible loading
        // state.
        isBusy = loading
        // INVISIBLE keeps the label's space, so the button keeps its size while the spinner shows.
        tvBtnRegister.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressRegister.visibility = if (loading) View.VISIBLE else View.GONE
        btnRegister.isEnabled = !loading
    }

    private fun setupToggle(et: EditText, toggle: TextView) {
        toggle.setOnClickListener {
            // The toggle's state is read from the field's current transformation rather than kept
            // in a separate flag.
            val hidden = et.transformationMethod is PasswordTransformationMethod
            et.transformationMethod = if (hidden) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            toggle.text = if (hidden) "Sembunyi" else "Lihat"
            // Puts the cursor back at the end of the text after the transformation is swapped.
            et.setSelection(et.text.length)
        }
    }
}
