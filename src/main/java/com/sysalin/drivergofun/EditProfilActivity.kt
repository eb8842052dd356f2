/*
 * Lets the driver edit their name and phone number in the Realtime Database record at
 * drivers/<driverId>. The id comes from the intent, or failing that from the saved preferences; a
 * blank id closes the screen before anything else runs. driverRef is set once in onCreate, before
 * muatData and the save listener use it. Loading fills empty inputs and shows email and plate as
 * read-only text. Saving validates the input, writes the name under both "name" and "nama" along
 * with noHp and updatedAt, and closes the screen on success.
 */
package com.sysalin.drivergofun

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import kotlin.math.max

class EditProfilActivity : AppCompatActivity() {

    private lateinit var etNama      : EditText
    private lateinit var etNoHp      : EditText
    private lateinit var tvEmailRO   : TextView
    private lateinit var tvPlatRO    : TextView
    private lateinit var tvError     : TextView
    private lateinit var btnSimpan   : FrameLayout
    private lateinit var tvBtnSimpan : TextView
    private lateinit var progressSimpan: ProgressBar

    // driverId dari Intent, fallback SharedPreferences
    private var driverId: String = ""

    /**
     * Stays null only if onCreate returned early, in which case the ?. calls below do nothing.
     */
    private var driverRef: DatabaseReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_edit_profil)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                max(systemBars.bottom, ime.bottom)
            )
            insets
        }

        etNama          = findViewById(R.id.etNama)
        etNoHp          = findViewById(R.id.etNoHp)
        tvEmailRO       = findViewById(R.id.tvEmailRO)
        tvPlatRO        = findViewById(R.id.tvPlatRO)
        tvError         = findViewById(R.id.tvError)
        btnSimpan       = findViewById(R.id.btnSimpan)
        tvBtnSimpan     = findViewById(R.id.tvBtnSimpan)
        progressSimpan  = findViewById(R.id.progressSimpan)

        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }

        // Resolve driverId: Intent dulu, fallback SharedPreferences
        driverId = resolveDriverId()

        if (driverId.isBlank()) {
            toast("Data driver tidak ditemukan")
            finish()
            // The return stops onCreate from building driverRef and wiring listeners after
            // finish().
            return
        }

        // Inisialisasi driverRef sekali
        driverRef = FirebaseDatabase
            .getInstance(DB_URL)
            .getReference(NODE_DRIVERS)
            .child(driverId)

        muatData()

        btnSimpan.setOnClickListener { simpan() }
    }

    private fun resolveDriverId(): String {
        // Prioritas 1: dari Intent
        val fromIntent = intent.getStringExtra("userId")
        // A blank extra is treated as missing and falls through to preferences.
        if (!fromIntent.isNullOrBlank()) return fromIntent

        // Prioritas 2: dari SharedPreferences yang sudah disimpan sebelumnya
        val prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE)
        // When both sources are empty, this returns "", which makes onCreate finish.
        return prefs.getString("driverId", null) ?: ""
    }

    private fun muatData() {
        driverRef?.get()
            ?.addOnSuccessListener { s ->
                if (!s.exists()) return@addOnSuccessListener

                // Field nama: coba "nama" dulu, fallback ke "name"
                val nama: String =
                    s.child("nama").value?.toString()
                        ?.takeIf { it.isNotBlank() }
                        ?: s.child("name").value?.toString()
                        ?: ""

                val noHp: String = s.child("noHp").value?.toString() ?: ""

                // Hanya isi kalau field masih kosong
                if (etNama.text.isNullOrBlank()) etNama.setText(nama)
                if (etNoHp.text.isNullOrBlank()) etNoHp.setText(noHp)

                // Email tampil sebagai teks statis
                tvEmailRO.text = s.child("email").value?.toString()?.takeIf { it.isNotBlank() } ?: "-"

                // Plat nomor tampil sebagai teks statis
                tvPlatRO.text = s.child("platNomor").value?.toString()?.takeIf { it.isNotBlank() } ?: "-"
            }
            ?.addOnFailureListener {
                showError("Gagal memuat data. Periksa koneksi lalu coba lagi.")
            }
    }

    private fun simpan() {
        val nama = etNama.text.toString().trim()
        // Spaces and dashes are stripped before validation; for example, "0812-3456 7890" becomes
        // "081234567890", which has 12 digits and passes.
        val noHp = etNoHp.text.toString().trim().replace(" ", "").replace("-", "")

        // Validasi input
        if (nama.length < 3) {
            showError("Nama minimal 3 karakter.")
            return
        }
        if (!noHp.matches(REGEX_HP)) {
            showError("Nomor HP tidak valid. Contoh: 081234567890")
            return
        }

        tvError.visibility = View.GONE
        // This disables the button, so repeated taps cannot send another update while one is
        // pending.
        setLoading(true)

        // Simpan ke kedua field nama ("name" dan "nama")
        val updates = hashMapOf<String, Any>(
            "name"      to nama,
            "nama"      to nama,
            "noHp"      to noHp,
            "updatedAt" to System.currentTimeMillis()
        )

        // updateChildren changes only these four keys and leaves email, platNomor and the other
        // fields as they were.
        driverRef?.updateChildren(updates)
            ?.addOnSuccessListener {
                toast("Profil berhasil diperbarui")
                // Loading is not reset here because the activity is closing.
                finish()
            }
            ?.addOnFailureListener { e ->
                setLoading(false)
                // Jika denied, kemungkinan Rules RTDB belum diatur
                val msg = if (e.message?.contains("Permission denied", ignoreCase = true) == true)
                    "Akses database ditolak. Periksa Rules Realtime Database."
                else
                    "Gagal menyimpan. Periksa koneksi lalu coba lagi."
                showError(msg)
            }
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the label's space, so the button keeps its size while the spinner shows.
        tvBtnSimpan.visibility   = if (loading) View.INVISIBLE else View.VISIBLE
        progressSimpan.visibility= if (loading) View.VISIBLE   else View.GONE
        btnSimpan.isEnabled      = !loading
    }

    private fun toast(msg: String) =
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    companion object {
        private const val DB_URL       = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"

        // Allows an optional leading plus and then 9 to 15 digits only; for example,
        // "+6281234567890" (13 digits) passes and "08123" fails.
        private val REGEX_HP = Regex("^\\+?[0-9]{9,15}$")
    }
}
