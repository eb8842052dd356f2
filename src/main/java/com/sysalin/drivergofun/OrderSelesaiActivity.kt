/*
 * Shows a summary of one finished order read once from orders/{orderId}, with no live listener, so
 * later changes to the order are not shown. Fare, addresses, distance, duration, finish time and
 * payment method are filled from that single snapshot. Both buttons pass userId on and finish this
 * screen.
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
import com.google.firebase.database.FirebaseDatabase
import com.sysalin.drivergofun.databinding.ActivityOrderSelesaiBinding

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Ringkasan order yang baru selesai: tarif, alamat, jarak, durasi dan cara pembayaran.
 * Dibuka oleh MapDriverOrderActivity dengan extra userId dan orderId.
 */
class OrderSelesaiActivity : AppCompatActivity() {

    companion object {
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_ORDERS = "orders"
    }

    private lateinit var binding: ActivityOrderSelesaiBinding

    /**
     * Passed on to the next screen as received, even when it is null.
     */
    private var userId: String? = null
    private val idFormat: Locale = Locale.forLanguageTag("id-ID")
    /**
     * Formats the finish time with Indonesian month names and a dot between hours and minutes.
     */
    private val fmtWaktu = SimpleDateFormat("d MMMM yyyy, HH.mm", Locale("id", "ID"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityOrderSelesaiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        userId = intent.getStringExtra("userId")
        val orderId = intent.getStringExtra("orderId")
        // Only orderId is required; without it there is nothing to load.
        if (orderId.isNullOrBlank()) {
            Toast.makeText(this, "Data order tidak ditemukan.", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.btnLanjut.setOnClickListener { buka(OrderActivity::class.java) }
        binding.btnSelesaiTugas.setOnClickListener { buka(DashboardActivity::class.java) }

        // If the read fails, only a toast is shown and the views keep their layout defaults.
        FirebaseDatabase.getInstance(DB_URL).getReference(NODE_ORDERS).child(orderId).get()
            .addOnSuccessListener { tampilkan(it) }
            .addOnFailureListener {
                Toast.makeText(this, "Gagal memuat detail order.", Toast.LENGTH_SHORT).show()
            }
    }

    private fun tampilkan(s: DataSnapshot) {
        // Any numeric type is read as a Double; a missing or non-numeric value gives null.
        fun num(k: String): Double? = (s.child(k).value as? Number)?.toDouble()
        fun str(k: String) = s.child(k).getValue(String::class.java).orEmpty()

        val harga = num("harga")?.toLong() ?: 0L
        binding.tvTarifBesar.text = rp(harga)
        binding.tvPickup.text = str("pickupAlamat").ifEmpty { "-" }
        binding.tvTujuan.text = str("destinationAlamat").ifEmpty { "-" }
        // A missing distance shows "-" here.
        binding.tvJarak.text = num("jarakKm")?.let { String.format(idFormat, "%.1f km", it) } ?: "-"

        val diterimaAt = num("diterimaAt")?.toLong() ?: 0L
        val selesaiAt = num("selesaiAt")?.toLong() ?: 0L
        // Needs a positive accept time and a finish time that is not earlier. Minutes are rounded
        // and at least 1: 150000 ms is 2.5 minutes and shows "3 mnt", while 20000 ms rounds to 0
        // and shows "1 mnt".
        binding.tvDurasi.text = if (diterimaAt > 0 && selesaiAt >= diterimaAt) {
            "${maxOf(1, ((selesaiAt - diterimaAt) / 60_000.0).roundToInt())} mnt"
        } else {
            "-"
        }
        binding.tvSubtitle.text =
            if (selesaiAt > 0) "Selesai ${fmtWaktu.format(Date(selesaiAt))}" else "Order selesai"

        val metode = str("metodePembayaran")
        binding.tvMetode.text = metodeLabel(metode)
        // Only COD and SALDO get a note, and the COD note repeats the fare to collect; any other
        // method gives null and hides the note.
        val catatan = when (metode.uppercase()) {
            "COD" -> "💵  Tagih pembayaran tunai ${rp(harga)} dari penumpang."
            "SALDO" -> "✅  Dibayar dari saldo GoFun penumpang. Tidak perlu menagih tunai."
            else -> null
        }
        binding.tvCatatanBayar.text = catatan.orEmpty()
        binding.tvCatatanBayar.visibility = if (catatan == null) View.GONE else View.VISIBLE
    }

    /** Sama dengan label metode di OrderActivity. */
    private fun metodeLabel(metode: String): String = when (metode.uppercase()) {
        "COD" -> "Tunai (COD)"
        "SALDO" -> "Saldo GoFun"
        "" -> "-"
        else -> metode
    }

    private fun rp(nilai: Long): String = "Rp" + NumberFormat.getIntegerInstance(idFormat).format(nilai)

    /**
     * Finishes so this summary is not left on the back stack behind the next screen.
     */
    private fun buka(tujuan: Class<*>) {
        startActivity(Intent(this, tujuan).putExtra("userId", userId))
        finish()
    }
}
