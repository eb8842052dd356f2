/*
 * Shows the activation-complete screen for the driver whose id arrives in the "userId" extra. The
 * id is saved to the "driver_prefs" preferences, and then the record at drivers/<uid> in the
 * Realtime Database is read once. If that record is not approved, the user is sent to the
 * waiting-for-verification screen. Otherwise the screen shows whether each of four document URLs
 * is present. The back button and the start button both lead to the dashboard and clear the task.
 */
package com.sysalin.drivergofun

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase

class AktivasiBerhasilActivity : AppCompatActivity() {

    /**
     * Null when the intent has no "userId" extra; then nothing is saved or read, and the dashboard
     * is opened with a null extra.
     */
    private var userId: String? = null

    // Status akun yang dianggap sudah disetujui
    private val STATUS_VERIFIED = setOf(
        "TERVERIFIKASI", "VERIFIED", "APPROVED",
        "DISETUJUI", "DITERIMA", "AKTIF", "ACTIVE"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_aktivasi_berhasil)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userId = intent.getStringExtra("userId")

        // The callback is enabled from the start, so system back never returns to the previous
        // screen; it always goes to the dashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { keBeranda() }
        })

        findViewById<FrameLayout>(R.id.btnMulai).setOnClickListener { keBeranda() }

        // Storing the id as "driverId" lets EditProfilActivity find the driver later even when its
        // intent has no "userId".
        userId?.let { uid ->
            getSharedPreferences("driver_prefs", MODE_PRIVATE)
                .edit().putString("driverId", uid).apply()
            tampilkanStatus(uid)
        }
    }

    private fun tampilkanStatus(uid: String) {
        val driverRef = FirebaseDatabase
            .getInstance(DB_URL)
            .getReference(NODE_DRIVERS)
            .child(uid)

        driverRef.get()
            .addOnSuccessListener { snap ->
                // Belum terverifikasi → balik ke layar menunggu verifikasi
                if (!sudahDisetujui(snap)) {
                    keMenunggu(uid)
                    return@addOnSuccessListener
                }

                setStatus(R.id.tvStatusKtp,    snap, "ktpUrl")
                setStatus(R.id.tvStatusSelfie, snap, "selfieUrl")
                setStatus(R.id.tvStatusSkck,   snap, "skckUrl")
                setStatus(R.id.tvStatusStnk,   snap, "stnkUrl")
            }
        // Jika gagal baca, layar tetap tampil
    }

    /**
     * Either field alone is enough. A missing field becomes "", which is not in the set, and "
     * verified " normalises to "VERIFIED", which matches.
     */
    private fun sudahDisetujui(snap: DataSnapshot): Boolean {
        val status = (snap.child("status").getValue(String::class.java) ?: "")
            .trim().uppercase()
        val statusVerifikasi = (snap.child("statusVerifikasi").getValue(String::class.java) ?: "")
            .trim().uppercase()
        return status in STATUS_VERIFIED || statusVerifikasi in STATUS_VERIFIED
    }

    private fun setStatus(viewId: Int, snap: DataSnapshot, field: String) {
        val tv = findViewById<TextView>(viewId)
        // A document counts as uploaded only when its field holds a non-empty string.
        val ada = !snap.child(field).getValue(String::class.java).isNullOrEmpty()
        tv.text = if (ada) "✅ Terverifikasi" else "⏳ Belum diunggah"
        // The ARGB literals exceed Int's range as Kotlin literals, so they are Longs and need
        // toInt() before they can be used as a color.
        tv.setTextColor(if (ada) 0xFF0B7A75.toInt() else 0xFFFF6B4A.toInt())
    }

    /** Belum terverifikasi → kembali ke layar menunggu verifikasi, bawa userId. */
    private fun keMenunggu(uid: String) {
        startActivity(
            Intent(this, MenungguVerifikasiActivity::class.java).apply {
                putExtra("userId", uid)
                // CLEAR_TASK with NEW_TASK leaves the opened screen as the only activity in its
                // task, so back cannot return here.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        finish()
    }

    private fun keBeranda() {
        startActivity(
            Intent(this, DashboardActivity::class.java).apply {
                putExtra("userId", userId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        finish()
    }

    companion object {
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"
    }
}
