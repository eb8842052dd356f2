/*
 * Runs the driver login screen. It checks the typed email and password, finds the driver record by
 * email in the Realtime Database, compares a SHA-256 hex digest of the password with the stored
 * value, and saves the record key in shared preferences as the session. After a match, and again
 * whenever the screen starts with a saved key, checkDriverAccess reads that record once and, based
 * on its status, opens the dashboard, opens the waiting page or shows an error here. Every
 * database read goes through readOnce, which pairs a single-value listener with a main-thread
 * timeout. The flags isLoading, isCheckingSession and isNavigating block entry points so that taps
 * and restarts do not start overlapping work.
 */
package com.sysalin.drivergofun

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

import java.security.MessageDigest
import java.util.Locale

class MainActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "GoFunLogin"

        // URL Firebase Realtime Database.
        private const val DB_URL =
            "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"

        private const val NODE_DRIVERS = "drivers"

        /**
         * These two are public, unlike the other constants, so other classes can reach them. The
         * saved KEY_UID value is the driver record key, and onStart treats its presence as a live
         * session.
         */
        const val PREF_SESSION = "driver_prefs"
        const val KEY_UID = "driverId"

        /**
         * After 15 seconds without a reply, readOnce reports a failure. The log message prints
         * 15_000 / 1000 = 15 seconds.
         */
        private const val TIMEOUT_MS = 15_000L
    }

    private lateinit var etEmail: EditText
    private lateinit var etPassword: EditText

    private lateinit var tvTogglePassword: TextView
    private lateinit var tvLupaPassword: TextView

    private lateinit var btnLogin: FrameLayout
    private lateinit var tvBtnLogin: TextView
    private lateinit var progressLogin: ProgressBar

    private lateinit var tvError: TextView

    private lateinit var btnRegister: FrameLayout
    private lateinit var tvBtnRegister: TextView
    private lateinit var tvDaftar: TextView

    private var passwordVisible = false
    /**
     * setLoading keeps isLoading in step with the locked UI. isCheckingSession is true from the
     * start of checkDriverAccess until its read returns. isNavigating is only ever set to true,
     * just before this activity finishes.
     */
    private var isLoading = false
    private var isCheckingSession = false
    private var isNavigating = false

    /**
     * Lazy, so the database instance is created on first use. Passing the URL to getInstance
     * selects that database instead of the default one.
     */
    private val driversRef: DatabaseReference by lazy {
        FirebaseDatabase.getInstance(DB_URL).getReference(NODE_DRIVERS)
    }

    private val prefs by lazy {
        getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE)
    }

    /**
     * Timeout runnables posted here run on the UI thread, the same thread that runs Firebase
     * listener callbacks, so the done flag in readOnce is touched from one thread only.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        bindViews()
        setupListeners()
        setupPasswordField()
        setupLoginButton()
    }

    /**
     * onStart also runs right after onCreate, so a driver with a saved key is routed without
     * typing. fromLogin = false keeps read errors silent and leaves the saved key in place.
     */
    override fun onStart() {
        super.onStart()

        // Jika layar login dibuka lagi padahal driver masih punya sesi, cek ulang.
        val savedUid = prefs.getString(KEY_UID, null)

        if (!savedUid.isNullOrEmpty() && !isNavigating && !isCheckingSession) {
            checkDriverAccess(savedUid, fromLogin = false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending timeout so it cannot fire after destruction. The database listener is
        // not removed, so callbacks check isFinishing and isDestroyed themselves.
        handler.removeCallbacksAndMessages(null)
    }

    private fun bindViews() {
        etEmail = findViewById(R.id.etEmail)
        etPassword = findViewById(R.id.etPassword)

        tvTogglePassword = findViewById(R.id.tvTogglePassword)
        tvLupaPassword = findViewById(R.id.tvLupaPassword)

        btnLogin = findViewById(R.id.btnLogin)
        tvBtnLogin = findViewById(R.id.tvBtnLogin)
        progressLogin = findViewById(R.id.progressLogin)

        tvError = findViewById(R.id.tvError)

        btnRegister = findViewById(R.id.btnRegister)
        tvBtnRegister = findViewById(R.id.tvBtnRegister)
        tvDaftar = findViewById(R.id.tvDaftar)
    }

    private fun setupListeners() {
        btnLogin.setOnClickListener {
            loginDriver()
        }

        tvTogglePassword.setOnClickListener {
            togglePasswordVisibility()
        }

        tvLupaPassword.setOnClickListener {
            forgotPassword()
        }

        btnRegister.setOnClickListener {
            openRegisterPage()
        }

        tvDaftar.setOnClickListener {
            openRegisterPage()
        }

        // Returns true, and so consumes the event, only when it starts a login. Enter is matched
        // only on ACTION_UP, so one hardware key press triggers one login instead of two.
        etPassword.setOnEditorActionListener { _, actionId, event ->
            val shouldLogin =
                actionId == EditorInfo.IME_ACTION_DONE ||
                    (
                        event != null &&
                            event.keyCode == KeyEvent.KEYCODE_ENTER &&
                            event.action == KeyEvent.ACTION_UP
                        )

            if (shouldLogin) {
                loginDriver()
            }

            shouldLogin
        }

        // Focusing either field hides the previous error banner.
        etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hideError()
        }

        etPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hideError()
        }
    }

    private fun setupPasswordField() {
        etPassword.inputType =
            InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD

        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Changing inputType can move the cursor and switch the font, so the cursor position is saved
     * first and restored afterwards. The typeface is set back to DEFAULT so both modes look the
     * same. coerceIn clamps the position to the text length: a cursor at 5 in an 8-character
     * password stays at 5.
     */
    private fun togglePasswordVisibility() {
        val cursorPosition = etPassword.selectionStart
        passwordVisible = !passwordVisible

        if (passwordVisible) {
            etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            tvTogglePassword.text = "Sembunyi"
        } else {
            etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD

            tvTogglePassword.text = "Lihat"
        }

        etPassword.typeface = Typeface.DEFAULT

        val safePosition = cursorPosition.coerceIn(0, etPassword.text?.length ?: 0)
        etPassword.setSelection(safePosition)
    }

    /**
     * Baca SEKALI (bukan listener berlangganan) + timeout, supaya tombol progress
     * PASTI berhenti dan tidak pernah nyangkut walau koneksi/server lambat.
     */
    private fun readOnce(
        query: Query,
        onDone: (DataSnapshot?, String?) -> Unit
    ) {
        // Whichever of the timeout, onDataChange or onCancelled arrives first sets done and calls
        // onDone. Any later arrival returns, so onDone runs once. For example, a reply at 16 s is
        // dropped because the timeout message was already delivered at 15 s.
        var done = false

        val timeoutRunnable = Runnable {
            if (!done) {
                done = true
                Log.e(TAG, "Timeout: tidak ada respon dari server dalam ${TIMEOUT_MS / 1000} detik")
                onDone(
                    null,
                    "Server tidak merespon. Periksa koneksi internet lalu coba lagi."
                )
            }
        }

        handler.postDelayed(timeoutRunnable, TIMEOUT_MS)

        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (done) return
                done = true
                handler.removeCallbacks(timeoutRunnable)
                onDone(snapshot, null)
            }

            override fun onCancelled(error: DatabaseError) {
                if (done) return
                done = true
                handler.removeCallbacks(timeoutRunnable)

                Log.e(TAG, "Database error: ${error.code} ${error.message}", error.toException())

                onDone(null, pesanError(error))
            }
        })
    }

    /**
     * Turns a Firebase error code into a user message. Permission errors and network-type codes
     * get specific texts, and every other code is shown with its number.
     */
    private fun pesanError(error: DatabaseError): String {
        return when (error.code) {
            DatabaseError.PERMISSION_DENIED ->
                "Akses database ditolak. Periksa Rules Realtime Database (sudah di-Publish?)."

            DatabaseError.DISCONNECTED,
            DatabaseError.NETWORK_ERROR,
            DatabaseError.UNAVAILABLE ->
                "Tidak ada koneksi internet. Periksa koneksi lalu coba lagi."

            else ->
                "Gagal terhubung ke server (kode ${error.code}). Coba lagi."
        }
    }

    private fun loginDriver() {
        if (isLoading || isCheckingSession || isNavigating) {
            return
        }

        val email = etEmail.text.toString().trim().lowercase(Locale.ROOT)
        val password = etPassword.text.toString()

        if (email.isEmpty()) {
            etEmail.error = "Email wajib diisi"
            etEmail.requestFocus()
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.error = "Format email tidak valid"
            etEmail.requestFocus()
            return
        }

        if (password.isEmpty()) {
            etPassword.error = "Password wajib diisi"
            etPassword.requestFocus()
            return
        }

        hideKeyboard()
        hideError()
        // Fields are checked in order, and the first failing one gets the error and focus before
        // any network call. From here the UI stays locked until a failure below or the end of
        // checkDriverAccess.
        setLoading(true)

        // Cari driver berdasarkan email, lalu bandingkan hash password di aplikasi.
        val query = driversRef.orderByChild("email").equalTo(email)

        // Each failure path unlocks the UI before showing its message. An unknown email and a
        // wrong password show the same text.
        readOnce(query) { snapshot, err ->
            if (isFinishing || isDestroyed) return@readOnce

            if (err != null || snapshot == null) {
                setLoading(false)
                showError(err ?: "Tidak dapat terhubung ke server.")
                return@readOnce
            }

            // Only the first child returned is checked, even if several records share the same
            // email.
            val driverSnap = snapshot.children.firstOrNull()

            if (driverSnap == null) {
                setLoading(false)
                showError("Email atau password salah.")
                return@readOnce
            }

            // A missing password child becomes an empty string, which can never equal a
            // 64-character digest. ignoreCase lets a digest stored in uppercase hex still match.
            val storedHash = driverSnap.child("password").value?.toString() ?: ""

            if (!storedHash.equals(sha256(password), ignoreCase = true)) {
                setLoading(false)
                showError("Email atau password salah.")
                return@readOnce
            }

            val uid = driverSnap.key.orEmpty()

            if (uid.isEmpty()) {
                setLoading(false)
                showError("Data driver tidak valid.")
                return@readOnce
            }

            // The key is saved before the access check. Statuses that deny access remove it again,
            // while a failed read keeps it, so the next onStart retries the check.
            prefs.edit().putString(KEY_UID, uid).apply()

            checkDriverAccess(uid = uid, fromLogin = true)
        }
    }

    /**
     * Cek akses driver berdasarkan statusVerifikasi (atau status):
     *
     * - verified / approved / disetujui / diterima / terverifikasi / aktif / active
     *     -> dashboard
     * - menunggu / pending / belum diverifikasi / ditolak dsb.
     *     -> halaman menunggu verifikasi bila SKCK sudah diunggah,
     *        selain itu pesan pendaftaran belum lengkap
     * - suspended / dinonaktifkan / nonaktif
     *     -> login + pesan nonaktif
     */
    private fun checkDriverAccess(
        uid: String,
        fromLogin: Boolean
    ) {
        // Sets isCheckingSession before the read, and the callback clears it first, even when the
        // activity is already finishing. fromLogin only decides whether the loading state is shown
        // and whether read errors are displayed.
        if (isNavigating) return

        isCheckingSession = true

        if (fromLogin) {
            setLoading(true)
        }

        val driverRef = driversRef.child(uid)

        readOnce(driverRef) { snapshot, err ->
            isCheckingSession = false

            if (isFinishing || isDestroyed) return@readOnce

            setLoading(false)

            if (isNavigating) return@readOnce

            // In a background check a failed read is silent and the session stays, so the driver
            // can still log in by hand.
            if (err != null || snapshot == null) {
                if (fromLogin) {
                    showError(err ?: "Tidak dapat memeriksa data driver.")
                }
                return@readOnce
            }

            // A saved key whose record no longer exists is removed from preferences.
            if (!snapshot.exists()) {
                clearSession()

                showError(
                    "Data driver tidak ditemukan. Silakan daftar sebagai driver terlebih dahulu."
                )
                return@readOnce
            }

            val statusVerifikasi =
                snapshot.child("statusVerifikasi")
                    .value
                    ?.toString()
                    ?.trim()
                    ?.lowercase(Locale.ROOT)
                    .orEmpty()

            val statusBiasa =
                snapshot.child("status")
                    .value
                    ?.toString()
                    ?.trim()
                    ?.lowercase(Locale.ROOT)
                    .orEmpty()

            // statusVerifikasi wins whenever it is non-empty. For example, an empty
            // statusVerifikasi with status " Active " gives "active", which opens the dashboard.
            val status =
                if (statusVerifikasi.isNotEmpty()) {
                    statusVerifikasi
                } else {
                    statusBiasa
                }

            // Uses name, or nama if name is absent, trimmed. The result is an empty string when
            // neither child exists.
            val nama =
                (
                    snapshot.child("name")
                        .value
                        ?.toString()
                        ?: snapshot.child("nama")
                            .value
                            ?.toString()
                    )
                    ?.trim()
                    .orEmpty()

            val statusBolehLanjut =
                status in setOf(
                    "verified",
                    "approved",
                    "disetujui",
                    "diterima",
                    "terverifikasi",
                    "aktif",
                    "active"
                )

            if (statusBolehLanjut) {
                openDashboard(uid = uid, nama = nama)
                return@readOnce
            }

            // Pendaftaran dianggap sudah diajukan bila SKCK sudah diunggah.
            val sudahDiajukan =
                !snapshot.child("skckUrl").value?.toString().isNullOrBlank()

            val statusNonaktif =
                status in setOf(
                    "suspended",
                    "dinonaktifkan",
                    "nonaktif"
                )

            if (statusNonaktif) {
                clearSession()

                showError(
                    "Akun driver sedang dinonaktifkan."
                )
                return@readOnce
            }

            // Statuses such as "rejected" and "ditolak" are in this set, so such a driver with an
            // uploaded skckUrl is sent to the waiting page. Any status outside all three sets,
            // including an empty one, clears the session and shows the not-approved message.
            val statusMenunggu =
                status in setOf(
                    "menunggu_verifikasi",
                    "belum_diverifikasi",
                    "pending",
                    "rejected",
                    "ditolak",
                    "menunggu",
                    "belum diverifikasi"
                )

            if (!statusMenunggu) {
                clearSession()

                showError(
                    "Status akun belum disetujui. Silakan hubungi admin GoFun."
                )
                return@readOnce
            }

            if (sudahDiajukan) {
                openMenunggu(uid)
                return@readOnce
            }

            clearSession()

            showError(
                "Pendaftaran belum lengkap. Silakan daftar ulang atau hubungi admin GoFun."
            )
        }
    }

    /**
     * isNavigating is never reset because finish() ends this activity. Finishing also removes the
     * login screen from the back stack. The same key is passed under four extra names.
     */
    private fun openDashboard(
        uid: String,
        nama: String
    ) {
        if (isNavigating) return

        isNavigating = true

        val intent = Intent(this, DashboardActivity::class.java).apply {
            putExtra("userId", uid)
            putExtra("driverId", uid)
            putExtra("uid", uid)
            putExtra("driverUid", uid)
            putExtra("nama", nama)
        }

        startActivity(intent)
        finish()
    }

    /**
     * Same single-navigation guard as openDashboard; only the userId extra is passed.
     */
    private fun openMenunggu(uid: String) {
        if (isNavigating) return

        isNavigating = true

        val intent = Intent(this, MenungguVerifikasiActivity::class.java).apply {
            putExtra("userId", uid)
        }

        startActivity(intent)
        finish()
    }

    /**
     * Only shows a toast, and does nothing while a login is loading.
     */
    private fun forgotPassword() {
        if (isLoading) return

        Toast.makeText(
            this,
            "Untuk reset password, silakan hubungi admin GoFun.",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Any exception thrown by startActivity is caught and shown as a toast instead of crashing the
     * screen.
     */
    private fun openRegisterPage() {
        if (isLoading || isNavigating) return

        try {
            startActivity(Intent(this, RegisterActivity::class.java))
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Halaman pendaftaran driver belum tersedia.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Puts the button in its idle state at creation: spinner hidden, label shown, button enabled.
     */
    private fun setupLoginButton() {
        progressLogin.visibility = View.GONE
        tvBtnLogin.visibility = View.VISIBLE
        btnLogin.isEnabled = true
    }

    /**
     * Locks or unlocks every input and link together. The label is made INVISIBLE rather than
     * GONE, so it keeps its layout space while the spinner shows.
     */
    private fun setLoading(loading: Boolean) {
        isLoading = loading

        progressLogin.visibility =
            if (loading) View.VISIBLE else View.GONE

        tvBtnLogin.visibility =
            if (loading) View.INVISIBLE else View.VISIBLE

        btnLogin.isEnabled = !loading

        btnRegister.isEnabled = !loading
        tvBtnRegister.isEnabled = !loading
        tvDaftar.isEnabled = !loading

        tvLupaPassword.isEnabled = !loading
        tvTogglePassword.isEnabled = !loading

        etEmail.isEnabled = !loading
        etPassword.isEnabled = !loading

        btnLogin.alpha = if (loading) 0.75f else 1f
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    private fun hideError() {
        tvError.visibility = View.GONE
    }

    /**
     * Removing KEY_UID makes the next onStart skip the session check. apply() writes in the
     * background.
     */
    private fun clearSession() {
        prefs.edit().remove(KEY_UID).apply()
    }

    /**
     * Produces a 64-character lowercase hex string. Each byte is formatted as two digits,
     * unsigned: 0x0a becomes "0a" and -1 becomes "ff".
     */
    private fun sha256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray(Charsets.UTF_8))

        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Uses the password field's window token. The flag 0 asks for no special hide behaviour.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etPassword.windowToken, 0)
    }
}
