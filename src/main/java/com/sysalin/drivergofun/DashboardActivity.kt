/*
 * Fills the driver's home screen from the Realtime Database and keeps it live while the screen is
 * visible. The driver's own node feeds the name, balance, online switch, unread-notification badge
 * and this month's deposit status. A query on orders carrying this driverId feeds today's trip
 * count and earnings. While the stored online flag is true, a third listener on orders still
 * looking for a driver rebuilds the order list. Every listener goes through dengar into one shared
 * list: it is attached in onStart and removed in onStop.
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
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.sysalin.drivergofun.databinding.ActivityDashboardBinding
import com.sysalin.drivergofun.databinding.ItemOrderRequestBinding

import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Beranda driver: profil singkat, saldo, status online, ringkasan hari ini, status setoran bulan
 * ini dan daftar order yang sedang mencari driver (hanya saat online).
 */
class DashboardActivity : AppCompatActivity() {

    companion object {
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"
        private const val NODE_ORDERS = "orders"
        private const val STATUS_MENCARI = "MENCARI_DRIVER"
        private const val STATUS_SELESAI = "SELESAI"
        /**
         * Indexed by Calendar.MONTH, which counts from 0, so index 0 is Januari and index 11 is
         * Desember.
         */
        private val NAMA_BULAN = arrayOf(
            "Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"
        )
    }

    private lateinit var binding: ActivityDashboardBinding

    /**
     * Lazy, so the database instance is only looked up when a listener or a switch write first
     * needs it.
     */
    private val db by lazy { FirebaseDatabase.getInstance(DB_URL) }
    /**
     * Indonesian formatting uses a dot to group thousands and a comma for decimals: 150000 becomes
     * "150.000" and 3.5 becomes "3,5".
     */
    private val idFormat: Locale = Locale.forLanguageTag("id-ID")

    private var driverId = ""
    /**
     * Holds the last online value read from the database, not the switch position; tampilkanOrder
     * reads it to choose the count text.
     */
    private var online = false

    /** True while the switch is set from the database, so that does not write it back. */
    private var mengisiSwitch = false

    /** Every listener attached in onStart, removed together in onStop. */
    private val listeners = mutableListOf<Pair<Query, ValueEventListener>>()
    /**
     * Non-null exactly while the waiting-order listener is attached; the same pair is also in
     * listeners, so onStop removes it with the rest.
     */
    private var orderListener: Pair<Query, ValueEventListener>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // A blank intent extra counts as missing and falls back to the driverId kept in
        // driver_prefs; if neither is present the result is an empty string.
        driverId = intent.getStringExtra("userId")?.takeIf { it.isNotBlank() }
            ?: getSharedPreferences("driver_prefs", MODE_PRIVATE).getString("driverId", null).orEmpty()
        // Finishes before any click handler is set; onStart repeats the blank check so no listener
        // is attached for an empty id.
        if (driverId.isBlank()) {
            Toast.makeText(this, "Data driver tidak ditemukan", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Only writes the new value; the status text and order list change later, when the write
        // comes back through tampilkanDriver.
        binding.switchOnline.setOnCheckedChangeListener { _, checked ->
            if (!mengisiSwitch) {
                db.getReference(NODE_DRIVERS).child(driverId).child("online").setValue(checked)
            }
        }
        // Every destination gets the driver id through buka; the dashboard stays on the back
        // stack.
        binding.navNotif.setOnClickListener { buka(NotifikasiActivity::class.java) }
        binding.navProfil.setOnClickListener { buka(ProfilActivity::class.java) }
        binding.flAvatar.setOnClickListener { buka(ProfilActivity::class.java) }
        binding.btnSetoran.setOnClickListener { buka(UploadBuktiSetoranActivity::class.java) }
        binding.navPesan.setOnClickListener { belumTersedia("Fitur pesan") }
        binding.btnTopUp.setOnClickListener { belumTersedia("Fitur top up") }
    }

    override fun onStart() {
        super.onStart()
        if (driverId.isBlank()) return
        dengar(db.getReference(NODE_DRIVERS).child(driverId)) { tampilkanDriver(it) }
        // Only orders assigned to this driver arrive here; tampilkanHariIni narrows them further
        // to those finished today.
        dengar(db.getReference(NODE_ORDERS).orderByChild("driverId").equalTo(driverId)) {
            tampilkanHariIni(it)
        }
    }

    /**
     * Removing everything in listeners already detaches the order listener. hentikanOrder is still
     * needed because it resets orderListener to null; without that, mulaiOrder would return early
     * after the next onStart and no orders would show.
     */
    override fun onStop() {
        listeners.forEach { (q, l) -> q.removeEventListener(l) }
        listeners.clear()
        hentikanOrder()
        super.onStop()
    }

    /**
     * Wraps the callback in a ValueEventListener, attaches it, records the pair in listeners and
     * returns it so the caller can keep its own handle. A cancelled query only shows a toast with
     * the error message.
     */
    private fun dengar(query: Query, onData: (DataSnapshot) -> Unit): Pair<Query, ValueEventListener> {
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = onData(snapshot)

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@DashboardActivity, "Gagal memuat data: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        }
        query.addValueEventListener(listener)
        return (query to listener).also { listeners.add(it) }
    }

    /**
     * Runs on every change anywhere under the driver's node, so it redraws the whole profile block
     * each time.
     */
    private fun tampilkanDriver(s: DataSnapshot) {
        val nama = s.child("name").value?.toString()?.takeIf { it.isNotBlank() }
            ?: s.child("nama").value?.toString()?.takeIf { it.isNotBlank() }
            ?: "Driver"
        binding.tvDriverName.text = nama
        // Each name candidate must be non-blank and the last fallback is "Driver", so the trimmed
        // name always has a first character; "Budi Santoso" gives "B".
        binding.tvAvatarInitial.text = nama.trim().first().uppercase(Locale.ROOT)
        // Any number type is accepted; a missing or non-numeric saldo shows as "Rp0".
        binding.tvSaldo.text = rp((s.child("saldo").value as? Number)?.toLong() ?: 0L)

        // Only a stored boolean true counts as online; a missing or differently typed value means
        // offline.
        online = s.child("online").getValue(Boolean::class.java) == true
        // The flag is raised only around the programmatic set, so the switch's change listener
        // does not write the value straight back.
        mengisiSwitch = true
        binding.switchOnline.isChecked = online
        mengisiSwitch = false
        if (online) {
            binding.tvStatusTitle.text = "Kamu sedang online"
            binding.tvStatusDesc.text = "Siap menerima order di sekitarmu"
            // Called on every driver update while online; the guard in mulaiOrder keeps it to a
            // single listener.
            mulaiOrder()
        } else {
            binding.tvStatusTitle.text = "Kamu sedang offline"
            binding.tvStatusDesc.text = "Aktifkan untuk mulai menerima order"
            hentikanOrder()
            // Clears rows left from a previous online period; with online now false, the count
            // text shows the prompt to go online.
            tampilkanOrder(emptyList())
        }

        // Anything not explicitly true counts as unread, including a missing dibaca field. For
        // example, false, true and missing give 2.
        val belumDibaca = s.child("notifikasi").children.count {
            it.child("dibaca").getValue(Boolean::class.java) != true
        }
        binding.tvBadgeNotif.text = belumDibaca.toString()
        binding.tvBadgeNotif.visibility = if (belumDibaca > 0) View.VISIBLE else View.GONE

        tampilkanSetoran(s)
    }

    /**
     * Looks up setoran/{year-month} for the current month. Month index 2 gives the key "YYYY-03"
     * and the label "Maret YYYY". Locale.US keeps the digits ASCII so the key matches what is
     * stored.
     */
    private fun tampilkanSetoran(s: DataSnapshot) {
        val cal = Calendar.getInstance()
        val bulan = cal.get(Calendar.MONTH)
        val periodeKey = String.format(Locale.US, "%04d-%02d", cal.get(Calendar.YEAR), bulan + 1)
        val periodeLabel = "${NAMA_BULAN[bulan]} ${cal.get(Calendar.YEAR)}"
        val setoran = s.child("setoran").child(periodeKey)
        // A missing period reads as not yet paid. Otherwise the trimmed, lowercased status picks
        // the text, and any other value, including no status, reads as waiting for the admin.
        binding.tvSetoranInfo.text = if (!setoran.exists()) {
            "$periodeLabel: belum disetor"
        } else when (setoran.child("status").value?.toString()?.trim()?.lowercase()) {
            "rejected", "ditolak" -> "$periodeLabel: ditolak, silakan upload ulang"
            "approved", "disetujui", "aktif", "lunas", "verified" -> "$periodeLabel: sudah disetujui"
            else -> "$periodeLabel: menunggu verifikasi admin"
        }
    }

    private fun tampilkanHariIni(s: DataSnapshot) {
        // Local midnight of today; orders finished before this instant are left out of today's
        // figures.
        val awalHari = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Requires status SELESAI and a selesaiAt at or after midnight. A missing selesaiAt
        // becomes 0 and is excluded. For example, 20000 and 15000 today give 2 trips and
        // "Rp35.000".
        val selesaiHariIni = s.children.filter {
            it.child("status").getValue(String::class.java) == STATUS_SELESAI &&
                ((it.child("selesaiAt").value as? Number)?.toLong() ?: 0L) >= awalHari
        }
        binding.tvTripsToday.text = selesaiHariIni.size.toString()
        binding.tvEarningsToday.text =
            rp(selesaiHariIni.sumOf { (it.child("harga").value as? Number)?.toLong() ?: 0L })
    }

    private fun mulaiOrder() {
        // Prevents a second query listener each time the driver node changes while already online.
        if (orderListener != null) return
        orderListener = dengar(db.getReference(NODE_ORDERS).orderByChild("status").equalTo(STATUS_MENCARI)) { s ->
            // Sama seperti OrderActivity: order yang sudah punya driver dilewati, terlama di atas.
            val daftar = s.children
                .filter { it.child("driverId").getValue(String::class.java).isNullOrEmpty() }
                .sortedBy { (it.child("createdAt").value as? Number)?.toLong() ?: 0L }
            tampilkanOrder(daftar)
        }
    }

    /**
     * Detaches the query, drops the same pair from listeners so onStop does not remove it twice,
     * and clears the handle so mulaiOrder can attach again.
     */
    private fun hentikanOrder() {
        orderListener?.let { (q, l) ->
            q.removeEventListener(l)
            listeners.remove(orderListener)
        }
        orderListener = null
    }

    private fun tampilkanOrder(daftar: List<DataSnapshot>) {
        // Rows are rebuilt from scratch on every snapshot, so orders that were taken or cancelled
        // disappear.
        binding.llOrders.removeAllViews()
        // The offline text takes priority over the count, so an empty list while offline still
        // prompts the driver to go online.
        binding.tvOrderCount.text = when {
            !online -> "Aktifkan status online untuk melihat order"
            daftar.isEmpty() -> "Belum ada order di sekitarmu"
            else -> "${daftar.size} order menunggu driver"
        }
        for (o in daftar) {
            // Inflated with attachToParent true, so each row is added to llOrders as it is
            // created.
            val item = ItemOrderRequestBinding.inflate(layoutInflater, binding.llOrders, true)
            fun str(k: String) = o.child(k).getValue(String::class.java).orEmpty()
            // A missing distance shows as "0,0 km" here.
            val jarak = (o.child("jarakKm").value as? Number)?.toDouble() ?: 0.0
            item.tvItemPickup.text = str("pickupAlamat").ifEmpty { "-" }
            item.tvItemDestination.text = str("destinationAlamat").ifEmpty { "-" }
            item.tvItemPrice.text = rp((o.child("harga").value as? Number)?.toLong() ?: 0L)
            // A case-insensitive match on MOBIL picks the car label; any other value, including
            // empty, shows the ride label.
            item.tvItemVehicle.text =
                if (str("kendaraan").equals("MOBIL", true)) "🚗 GoFun Car" else "🏍️ GoFun Ride"
            // An unknown payment method is shown as stored. For example, 3.5 and "cod" give "3,5
            // km • Tunai (COD)".
            item.tvItemMeta.text = String.format(idFormat, "%.1f km", jarak) + " • " + when (str("metodePembayaran").uppercase()) {
                "COD" -> "Tunai (COD)"
                "SALDO" -> "Saldo GoFun"
                "" -> "-"
                else -> str("metodePembayaran")
            }
            // Only the driver id is passed through buka; this row's order key is not put in the
            // intent.
            item.btnAccept.setOnClickListener { buka(OrderActivity::class.java) }
        }
    }

    /**
     * Integer formatting drops any fraction and adds no space after "Rp": 25000 gives "Rp25.000".
     */
    private fun rp(nilai: Long): String = "Rp" + NumberFormat.getIntegerInstance(idFormat).format(nilai)

    private fun buka(tujuan: Class<*>) {
        startActivity(Intent(this, tujuan).putExtra("userId", driverId))
    }

    private fun belumTersedia(fitur: String) {
        Toast.makeText(this, "$fitur belum tersedia.", Toast.LENGTH_SHORT).show()
    }
}
