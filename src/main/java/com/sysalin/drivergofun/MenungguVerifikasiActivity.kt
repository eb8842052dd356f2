/*
 * Watches one driver's record while the screen is visible and switches between a waiting view, a
 * rejected view with the admin's note, or leaving for the activation screen. The listener is
 * attached in onStart and removed in onStop. Every snapshot goes through terapkanStatus, which
 * checks both status and statusVerifikasi against two fixed sets. Once the screen navigates away,
 * sudahPindah makes later snapshots do nothing.
 */
package com.sysalin.drivergofun

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.sysalin.drivergofun.databinding.ActivityMenungguVerifikasiBinding

import java.util.Locale

/**
 * Layar menunggu verifikasi admin setelah SKCK terkirim.
 *
 * Selama tampil, drivers/{userId} dipantau:
 * - disetujui → AktivasiBerhasilActivity
 * - ditolak   → pesan + catatan admin, tombol kirim ulang dokumen (UploadKtpActivity)
 * - lainnya   → tetap menunggu
 */
class MenungguVerifikasiActivity : AppCompatActivity() {

    companion object {
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"

        // Sama dengan status disetujui di AktivasiBerhasilActivity.
        private val STATUS_VERIFIED = setOf(
            "TERVERIFIKASI", "VERIFIED", "APPROVED",
            "DISETUJUI", "DITERIMA", "AKTIF", "ACTIVE"
        )
        private val STATUS_DITOLAK = setOf("DITOLAK", "REJECTED")
    }

    private lateinit var binding: ActivityMenungguVerifikasiBinding

    /**
     * Null when the extra is missing or blank; onStart then attaches nothing.
     */
    private var userId: String? = null
    /**
     * Kept with driverListener so onStop can detach exactly the listener that onStart added.
     */
    private var driverRef: DatabaseReference? = null
    private var driverListener: ValueEventListener? = null
    /**
     * Set before leaving, so a snapshot that arrives after startActivity cannot start a second
     * screen or redraw this one.
     */
    private var sudahPindah = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMenungguVerifikasiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userId = intent.getStringExtra("userId")?.takeIf { it.isNotBlank() }
        if (userId == null) {
            Toast.makeText(this, "Data driver tidak ditemukan", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Shows the waiting view before the first snapshot arrives.
        tampilkanMenunggu()
        binding.btnUlang.setOnClickListener { kirimUlang() }
    }

    /**
     * A new listener is created on every start; the previous one was removed in onStop.
     */
    override fun onStart() {
        super.onStart()
        val uid = userId ?: return
        val ref = FirebaseDatabase.getInstance(DB_URL).getReference(NODE_DRIVERS).child(uid)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = terapkanStatus(snapshot)

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(
                    this@MenungguVerifikasiActivity,
                    "Gagal memuat status: ${error.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        ref.addValueEventListener(listener)
        driverRef = ref
        driverListener = listener
    }

    override fun onStop() {
        driverListener?.let { driverRef?.removeEventListener(it) }
        driverListener = null
        super.onStop()
    }

    /**
     * Approval is checked first, so when one field says approved and the other says rejected, the
     * driver goes to activation. Missing fields become "" and match neither set, which leaves the
     * waiting view; " aktif " becomes "AKTIF" and counts as approved.
     */
    private fun terapkanStatus(s: DataSnapshot) {
        if (sudahPindah) return
        val status = s.child("status").value?.toString().orEmpty().trim().uppercase(Locale.ROOT)
        val statusVerifikasi =
            s.child("statusVerifikasi").value?.toString().orEmpty().trim().uppercase(Locale.ROOT)

        when {
            status in STATUS_VERIFIED || statusVerifikasi in STATUS_VERIFIED -> keAktivasi()
            status in STATUS_DITOLAK || statusVerifikasi in STATUS_DITOLAK ->
                tampilkanDitolak(s.child("catatanAdmin").value?.toString().orEmpty().trim())
            else -> tampilkanMenunggu()
        }
    }

    /**
     * Resets the note, progress indicator and button, so a record that moves from rejected back to
     * pending restores the full waiting view.
     */
    private fun tampilkanMenunggu() {
        binding.tvIcon.text = "⏳"
        binding.tvTitle.text = "Menunggu Verifikasi"
        binding.tvMessage.text =
            "Dokumenmu sudah kami terima dan sedang diperiksa admin GoFun. " +
                "Halaman ini akan berpindah otomatis setelah akunmu disetujui."
        binding.tvCatatan.visibility = View.GONE
        binding.progressTunggu.visibility = View.VISIBLE
        binding.btnUlang.visibility = View.GONE
    }

    private fun tampilkanDitolak(catatan: String) {
        binding.tvIcon.text = "❌"
        binding.tvTitle.text = "Verifikasi Ditolak"
        binding.tvMessage.text =
            "Maaf, pendaftaranmu belum dapat disetujui. Perbaiki dokumen lalu kirim ulang."
        // The admin's note is trimmed by the caller, so a whitespace-only note hides the note
        // line.
        if (catatan.isNotEmpty()) {
            binding.tvCatatan.text = "Catatan admin: $catatan"
            binding.tvCatatan.visibility = View.VISIBLE
        } else {
            binding.tvCatatan.visibility = View.GONE
        }
        binding.progressTunggu.visibility = View.GONE
        binding.tvBtnUlang.text = "Kirim ulang dokumen"
        binding.btnUlang.visibility = View.VISIBLE
    }

    /**
     * finish removes this screen from the back stack, so Back cannot return to the waiting view.
     */
    private fun keAktivasi() {
        sudahPindah = true
        startActivity(Intent(this, AktivasiBerhasilActivity::class.java).putExtra("userId", userId))
        finish()
    }

    /**
     * Starts again from the KTP upload, carrying the same userId.
     */
    private fun kirimUlang() {
        sudahPindah = true
        startActivity(Intent(this, UploadKtpActivity::class.java).putExtra("userId", userId))
        finish()
    }
}
