/*
 * Shows a driver's profile, read live from the Realtime Database, and lets the driver log out. The
 * driver id comes from the launching intent, or else from saved preferences, and onCreate closes
 * the screen when neither gives one. onStart attaches a listener on drivers/<id> that refills
 * every view through tampilkan on each change, and onStop detaches it, so the two must stay paired
 * across start/stop cycles. Logout first queries the driver's orders and clears the session only
 * when none is in an active status.
 */
package com.sysalin.drivergofun

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfilActivity : AppCompatActivity() {

    private lateinit var tvAvatar           : TextView
    private lateinit var tvNama             : TextView
    private lateinit var tvStatusVerif      : TextView
    private lateinit var tvInfoNama         : TextView
    private lateinit var tvInfoEmail        : TextView
    private lateinit var tvInfoHp           : TextView
    private lateinit var tvInfoPlat         : TextView
    private lateinit var tvInfoBergabung    : TextView
    private lateinit var btnLogout          : FrameLayout

    companion object {
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"
        /**
         * Order statuses that count as still in progress; while any of this driver's orders has
         * one, logout is refused.
         */
        private val ST_AKTIF = setOf("DRIVER_DITERIMA", "DRIVER_TIBA", "DALAM_PERJALANAN", "TIBA_TUJUAN")
        /**
         * Values are compared after trimming and upper-casing, so every entry in these sets must
         * be upper case.
         */
        private val STATUS_VERIFIED = setOf("TERVERIFIKASI", "VERIFIED", "APPROVED", "DISETUJUI", "DITERIMA", "AKTIF", "ACTIVE")
        private val STATUS_REJECTED = setOf("DITOLAK", "REJECTED", "DECLINED")
    }

    private val db by lazy { FirebaseDatabase.getInstance(DB_URL) }

    /**
     * Empty means no driver could be resolved, and both onCreate and onStart check for that.
     */
    private var driverId: String = ""
    /**
     * Kept together with driverListener so onStop removes exactly the listener that onStart added.
     */
    private var driverRef: DatabaseReference? = null
    private var driverListener: ValueEventListener? = null

    private val fmtTanggal = SimpleDateFormat("d MMMM yyyy", Locale("id", "ID"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_profil)

        // Edge-to-edge lets content draw under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(sb.left, sb.top, sb.right, sb.bottom)
            insets
        }

        tvAvatar        = findViewById(R.id.tvAvatar)
        tvNama          = findViewById(R.id.tvNama)
        tvStatusVerif   = findViewById(R.id.tvStatusVerif)
        tvInfoNama      = findViewById(R.id.tvInfoNama)
        tvInfoEmail     = findViewById(R.id.tvInfoEmail)
        tvInfoHp        = findViewById(R.id.tvInfoHp)
        tvInfoPlat      = findViewById(R.id.tvInfoPlat)
        tvInfoBergabung = findViewById(R.id.tvInfoBergabung)
        btnLogout       = findViewById(R.id.btnLogout)

        driverId = resolveDriverId()
        // Blank covers both a missing intent extra and an empty stored value.
        if (driverId.isBlank()) {
            toast("Data driver tidak ditemukan")
            finish()
            return
        }

        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnEditProfil).setOnClickListener {
            // The editor gets the id under "userId", the same key resolveDriverId reads first.
            startActivity(Intent(this, EditProfilActivity::class.java).putExtra("userId", driverId))
        }
        btnLogout.setOnClickListener { konfirmasiLogout() }
    }

    override fun onStart() {
        super.onStart()
        if (driverId.isBlank()) return

        // A fresh listener is attached on every start, which is why onStop must always remove the
        // previous one.
        val ref = db.getReference(NODE_DRIVERS).child(driverId)
        val listener = object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) {
                if (!s.exists()) return
                tampilkan(s)
            }

            override fun onCancelled(error: DatabaseError) {
                toast("Gagal memuat profil: ${error.message}")
            }
        }
        ref.addValueEventListener(listener)
        driverRef = ref
        driverListener = listener
    }

    override fun onStop() {
        // Removing it here stops updates while the screen is hidden, and nulling the field makes a
        // repeated onStop do nothing.
        driverListener?.let { driverRef?.removeEventListener(it) }
        driverListener = null
        super.onStop()
    }

    private fun resolveDriverId(): String {
        val intentId = intent.getStringExtra("userId")
        // A non-blank intent extra wins; a blank one falls through to preferences.
        if (!intentId.isNullOrBlank()) return intentId

        // Gives "" when nothing is stored, which onCreate treats as no driver.
        return getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
            .getString("driverId", null)
            .orEmpty()
    }

    private fun tampilkan(s: DataSnapshot) {
        // Tries "nama", then "name", skipping blank values, then uses the default label.
        val nama = s.child("nama").value?.toString()?.takeIf { it.isNotBlank() }
            ?: s.child("name").value?.toString()?.takeIf { it.isNotBlank() }
            ?: "Driver GoFun"

        // The avatar shows the first letter after trimming; for example " budi" becomes "B".
        val inisial = nama.trim().firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "D"
        tvAvatar.text = inisial
        tvNama.text = nama
        tvInfoNama.text = nama
        tvInfoEmail.text = s.teks("email")
        tvInfoHp.text = s.teks("noHp")
        tvInfoPlat.text = s.teks("platNomor")

        // createdAt is read as epoch milliseconds; a missing or non-numeric value becomes 0 and
        // shows "-".
        val dibuat = (s.child("createdAt").value as? Number)?.toLong() ?: 0L
        tvInfoBergabung.text = if (dibuat > 0) fmtTanggal.format(Date(dibuat)) else "-"

        tampilkanStatus(s)
        setDokumen(R.id.tvDocKtp, s, "ktpUrl")
        setDokumen(R.id.tvDocSelfie, s, "selfieUrl")
        setDokumen(R.id.tvDocStnk, s, "stnkUrl")
        setDokumen(R.id.tvDocSkck, s, "skckUrl")
    }

    /**
     * Common rule for plain fields: a missing or blank value shows "-".
     */
    private fun DataSnapshot.teks(key: String): String =
        child(key).value?.toString()?.takeIf { it.isNotBlank() } ?: "-"

    private fun tampilkanStatus(s: DataSnapshot) {
        // Both fields are normalised first; for example " approved " becomes "APPROVED" and
        // matches the verified set.
        val status = s.child("status").value?.toString().orEmpty().trim().uppercase(Locale.ROOT)
        val statusVerifikasi = s.child("statusVerifikasi").value?.toString().orEmpty().trim().uppercase(Locale.ROOT)

        // The verified check comes first, so status "DITOLAK" with statusVerifikasi "VERIFIED"
        // shows as verified. Anything unmatched, including two empty fields, shows as pending.
        val (label, latar, warna) = when {
            status in STATUS_VERIFIED || statusVerifikasi in STATUS_VERIFIED ->
                Triple("TERVERIFIKASI", "#E7F6EF", "#16845B")
            status in STATUS_REJECTED || statusVerifikasi in STATUS_REJECTED ->
                Triple("VERIFIKASI DITOLAK", "#FDE8E8", "#C53030")
            else ->
                Triple("MENUNGGU VERIFIKASI", "#FFF4DB", "#B7791F")
        }

        tvStatusVerif.text = label
        tvStatusVerif.setBackgroundColor(Color.parseColor(latar))
        tvStatusVerif.setTextColor(Color.parseColor(warna))
    }

    private fun setDokumen(viewId: Int, s: DataSnapshot, field: String) {
        val tv = findViewById<TextView>(viewId)
        // A document counts as uploaded when its field has any non-empty value, even whitespace;
        // the value itself is not checked.
        val ada = !s.child(field).value?.toString().isNullOrEmpty()
        tv.text = if (ada) "✅ Sudah diunggah" else "⏳ Belum diunggah"
        tv.setTextColor(Color.parseColor(if (ada) "#0B7A75" else "#FF6B4A"))
    }

    private fun konfirmasiLogout() {
        AlertDialog.Builder(this)
            .setTitle("Keluar dari akun?")
            .setMessage("Statusmu akan menjadi offline dan kamu tidak akan menerima order lagi.")
            .setNegativeButton("Batal", null)
            .setPositiveButton("Keluar") { _, _ -> logout() }
            .show()
    }

    private fun logout() {
        // Disabled so repeated taps cannot start parallel queries. Every path that stays on this
        // screen enables it again.
        btnLogout.isEnabled = false

        // One-time read of the orders whose driverId equals this driver's id.
        db.getReference("orders")
            .orderByChild("driverId")
            .equalTo(driverId)
            .get()
            .addOnSuccessListener { snap ->
                val adaOrderAktif = snap.children.any { o ->
                    o.child("status").getValue(String::class.java) in ST_AKTIF
                }
                if (adaOrderAktif) {
                    btnLogout.isEnabled = true
                    toast("Selesaikan order aktif dulu sebelum keluar")
                } else {
                    // Set driver offline sebelum hapus sesi
                    db.getReference(NODE_DRIVERS).child(driverId).child("online").setValue(false)
                    bersihkanSesi()
                }
            }
            .addOnFailureListener {
                btnLogout.isEnabled = true
                toast("Tidak dapat terhubung. Periksa koneksi lalu coba lagi.")
            }
    }

    private fun bersihkanSesi() {
        // Clearing all of driver_prefs also drops the stored driverId, so resolveDriverId cannot
        // fall back to it afterwards.
        getSharedPreferences("driver_prefs", MODE_PRIVATE).edit().clear().apply()
        startActivity(Intent(this, MainActivity::class.java).apply {
            // Clearing the task means Back cannot return to this profile after logout.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
