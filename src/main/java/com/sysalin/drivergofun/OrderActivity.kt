/*
 * Shows a driver incoming ride orders from Firebase Realtime Database, one at a time, and lets
 * them accept or skip each within a countdown. A listener on the driver's online flag starts and
 * stops a second listener on orders still searching for a driver. The oldest order not yet skipped
 * is shown, and a timer auto-skips it when it expires. Accepting first checks that the driver has
 * no active order, then claims the order in a transaction, mirrors the status into the passenger's
 * copy, and opens the map screen. The memproses flag freezes the display and buttons while an
 * accept is in flight.
 */
package com.sysalin.drivergofun

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Query
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import java.text.NumberFormat
import java.util.Locale

/**
 * Menampilkan order yang masuk ke driver.
 *
 * Urutan pengamanan:
 * 1. Hanya menampilkan order ketika status online driver aktif.
 * 2. Mendengarkan `orders` dengan status MENCARI_DRIVER.
 * 3. Menerima order lewat transaksi Firebase agar tidak bentrok dengan driver lain.
 * 4. Menyinkronkan status ke `users/{penumpangId}/orderojek/{orderId}`.
 *
 * Selama driver masih punya order aktif, halaman ini tidak menerima order baru.
 */
class OrderActivity : AppCompatActivity() {

    private val db: FirebaseDatabase by lazy {
        FirebaseDatabase.getInstance(DB_URL)
    }

    /**
     * Resolved once in onCreate; the activity finishes before any view lookup when it is null, and
     * onStart bails out on null.
     */
    private var driverId: String? = null
    /**
     * Paired with listener; a non-null listener means the order query is attached, which makes
     * mulaiListenerOrder idempotent.
     */
    private var query: Query? = null
    private var listener: ValueEventListener? = null

    /**
     * Attached in onStart and removed in onStop, so the online flag is only watched while the
     * activity is visible.
     */
    private var onlineRef: DatabaseReference? = null
    private var onlineListener: ValueEventListener? = null

    /**
     * Replaced wholesale on every snapshot and kept sorted oldest first by createdAt.
     */
    private var daftarOrder: List<Order> = emptyList()
    /**
     * Ids skipped by the driver, by timeout, or because another driver claimed them; the shown
     * code only adds to it, so skipped orders never reappear while this activity lives.
     */
    private val ditolak = mutableSetOf<String>()
    /**
     * The order on screen; tampilkanBerikutnya compares its id to decide whether to restart the
     * view and timer.
     */
    private var orderAktif: Order? = null
    private var timer: CountDownTimer? = null
    /**
     * While true, snapshot updates and timer expiry leave the displayed order alone and both
     * buttons are disabled; setMemproses keeps it in step with the UI.
     */
    private var memproses = false
    private val idFormat: Locale = Locale.forLanguageTag("id-ID")

    /**
     * Parsed by parseOrder, where a missing string field becomes "" and a missing or non-numeric
     * field becomes 0.
     */
    private data class Order(
        val id: String,
        val userId: String,
        val pickupAlamat: String,
        val destinationAlamat: String,
        val pickupLat: Double,
        val pickupLng: Double,
        val destinationLat: Double,
        val destinationLng: Double,
        val harga: Long,
        val jarakKm: Double,
        val kendaraan: String,
        val metode: String,
        val createdAt: Long
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_order)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Intent extra first, then stored preference; without an id there is no drivers node to
        // watch, so the screen closes.
        driverId = resolveDriverId()
        if (driverId == null) {
            Toast.makeText(this, "Sesi driver tidak ditemukan. Silakan masuk lagi.", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        layoutKosong = findViewById(R.id.layoutKosong)
        layoutOrder = findViewById(R.id.layoutOrder)
        tvTimer = findViewById(R.id.tvTimer)
        progressTimer = findViewById(R.id.progressTimer)
        tvPenumpang = findViewById(R.id.tvPenumpang)
        tvKendaraan = findViewById(R.id.tvKendaraan)
        tvPickup = findViewById(R.id.tvPickup)
        tvTujuan = findViewById(R.id.tvTujuan)
        tvJarak = findViewById(R.id.tvJarak)
        tvHarga = findViewById(R.id.tvHarga)
        tvMetode = findViewById(R.id.tvMetode)
        tvCatatan = findViewById(R.id.tvCatatan)
        tvError = findViewById(R.id.tvError)
        btnTolak = findViewById(R.id.btnTolak)
        btnTerima = findViewById(R.id.btnTerima)
        tvBtnTerima = findViewById(R.id.tvBtnTerima)
        progressTerima = findViewById(R.id.progressTerima)

        btnTolak.setOnClickListener { tolakOrderAktif() }
        btnTerima.setOnClickListener { terimaOrder() }
    }

    // ID driver dari intent, atau dari preferensi jika intent kosong.
    private fun resolveDriverId(): String? {
        // A blank extra is treated as absent and falls through to the preference.
        intent.getStringExtra("userId")?.takeIf { it.isNotBlank() }?.let { return it }
        return getSharedPreferences("driver_prefs", MODE_PRIVATE)
            .getString("driverId", null)
            ?.takeIf { it.isNotBlank() }
    }

    override fun onStart() {
        super.onStart()
        val id = driverId ?: return
        val ref = db.getReference(NODE_DRIVERS).child(id).child("online")
        val l = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Only an explicit true starts listening; false, null or a missing node all stop
                // it.
                if (snapshot.getValue(Boolean::class.java) == true) {
                    mulaiListenerOrder()
                } else {
                    hentikanListenerOrder()
                    // Clearing the list makes tampilkanBerikutnya show the empty layout, but not
                    // while an accept is in flight, so that accept can finish.
                    daftarOrder = emptyList()
                    if (!memproses) tampilkanBerikutnya()
                }
            }

            override fun onCancelled(error: DatabaseError) =
                Toast.makeText(this@OrderActivity, "Gagal memuat order. Periksa koneksi lalu coba lagi.", Toast.LENGTH_LONG).show()
        }
        ref.addValueEventListener(l)
        onlineRef = ref
        onlineListener = l
    }

    override fun onStop() {
        // Removes both listeners and cancels the timer. Clearing orderAktif means that after a
        // restart the same order is treated as new and gets a fresh 30 second countdown.
        onlineListener?.let { onlineRef?.removeEventListener(it) }
        onlineListener = null
        hentikanListenerOrder()
        timer?.cancel()
        orderAktif = null
        super.onStop()
    }

    private fun mulaiListenerOrder() {
        // The online listener may report true repeatedly; this avoids attaching a second query
        // listener.
        if (listener != null) return

        val ref = db.getReference(NODE_ORDERS)
        // The server filters on status only; orders that already carry a driverId are dropped by
        // parseOrder.
        val q = ref.orderByChild("status").equalTo(STATUS_MENCARI)
        val l = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // For example, orders created at 200 and 50 become [50, 200], so the 50 order is
                // offered first.
                daftarOrder = snapshot.children
                    .mapNotNull(::parseOrder)
                    .sortedBy { it.createdAt }
                if (!memproses) tampilkanBerikutnya()
            }

            override fun onCancelled(error: DatabaseError) =
                Toast.makeText(this@OrderActivity, "Gagal memuat order. Periksa koneksi lalu coba lagi.", Toast.LENGTH_LONG).show()
        }
        q.addValueEventListener(l)
        query = q
        listener = l
    }

    private fun hentikanListenerOrder() {
        listener?.let { query?.removeEventListener(it) }
        query = null
        listener = null
    }

    /**
     * Returns null only when the snapshot has no key or already has a driverId.
     */
    private fun parseOrder(s: DataSnapshot): Order? {
        val id = s.key ?: return null
        fun str(k: String) = s.child(k).getValue(String::class.java) ?: ""
        fun num(k: String) = (s.child(k).value as? Number)?.toDouble() ?: 0.0
        // Excludes orders already assigned to a driver even if their status still reads
        // MENCARI_DRIVER.
        if (str("driverId").isNotEmpty()) return null

        // harga and createdAt are truncated by toLong, so a stored 12500.7 becomes 12500.
        return Order(
            id = id,
            userId = str("userId"),
            pickupAlamat = str("pickupAlamat"),
            destinationAlamat = str("destinationAlamat"),
            pickupLat = num("pickupLat"),
            pickupLng = num("pickupLng"),
            destinationLat = num("destinationLat"),
            destinationLng = num("destinationLng"),
            harga = num("harga").toLong(),
            jarakKm = num("jarakKm"),
            kendaraan = str("kendaraan"),
            metode = str("metodePembayaran"),
            createdAt = num("createdAt").toLong()
        )
    }

    private fun tampilkanBerikutnya() {
        // Picks the oldest order not in ditolak.
        val kandidat = daftarOrder.firstOrNull { it.id !in ditolak }
        if (kandidat == null) {
            orderAktif = null
            timer?.cancel()
            layoutOrder.visibility = View.GONE
            layoutKosong.visibility = View.VISIBLE
            return
        }

        // A re-delivered snapshot of the same order swaps in the fresh data without redrawing or
        // restarting the timer, so the countdown keeps running.
        if (orderAktif?.id == kandidat.id) {
            orderAktif = kandidat
            return
        }

        orderAktif = kandidat
        isiTampilan(kandidat)
        layoutKosong.visibility = View.GONE
        layoutOrder.visibility = View.VISIBLE
        tvError.visibility = View.GONE
        mulaiTimer()
    }

    private fun isiTampilan(o: Order) {
        tvPickup.text = o.pickupAlamat.ifEmpty { "-" }
        tvTujuan.text = o.destinationAlamat.ifEmpty { "-" }
        // Uses id-ID formatting with a decimal comma, for example 12.0 becomes "12,0 km".
        tvJarak.text = String.format(idFormat, "%.1f km", o.jarakKm)
        // Integer formatting with id-ID grouping, for example 25000 becomes "Rp25.000".
        tvHarga.text = "Rp" + NumberFormat.getIntegerInstance(idFormat).format(o.harga)
        tvMetode.text = metodeLabel(o.metode)
        tvKendaraan.text = kendaraanLabel(o.kendaraan)
        tvCatatan.text = if (o.metode.equals("COD", ignoreCase = true)) {
            "💵  Penumpang membayar tunai (COD) setelah sampai tujuan."
        } else {
            "ℹ️  Pastikan lokasi jemput sudah sesuai sebelum menerima order."
        }

        tvPenumpang.text = "…"
        if (o.userId.isNotEmpty()) {
            // Captured so a late name lookup does not overwrite the passenger field after another
            // order has replaced this one.
            val idSaatIni = o.id
            db.getReference("$NODE_USERS/${o.userId}/name").get()
                .addOnSuccessListener {
                    if (orderAktif?.id == idSaatIni) {
                        tvPenumpang.text = it.getValue(String::class.java) ?: "Penumpang"
                    }
                }
                .addOnFailureListener {
                    if (orderAktif?.id == idSaatIni) tvPenumpang.text = "Penumpang"
                }
        } else {
            tvPenumpang.text = "Penumpang"
        }
    }

    /**
     * Compared in upper case; an unknown method is shown exactly as stored.
     */
    private fun metodeLabel(metode: String): String = when (metode.uppercase()) {
        "COD" -> "Tunai (COD)"
        "SALDO" -> "Saldo GoFun"
        "" -> "-"
        else -> metode
    }

    /**
     * Anything other than MOBIL, in any case and including an empty value, is labelled as the
     * motorbike service.
     */
    private fun kendaraanLabel(kendaraan: String): String = if (kendaraan.equals("MOBIL", true)) {
        "🚗 GoFun Car"
    } else {
        "🏍️ GoFun Ride"
    }

    private fun mulaiTimer() {
        timer?.cancel()
        progressTimer.max = TIMER_DETIK
        progressTimer.progress = TIMER_DETIK
        tvTimer.text = "$TIMER_DETIK dtk"

        timer = object : CountDownTimer(TIMER_DETIK * 1000L, 1000L) {
            override fun onTick(ms: Long) {
                // Rounds up so the label starts at 30 and ends at 1 instead of 0, for example
                // 29400 ms shows 30 and 400 ms shows 1.
                val s = ((ms + 999) / 1000).toInt()
                tvTimer.text = "$s dtk"
                progressTimer.progress = s
            }

            override fun onFinish() {
                // If the countdown ends during an accept, nothing is skipped, and the order stays
                // until the driver acts after processing ends.
                if (!memproses) tolakOrderAktif()
            }
        }.start()
    }

    private fun tolakOrderAktif() {
        if (memproses) return
        // With no active order this only refreshes the view.
        orderAktif?.let { ditolak.add(it.id) }
        tampilkanBerikutnya()
    }

    /**
     * Job baru ditolak jika order dengan driverId yang sama masih berstatus aktif di DB.
     */
    private fun terimaOrder() {
        // memproses blocks a second tap while the first accept is still running.
        val order = orderAktif ?: return
        val driver = driverId ?: return
        if (memproses) return

        setMemproses(true)
        tvError.visibility = View.GONE

        // Reads every order assigned to this driver and looks for any status in STATUS_AKTIF. This
        // read is a separate step from the claiming transaction that follows.
        db.getReference(NODE_ORDERS).orderByChild("driverId").equalTo(driver).get()
            .addOnSuccessListener { snap ->
                val sudahAdaAktif = snap.children.any { child ->
                    val s = child.child("status").getValue(String::class.java)
                    s in STATUS_AKTIF
                }
                if (sudahAdaAktif) {
                    setMemproses(false)
                    tvError.text = "Selesaikan order aktif dulu sebelum menerima order baru."
                    tvError.visibility = View.VISIBLE
                } else {
                    jalankanTransaksi(order, driver)
                }
            }
            .addOnFailureListener {
                setMemproses(false)
                tvError.text = "Gagal memeriksa order aktif. Periksa koneksi lalu coba lagi."
                tvError.visibility = View.VISIBLE
            }
    }

    private fun jalankanTransaksi(order: Order, driver: String) {
        // The transaction claims the order atomically, so if two drivers race, only one commit
        // succeeds.
        db.getReference(NODE_ORDERS).child(order.id).runTransaction(object : Transaction.Handler {
            override fun doTransaction(currentData: MutableData): Transaction.Result {
                // The SDK may first run the handler with no local value. Returning success
                // unchanged lets it rerun against the server copy.
                if (currentData.value == null) return Transaction.success(currentData)
                val status = currentData.child("status").getValue(String::class.java)
                val driverLama = currentData.child("driverId").getValue(String::class.java)

                // Claims only an order still searching with no driver. diterimaAt takes the device
                // clock in milliseconds.
                if (status == STATUS_MENCARI && driverLama.isNullOrEmpty()) {
                    currentData.child("status").value = STATUS_DITERIMA
                    currentData.child("driverId").value = driver
                    currentData.child("diterimaAt").value = System.currentTimeMillis()
                    return Transaction.success(currentData)
                }
                // Aborting makes onComplete see committed == false.
                return Transaction.abort()
            }

            override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
                // On error the order stays on screen and the buttons are re-enabled for a retry.
                if (error != null) {
                    setMemproses(false)
                    tvError.text = "Gagal menerima order. Periksa koneksi lalu coba lagi."
                    tvError.visibility = View.VISIBLE
                    return
                }
                // A removed order commits as empty, so it counts as taken as well.
                if (!committed || snapshot?.exists() != true) {
                    // Order sudah diambil driver lain.
                    setMemproses(false)
                    Toast.makeText(this@OrderActivity, "Order sudah diambil driver lain.", Toast.LENGTH_SHORT).show()
                    // Recorded as skipped so it is not offered again even if a stale snapshot
                    // still lists it.
                    ditolak.add(order.id)
                    tampilkanBerikutnya()
                    return
                }
                sinkronkanKePenumpang(order, driver)
            }
        })
    }

    private fun sinkronkanKePenumpang(order: Order, driver: String) {
        // Without a passenger id there is no passenger copy to mirror, so the map screen opens
        // directly.
        if (order.userId.isEmpty()) {
            keMap(order, driver)
            return
        }

        val ref = db.getReference("$NODE_USERS/${order.userId}/$NODE_ORDER_PENUMPANG/${order.id}")
        ref.get()
            .addOnSuccessListener { snap ->
                if (snap.exists()) {
                    ref.updateChildren(
                        hashMapOf<String, Any>(
                            "driverId" to driver,
                            "status" to STATUS_DITERIMA
                        )
                    )
                }
                keMap(order, driver)
            }
            .addOnFailureListener {
                // Master order sudah menjadi DRIVER_DITERIMA.
                keMap(order, driver)
            }
    }

    /**
     * Called only after the transaction committed. The driver id goes under "userId", the same key
     * resolveDriverId reads. finish removes this screen from the back stack.
     */
    private fun keMap(order: Order, driver: String) {
        timer?.cancel()
        val i = Intent(this, MapDriverOrderActivity::class.java).apply {
            putExtra("userId", driver)
            putExtra(EXTRA_ORDER_ID, order.id)
            putExtra(EXTRA_PENUMPANG_ID, order.userId)

            putExtra(EXTRA_PICKUP_LAT, order.pickupLat)
            putExtra(EXTRA_PICKUP_LNG, order.pickupLng)
            putExtra(EXTRA_PICKUP_ALAMAT, order.pickupAlamat)

            putExtra(EXTRA_TUJUAN_LAT, order.destinationLat)
            putExtra(EXTRA_TUJUAN_LNG, order.destinationLng)
            putExtra(EXTRA_TUJUAN_ALAMAT, order.destinationAlamat)
        }
        startActivity(i)
        finish()
    }

    /**
     * The label becomes INVISIBLE rather than GONE, so the accept button keeps its size while the
     * spinner shows.
     */
    private fun setMemproses(proses: Boolean) {
        memproses = proses
        tvBtnTerima.visibility = if (proses) View.INVISIBLE else View.VISIBLE
        progressTerima.visibility = if (proses) View.VISIBLE else View.GONE
        btnTerima.isEnabled = !proses
        btnTolak.isEnabled = !proses
    }

    // ── Views ──────────────────────────────────────────────────────────────
    private lateinit var layoutKosong: LinearLayout
    private lateinit var layoutOrder: LinearLayout
    private lateinit var tvTimer: TextView
    private lateinit var progressTimer: ProgressBar
    private lateinit var tvPenumpang: TextView
    private lateinit var tvKendaraan: TextView
    private lateinit var tvPickup: TextView
    private lateinit var tvTujuan: TextView
    private lateinit var tvJarak: TextView
    private lateinit var tvHarga: TextView
    private lateinit var tvMetode: TextView
    private lateinit var tvCatatan: TextView
    internal lateinit var tvError: TextView
    private lateinit var btnTolak: FrameLayout
    private lateinit var btnTerima: FrameLayout
    private lateinit var tvBtnTerima: TextView
    private lateinit var progressTerima: ProgressBar

    /**
     * Intent extra keys that keMap uses to pass the accepted order to MapDriverOrderActivity.
     */
    companion object {
        // Data terima ke map order
        const val EXTRA_ORDER_ID = "orderId"
        const val EXTRA_PENUMPANG_ID = "penumpangId"
        const val EXTRA_PICKUP_LAT = "pickupLat"
        const val EXTRA_PICKUP_LNG = "pickupLng"
        const val EXTRA_PICKUP_ALAMAT = "pickupAlamat"
        const val EXTRA_TUJUAN_LAT = "destinationLat"
        const val EXTRA_TUJUAN_LNG = "destinationLng"
        const val EXTRA_TUJUAN_ALAMAT = "destinationAlamat"

        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_ORDERS = "orders"
        private const val NODE_USERS = "users"
        private const val NODE_DRIVERS = "drivers"

        // Di bawah users/{penumpangId}.
        private const val NODE_ORDER_PENUMPANG = "orderojek"

        /**
         * The status the order query listens for and the transaction requires before claiming.
         */
        private const val STATUS_MENCARI = "MENCARI_DRIVER"
        private const val STATUS_DITERIMA = "DRIVER_DITERIMA"

        // Status order yang dianggap masih aktif, untuk mencegah order ganda.
        private val STATUS_AKTIF = setOf(
            "DRIVER_DITERIMA",
            "DRIVER_TIBA",
            "DALAM_PERJALANAN",
            "TIBA_TUJUAN"
        )

        /**
         * Countdown length in seconds; it is also the progress bar maximum, so the bar empties one
         * step per tick.
         */
        private const val TIMER_DETIK = 30
    }
}
