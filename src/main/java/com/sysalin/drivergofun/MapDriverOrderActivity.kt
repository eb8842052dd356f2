/*
 * Runs the driver's screen for an accepted ride order. It reads the order and location extras,
 * listens to the order node in Firebase Realtime Database, and maps each status to one of four
 * Tahap stages. Each stage sets the banner, address card, step tabs, action button and map target.
 * The action button writes the next status through ubahStatus, and the screen moves on only when
 * the listener sees that write come back. SELESAI, DIBATALKAN or a driver cancel leave the screen
 * once, guarded by sudahPindah. Location fixes move the driver marker, request OSRM routes on a
 * background thread and are uploaded at most every five seconds.
 */
package com.sysalin.drivergofun

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/**
 * Peta aktif driver saat order sudah diterima: banner status + langkah, info penumpang,
 * alamat, ringkasan order, dock aksi (My Location / navigasi / telepon / chat / tombol status)
 * dan garis rute OSRM ke target yang sedang berlaku (titik jemput → tujuan).
 *
 * Intent extra:
 *   userId, orderId, penumpangId, pickupLat/Lng, pickupAlamat,
 *   destinationLat/Lng, destinationAlamat
 *
 * Alur tombol status: DRIVER_DITERIMA → klik → DRIVER_TIBA → klik → DALAM_PERJALANAN → klik
 * → TIBA_TUJUAN → klik → SELESAI + statusPembayaran "lunas" → OrderSelesaiActivity.
 * Selama DRIVER_DITERIMA dan DRIVER_TIBA order masih bisa dibatalkan (kembali ke
 * MENCARI_DRIVER, bisa diambil driver lain).
 */
class MapDriverOrderActivity : AppCompatActivity() {

    // ── Firebase ──────────────────────────────────────────────────────────────
    private val db by lazy {
        // Created on first use. Every read and write in the activity goes through this one
        // instance for DB_URL.
        FirebaseDatabase.getInstance(DB_URL)
    }
    /**
     * Kept so that onStop removes exactly the listener that onStart attached. Both are null while
     * the activity is stopped.
     */
    private var orderRef: DatabaseReference? = null
    private var orderListener: ValueEventListener? = null

    // ── Identitas & data order ────────────────────────────────────────────────
    private var driverId = ""
    private var orderId = ""
    private var penumpangId = ""
    /**
     * Stays (0,0) until the intent extras are read. A later snapshot replaces it only when its
     * coordinates are present and not both zero.
     */
    private var pickup = GeoPoint(0.0, 0.0)
    private var tujuan = GeoPoint(0.0, 0.0)
    private var pickupAlamat = ""
    private var tujuanAlamat = ""
    /**
     * Refreshed from every snapshot. It is assigned before terapkanTahap runs, so the TIBA_TUJUAN
     * wording already reflects the current payment method.
     */
    private var metode = "" // COD | SALDO
    /**
     * Filled asynchronously by muatDataPenumpang. Until that read succeeds, the call and chat
     * buttons only show a toast.
     */
    private var noHpPenumpang = ""

    // ── View & peta ───────────────────────────────────────────────────────────
    private lateinit var mapView: MapView
    private lateinit var tvStatusStep: TextView
    private lateinit var tvInstruksi: TextView
    private lateinit var tvEta: TextView
    private lateinit var tvJarakKe: TextView
    private lateinit var tvStep1: TextView
    private lateinit var tvStep2: TextView
    private lateinit var tvStep3: TextView
    private lateinit var tvPenumpang: TextView
    private lateinit var viewDot: TextView
    private lateinit var tvLabelAlamat: TextView
    private lateinit var tvAlamat: TextView
    private lateinit var tvJarak: TextView
    private lateinit var tvHarga: TextView
    private lateinit var tvMetode: TextView
    private lateinit var btnAksi: FrameLayout
    private lateinit var tvBtnAksi: TextView
    private lateinit var progressAksi: ProgressBar
    private lateinit var tvBatal: TextView
    private lateinit var markerPickup: Marker
    private lateinit var markerTujuan: Marker
    private lateinit var markerDriver: Marker
    private lateinit var garisRute: Polyline

    // ── State ─────────────────────────────────────────────────────────────────
    private var siap = false
    /**
     * True while a status write is in flight. It blocks the action button and the cancel dialog
     * from starting a second write.
     */
    private var memproses = false
    /**
     * Set once the screen has committed to leaving (finished, cancelled by the passenger or by the
     * driver). After that, further snapshots and repeated exits are ignored.
     */
    private var sudahPindah = false
    /**
     * Null until the first location fix. That first fix triggers the first real route and camera
     * fit.
     */
    private var driverLoc: GeoPoint? = null
    /**
     * Start point of the latest route request. It is compared with new fixes to decide whether the
     * driver has moved enough to reroute.
     */
    private var ruteAsal: GeoPoint? = null
    /**
     * Generation counter for route requests. A background reply is applied only if no newer
     * request was started after it.
     */
    private var ruteId = 0
    /**
     * Elapsed-realtime time of the latest route request. It throttles reroutes to one every 20
     * seconds.
     */
    private var ruteMs = 0L
    /**
     * Elapsed-realtime time of the last location upload. It spaces database writes at least 5
     * seconds apart.
     */
    private var kirimLokasiMs = 0L

    /**
     * Indonesian locale for number formatting. It produces "." grouping and "," decimals, e.g.
     * "Rp15.000" and "1,2 km".
     */
    private val idFormat = Locale.forLanguageTag("id-ID")

    /**
     * Local stage derived from the order's status string. DRIVER_DITERIMA, DRIVER_TIBA,
     * DALAM_PERJALANAN and TIBA_TUJUAN map to these four in order.
     */
    private enum class Tahap { MENUJU_JEMPUT, TIBA_JEMPUT, MENUJU_TUJUAN, TIBA_TUJUAN }
    /**
     * Null until the first recognised status arrives. While null, the action button does nothing
     * and the map targets the pickup point.
     */
    private var tahap: Tahap? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Konfigurasi osmdroid sebelum setContentView yang memuat MapView.
        val osm = Configuration.getInstance()
        // osmdroid sends the package name as the tile user agent and stores its files and tiles
        // under the app cache directory. This must be set before the layout inflates the MapView.
        osm.userAgentValue = packageName
        osm.osmdroidBasePath = File(cacheDir, "osmdroid")
        osm.osmdroidTileCache = File(cacheDir, "osmdroid/tiles")

        enableEdgeToEdge()
        setContentView(R.layout.activity_map_driver_order)
        // Pads the root view by the system bar insets, so content stays clear of the status and
        // navigation bars after edge-to-edge is enabled.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        // A blank or missing userId extra falls back to the driverId saved in driver_prefs. If
        // both are missing, it ends up empty.
        driverId = intent.getStringExtra("userId")
            ?.takeIf { it.isNotBlank() }
            ?: getSharedPreferences("driver_prefs", MODE_PRIVATE)
                .getString("driverId", null)
            ?: ""
        orderId = intent.getStringExtra("orderId") ?: ""
        // Without both ids there is nothing to listen to. The activity finishes before any view is
        // bound, and siap stays false.
        if (driverId.isEmpty() || orderId.isEmpty()) {
            toast("Data order tidak ditemukan.")
            finish()
            return
        }

        penumpangId = intent.getStringExtra("penumpangId") ?: ""
        pickup = GeoPoint(
            intent.getDoubleExtra("pickupLat", 0.0),
            intent.getDoubleExtra("pickupLng", 0.0)
        )
        tujuan = GeoPoint(
            intent.getDoubleExtra("destinationLat", 0.0),
            intent.getDoubleExtra("destinationLng", 0.0)
        )
        pickupAlamat = intent.getStringExtra("pickupAlamat") ?: ""
        tujuanAlamat = intent.getStringExtra("destinationAlamat") ?: ""

        // Order matters: views must be bound before the map, click handlers and passenger lookup
        // use them.
        bindViews()
        setupPeta()
        setupKlik()
        muatDataPenumpang()

        // Back is swallowed with a hint, so the driver can only leave through finishing or
        // cancelling the order.
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    toast("Selesaikan atau batalkan order terlebih dahulu.")
                }
            }
        )

        // Marks setup complete before location starts. mulaiLokasi refuses to run while siap is
        // false.
        siap = true
        // Must be assigned before mulaiLokasi, which calls into it directly.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (izinLokasi()) {
            mulaiLokasi()
        } else {
            // Asks for both fine and coarse location. The launcher's callback starts updates if
            // either is granted.
            izinLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Attaches the order listener for as long as the activity is visible. Firebase delivers
        // the current value right after attaching, so the UI re-syncs each time the screen
        // returns.
        if (!siap) return
        val ref = db.getReference("$NODE_ORDERS/$orderId")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = onOrderBerubah(snapshot)
            override fun onCancelled(error: DatabaseError) =
                toast("Gagal memuat order. Periksa koneksi lalu coba lagi.")
        }
        ref.addValueEventListener(listener)
        orderRef = ref
        orderListener = listener
    }

    override fun onStop() {
        // Detaches the listener, so no snapshot callbacks arrive while the activity is stopped.
        orderListener?.let { orderRef?.removeEventListener(it) }
        orderListener = null
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (!siap) return
        // osmdroid expects the MapView to follow the activity's resume and pause.
        mapView.onResume()
        // Restarts updates stopped in onPause. The lokasiAktif guard prevents a second
        // registration right after onCreate has already started them.
        if (izinLokasi()) mulaiLokasi()
    }

    override fun onPause() {
        if (siap) {
            // Location updates are removed while paused and resumed in onResume.
            mapView.onPause()
            hentikanLokasi()
        }
        super.onPause()
    }

    // ── Setup UI ──────────────────────────────────────────────────────────────
    private fun bindViews() {
        mapView = findViewById(R.id.mapView)
        tvStatusStep = findViewById(R.id.tvStatusStep)
        tvInstruksi = findViewById(R.id.tvInstruksi)
        tvEta = findViewById(R.id.tvEta)
        tvJarakKe = findViewById(R.id.tvJarakKe)
        tvStep1 = findViewById(R.id.tvStep1)
        tvStep2 = findViewById(R.id.tvStep2)
        tvStep3 = findViewById(R.id.tvStep3)
        tvPenumpang = findViewById(R.id.tvPenumpang)
        viewDot = findViewById(R.id.viewDot)
        tvLabelAlamat = findViewById(R.id.tvLabelAlamat)
        tvAlamat = findViewById(R.id.tvAlamat)
        tvJarak = findViewById(R.id.tvJarak)
        tvHarga = findViewById(R.id.tvHarga)
        tvMetode = findViewById(R.id.tvMetode)
        btnAksi = findViewById(R.id.btnAksi)
        tvBtnAksi = findViewById(R.id.tvBtnAksi)
        progressAksi = findViewById(R.id.progressAksi)
        tvBatal = findViewById(R.id.tvBatal)
    }

    private fun setupPeta() {
        // Starts on the pickup point at zoom 15, using OpenStreetMap Mapnik tiles with pinch zoom
        // and no zoom buttons.
        mapView.setTileSource(TileSourceFactory.MAPNIK)
        mapView.setMultiTouchControls(true)
        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mapView.controller.setZoom(15.0)
        mapView.controller.setCenter(pickup)

        // The route line stays empty until perbaruiRute fills it with OSRM geometry or a
        // straight-line fallback.
        garisRute = Polyline(mapView).apply {
            outlinePaint.color = HIJAU
            outlinePaint.strokeWidth = 12f
        }

        markerPickup = Marker(mapView).apply {
            position = pickup
            title = "Titik jemput"
            icon = emojiIcon("📍")
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        }
        markerTujuan = Marker(mapView).apply {
            position = tujuan
            title = "Tujuan antar"
            icon = emojiIcon("🏁")
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        }
        markerDriver = Marker(mapView).apply {
            title = "Posisi kamu"
            icon = emojiIcon("🛵")
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            // Hidden until onLokasi gives it a position, so it never shows at an undefined point.
            isEnabled = false
        }

        // Urutan overlay: rute di bawah, marker menumpuk (driver paling atas).
        mapView.overlays.add(garisRute)
        mapView.overlays.add(markerPickup)
        mapView.overlays.add(markerTujuan)
        mapView.overlays.add(markerDriver)
    }

    private fun setupKlik() {
        btnAksi.setOnClickListener { aksiTahap() }
        tvBatal.setOnClickListener { konfirmasiBatal() }
        // Centres on the driver at zoom 17 only once a fix exists. Before that it just shows a
        // toast.
        findViewById<FrameLayout>(R.id.btnMyLocation).setOnClickListener {
            val d = driverLoc
            if (d == null) {
                toast("Lokasi kamu belum terdeteksi.")
            } else {
                mapView.controller.setZoom(17.0)
                mapView.controller.animateTo(d)
            }
        }
        findViewById<FrameLayout>(R.id.btnNavigasi).setOnClickListener { bukaNavigasi() }
        findViewById<FrameLayout>(R.id.btnTelepon).setOnClickListener { telepon() }
        findViewById<FrameLayout>(R.id.btnChat).setOnClickListener { chatWhatsApp() }
    }

    /**
     * Runs two independent reads, for the name and the phone. A failed or missing name shows
     * "Penumpang", and a failed phone read leaves noHpPenumpang empty.
     */
    private fun muatDataPenumpang() {
        if (penumpangId.isEmpty()) {
            tvPenumpang.text = "Penumpang"
            return
        }
        db.getReference("$NODE_USERS/$penumpangId/name").get().addOnSuccessListener {
            tvPenumpang.text = it.getValue(String::class.java) ?: "Penumpang"
        }.addOnFailureListener {
            tvPenumpang.text = "Penumpang"
        }
        db.getReference("$NODE_USERS/$penumpangId/$FIELD_HP").get().addOnSuccessListener {
            noHpPenumpang = it.getValue(String::class.java).orEmpty()
        }
    }

    // ── Realtime order ────────────────────────────────────────────────────────
    private fun onOrderBerubah(s: DataSnapshot) {
        // Once the screen is leaving, late snapshots must not change the UI or trigger another
        // navigation.
        if (sudahPindah) return

        // Realtime Database returns whole numbers as Long and decimals as Double. Casting to
        // Number accepts both, and a missing or non-numeric child gives null.
        fun num(k: String): Double? = (s.child(k).value as? Number)?.toDouble()

        // If no passenger id came in the intent, the order's userId fills it the first time a
        // snapshot has one, and the name and phone are loaded then.
        if (penumpangId.isEmpty()) {
            val uid = s.child("userId").getValue(String::class.java).orEmpty()
            if (uid.isNotEmpty()) {
                penumpangId = uid
                muatDataPenumpang()
            }
        }

        num("harga")?.let {
            // The price is truncated to a whole number before grouping, e.g. 15000.0 becomes
            // "Rp15.000".
            tvHarga.text = "Rp" + NumberFormat.getIntegerInstance(idFormat).format(it.toLong())
        }
        num("jarakKm")?.let {
            // One decimal in the Indonesian locale, e.g. 3.46 becomes "3,5 km".
            tvJarak.text = String.format(idFormat, "%.1f km", it)
        }
        // A missing method becomes an empty string, which metodeLabel shows as "-".
        metode = s.child("metodePembayaran").getValue(String::class.java).orEmpty()
        tvMetode.text = metodeLabel(metode)

        // Perbarui lokasi jemput/tujuan dari data order bila tersedia.
        num("pickupLat")?.let { lat ->
            val lng = num("pickupLng") ?: return@let
            // Both latitude and longitude must be present, and (0,0) counts as absent. The
            // position from the intent is kept otherwise.
            if (lat != 0.0 || lng != 0.0) {
                pickup = GeoPoint(lat, lng)
                markerPickup.position = pickup
            }
        }
        num("destinationLat")?.let { lat ->
            val lng = num("destinationLng") ?: return@let
            if (lat != 0.0 || lng != 0.0) {
                tujuan = GeoPoint(lat, lng)
                markerTujuan.position = tujuan
            }
        }
        // Addresses are replaced only when the snapshot has them. tampilkanAlamat picks the
        // updated value up on the next refresh.
        s.child("pickupAlamat").getValue(String::class.java)?.let { pickupAlamat = it }
        s.child("destinationAlamat").getValue(String::class.java)?.let { tujuanAlamat = it }
        // Redraws so that markers moved by the snapshot appear at once.
        mapView.invalidate()

        val status = s.child("status").getValue(String::class.java)
        // Completion and passenger cancellation leave the screen. Any other status either maps to
        // a stage or is ignored.
        when (status) {
            STATUS_SELESAI -> orderSelesai()
            STATUS_BATAL -> dibatalkanPenumpang()
            else -> {
                val baru = when (status) {
                    STATUS_DITERIMA -> Tahap.MENUJU_JEMPUT
                    STATUS_TIBA_JEMPUT -> Tahap.TIBA_JEMPUT
                    STATUS_DALAM_PERJALANAN -> Tahap.MENUJU_TUJUAN
                    STATUS_TIBA_TUJUAN -> Tahap.TIBA_TUJUAN
                    else -> null
                }
                // A new stage rebuilds the whole stage UI, route and camera. The same stage only
                // refreshes the address, since that may have changed in this snapshot.
                if (baru != null && baru != tahap) {
                    tahap = baru
                    terapkanTahap()
                } else if (baru != null) {
                    tampilkanAlamat()
                }
            }
        }
    }

    /**
     * The comparison ignores case. An unknown method is shown exactly as stored.
     */
    private fun metodeLabel(m: String) = when (m.uppercase()) {
        "COD" -> "Tunai (COD)"
        "SALDO" -> "Saldo GoFun"
        "" -> "-"
        else -> m
    }

    // ── Aksi tombol status ────────────────────────────────────────────────────
    private fun aksiTahap() {
        // Each stage writes the next status plus a timestamp. The stage UI itself changes later,
        // when the order listener receives that status back.
        if (memproses) return
        val now = System.currentTimeMillis()
        when (tahap) {
            // No action is possible before a recognised status has arrived.
            null -> Unit
            Tahap.MENUJU_JEMPUT ->
                ubahStatus(STATUS_TIBA_JEMPUT, mapOf("tibaJemputAt" to now))
            Tahap.TIBA_JEMPUT ->
                ubahStatus(STATUS_DALAM_PERJALANAN, mapOf("mulaiPerjalananAt" to now))
            Tahap.MENUJU_TUJUAN ->
                ubahStatus(STATUS_TIBA_TUJUAN, mapOf("tibaTujuanAt" to now))
            Tahap.TIBA_TUJUAN ->
                ubahStatus(
                    STATUS_SELESAI,
                    mapOf("selesaiAt" to now, "statusPembayaran" to PEMBAYARAN_LUNAS)
                )
        }
    }

    /**
     * Puts the status and any extra fields into one updateChildren call, so they land together.
     * The button shows a spinner until the write succeeds or fails. onSukses runs only after
     * success.
     */
    private fun ubahStatus(
        statusBaru: String,
        extra: Map<String, Any> = emptyMap(),
        onSukses: (() -> Unit)? = null
    ) {
        setMemproses(true)
        // The same map goes to the order node and, through sinkronkanKePenumpang, to the
        // passenger's copy.
        val data = HashMap<String, Any>(extra).apply { put("status", statusBaru) }
        db.getReference("$NODE_ORDERS/$orderId").updateChildren(data)
            .addOnSuccessListener {
                // Mirroring is started only after the main write succeeds, so the passenger copy
                // never gets ahead of orders/.
                sinkronkanKePenumpang(data)
                setMemproses(false)
                onSukses?.invoke()
            }.addOnFailureListener {
                setMemproses(false)
                toast("Gagal memperbarui status. Periksa koneksi lalu coba lagi.")
            }
    }

    /** Menjaga orders/ dan users/{penumpang}/orderojek/ tetap sinkron. */
    private fun sinkronkanKePenumpang(data: Map<String, Any>) {
        // Without a passenger id, there is no copy to update.
        if (penumpangId.isEmpty()) return
        val ref = db.getReference("$NODE_USERS/$penumpangId/$NODE_ORDER_PENUMPANG/$orderId")
        ref.get().addOnSuccessListener {
            // Updates only an existing copy, so a missing node is not created with just these
            // fields.
            if (it.exists()) ref.updateChildren(data)
        }
    }

    // ── Pembatalan (selama menuju atau sudah tiba di titik jemput) ────────────
    private fun konfirmasiBatal() {
        // Ignored while a status write is in flight. Confirming resets the order to MENCARI_DRIVER
        // with an empty driverId, so another driver can take it.
        if (memproses) return
        AlertDialog.Builder(this)
            .setTitle("Batalkan order?")
            .setMessage("Order akan dikembalikan ke daftar dan bisa diambil driver lain.")
            .setNegativeButton("Tidak", null)
            .setPositiveButton("Ya, batalkan") { _, _ ->
                ubahStatus(
                    STATUS_MENCARI,
                    mapOf(
                        "driverId" to "",
                        "dibatalkanDriverAt" to System.currentTimeMillis()
                    )
                ) {
                    // Set before navigating, so any snapshot still arriving is ignored while the
                    // activity closes.
                    sudahPindah = true
                    keBeranda()
                }
            }.show()
    }

    private fun dibatalkanPenumpang() {
        // A cancellation snapshot can arrive more than once. Only the first opens the dialog.
        if (sudahPindah) return
        // Set before the dialog shows, so later snapshots cannot open a second dialog or start
        // completion.
        sudahPindah = true
        // The dialog cannot be dismissed, so OK, which goes to the dashboard, is the only way out.
        AlertDialog.Builder(this)
            .setTitle("Order dibatalkan")
            .setMessage("Penumpang membatalkan order ini.")
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ -> keBeranda() }
            .show()
    }

    private fun orderSelesai() {
        // Reached from the listener when status becomes SELESAI. This includes the echo of the
        // driver's own final button press.
        if (sudahPindah) return
        sudahPindah = true
        startActivity(
            Intent(this, OrderSelesaiActivity::class.java).apply {
                putExtra("userId", driverId)
                putExtra("orderId", orderId)
                // The new task with cleared stack means nothing from this order stays behind the
                // next screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        finish()
    }

    /**
     * Returns to the dashboard with the driver's id and clears the task stack.
     */
    private fun keBeranda() {
        startActivity(
            Intent(this, DashboardActivity::class.java).apply {
                putExtra("userId", driverId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        finish()
    }

    // ── Tampilan per tahap ────────────────────────────────────────────────────
    private fun terapkanTahap() {
        // Only affects the TIBA_TUJUAN wording. The comparison ignores case.
        val cod = metode.equals("COD", ignoreCase = true)
        // Does nothing until a stage exists.
        when (tahap ?: return) {
            Tahap.MENUJU_JEMPUT -> {
                setBanner("Menuju titik jemput", "Ikuti rute ke lokasi penumpang")
                setAlamat("Titik jemput", HIJAU)
                tvBtnAksi.text = "Saya sudah tiba di lokasi jemput"
                setStep(1)
                // Cancelling is offered only while heading to or waiting at the pickup point.
                tvBatal.visibility = View.VISIBLE
            }
            Tahap.TIBA_JEMPUT -> {
                setBanner("Sudah tiba di titik jemput", "Tunggu penumpang naik ke kendaraan")
                setAlamat("Titik jemput", HIJAU)
                tvBtnAksi.text = "Mulai perjalanan"
                setStep(1)
                tvBatal.visibility = View.VISIBLE
            }
            Tahap.MENUJU_TUJUAN -> {
                setBanner("Mengantar penumpang", "Ikuti rute ke tujuan")
                setAlamat("Tujuan antar", ORANYE)
                tvBtnAksi.text = "Sampai di tujuan"
                setStep(2)
                // Once the passenger is aboard, cancelling is hidden.
                tvBatal.visibility = View.GONE
            }
            Tahap.TIBA_TUJUAN -> {
                setBanner(
                    "Sudah sampai di tujuan",
                    if (cod) "Terima pembayaran tunai dari penumpang"
                    else "Selesaikan perjalanan"
                )
                setAlamat("Tujuan antar", ORANYE)
                tvBtnAksi.text = if (cod) "Selesai & terima pembayaran" else "Selesaikan order"
                setStep(3)
                tvBatal.visibility = View.GONE
            }
        }
        // Each stage change points the route and camera at the stage's target.
        perbaruiRute()
        fitKamera()
    }

    private fun setBanner(judul: String, instruksi: String) {
        tvStatusStep.text = judul
        tvInstruksi.text = instruksi
    }

    private fun setAlamat(label: String, warna: Int) {
        tvLabelAlamat.text = label
        // The dot is a TextView glyph, so its colour is set through the text colour.
        viewDot.setTextColor(warna)
        tampilkanAlamat()
    }

    private fun tampilkanAlamat() {
        // The destination address is shown for the last two stages, and the pickup address
        // otherwise, including while tahap is null. An empty address shows "-".
        val alamat = when (tahap) {
            Tahap.MENUJU_TUJUAN, Tahap.TIBA_TUJUAN -> tujuanAlamat
            else -> pickupAlamat
        }
        tvAlamat.text = alamat.ifEmpty { "-" }
    }

    /**
     * Steps up to the active one are green, only the active one is bold, and the rest are grey.
     * For example, aktif=2 makes steps 1 and 2 green, bolds step 2, and leaves step 3 grey.
     */
    private fun setStep(aktif: Int) {
        val tabs = listOf(tvStep1, tvStep2, tvStep3)
        tabs.forEachIndexed { i, tv ->
            val n = i + 1
            tv.setTextColor(if (n <= aktif) HIJAU else ABU)
            tv.setTypeface(null, if (n == aktif) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun setMemproses(proses: Boolean) {
        memproses = proses
        // INVISIBLE rather than GONE keeps the label's space, so the button does not resize while
        // the spinner shows.
        tvBtnAksi.visibility = if (proses) View.INVISIBLE else View.VISIBLE
        progressAksi.visibility = if (proses) View.VISIBLE else View.GONE
        // Disabling the button adds to the memproses flag, so taps are also blocked at the view
        // level.
        btnAksi.isEnabled = !proses
    }

    // ── Peta: kamera & rute OSRM ──────────────────────────────────────────────
    private fun titikTarget() = when (tahap) {
        // The pickup point is the target before the passenger boards and while tahap is null. The
        // destination is the target once the trip has started.
        Tahap.MENUJU_TUJUAN, Tahap.TIBA_TUJUAN -> tujuan
        else -> pickup
    }

    /**
     * Uses the driver position captured now, not at run time. The camera work is posted to the
     * view's queue, so it runs after pending layout.
     */
    private fun fitKamera() {
        val target = titikTarget()
        val d = driverLoc
        mapView.post {
            // If the driver is 50 m or more from the target, both points are framed with 200 px
            // padding. Closer, or with no fix yet, the camera zooms to 17 on the target alone.
            if (d != null && jarakM(d, target) >= 50.0) {
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(listOf(d, target)), true, 200)
            } else {
                mapView.controller.setZoom(17.0)
                mapView.controller.animateTo(target)
            }
        }
    }

    private fun perbaruiRute() {
        val t = tahap ?: return
        val target = titikTarget()
        // Before any fix, the first two stages have no start point. The last two fall back to the
        // pickup point, since the trip began there.
        val asal = driverLoc ?: (if (t == Tahap.MENUJU_TUJUAN || t == Tahap.TIBA_TUJUAN) pickup else null)
        // With no start point, the old line and ETA/distance values are cleared instead of left
        // stale.
        if (asal == null) {
            garisRute.setPoints(emptyList())
            tvEta.text = "-"
            tvJarakKe.text = "-"
            mapView.invalidate()
            return
        }
        // Bumping the counter invalidates any request still running. Only the reply carrying this
        // id will be drawn.
        ruteId++
        val id = ruteId
        ruteAsal = asal
        ruteMs = SystemClock.elapsedRealtime()
        // The network request runs on a plain background thread, and the result is posted back to
        // the UI thread.
        Thread {
            val rute = try {
                requestOsrm(asal, target)
            } catch (_: Exception) {
                null
            }
            runOnUiThread {
                // Abaikan hasil permintaan lama atau bila activity sudah ditutup.
                if (id != ruteId || isFinishing || isDestroyed) return@runOnUiThread
                if (rute != null) {
                    garisRute.setPoints(rute.titik)
                    terapkanInfoRute(rute.jarakM, rute.durasiDtk)
                } else {
                    // Fallback garis lurus bila OSRM gagal.
                    garisRute.setPoints(listOf(asal, target))
                    val jm = jarakM(asal, target)
                    // The straight-line distance is divided by 8.333… m/s to get seconds. For
                    // example, 1500 m gives 180 s, shown as "3 mnt".
                    terapkanInfoRute(jm, jm / 8.333333333333334)
                }
                mapView.invalidate()
            }
        }.start()
    }

    private fun terapkanInfoRute(jarak: Double, durasi: Double) {
        // Seconds are rounded to minutes with a floor of 1. For example, 20 s rounds to 0 and is
        // shown as "1 mnt"; 390 s is shown as "7 mnt".
        tvEta.text = "${maxOf(1, (durasi / 60).roundToInt())} mnt"
        // Under 1000 m it shows whole metres, e.g. "950 m". From 1000 m it shows kilometres with
        // one decimal, e.g. 1234 m becomes "1,2 km".
        tvJarakKe.text = if (jarak < 1000) "${jarak.roundToInt()} m"
        else String.format(idFormat, "%.1f km", jarak / 1000)
    }

    private fun requestOsrm(a: GeoPoint, b: GeoPoint): Rute? {
        // OSRM takes coordinates as longitude,latitude pairs. The full overview is requested as
        // GeoJSON, so the whole path comes back in one array.
        val url = URL(
            "$OSRM_URL/${a.longitude},${a.latitude};${b.longitude},${b.latitude}" +
                "?overview=full&geometries=geojson"
        )
        val conn = url.openConnection() as HttpURLConnection
        conn.connectTimeout = 8000
        conn.readTimeout = 8000
        conn.setRequestProperty("User-Agent", packageName)
        return try {
            // A non-200 reply gives null. Malformed JSON or an empty routes array throws instead,
            // and the caller's catch turns that into the straight-line fallback.
            if (conn.responseCode != 200) return null
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val route = JSONObject(body).getJSONArray("routes").getJSONObject(0)
            val arr = route.getJSONObject("geometry").getJSONArray("coordinates")
            val titik = ArrayList<GeoPoint>(arr.length())
            for (i in 0 until arr.length()) {
                val c = arr.getJSONArray(i)
                // GeoJSON positions are [longitude, latitude], so they are swapped into
                // GeoPoint(latitude, longitude).
                titik.add(GeoPoint(c.getDouble(1), c.getDouble(0)))
            }
            // OSRM reports distance in metres and duration in seconds, which is what
            // terapkanInfoRute expects.
            Rute(titik, route.getDouble("distance"), route.getDouble("duration"))
        } finally {
            // Disconnects in finally, so the connection is released on early returns and
            // exceptions alike.
            conn.disconnect()
        }
    }

    /**
     * Gives the distance in metres between the two points, as computed by Location.distanceBetween
     * into a one-element array.
     */
    private fun jarakM(a: GeoPoint, b: GeoPoint): Double {
        val out = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out)
        return out[0].toDouble()
    }

    // ── Lokasi driver ─────────────────────────────────────────────────────────
    private lateinit var locationManager: LocationManager
    /**
     * Tracks whether the listener is registered. This makes mulaiLokasi and hentikanLokasi
     * idempotent across onCreate, onResume and onPause.
     */
    private var lokasiAktif = false

    /**
     * A single listener shared by the GPS and network providers, so fixes from either go through
     * onLokasi.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            onLokasi(location)
        }
    }

    /**
     * Either fine or coarse permission is enough to start updates.
     */
    private fun izinLokasi(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION", "MissingPermission")
    private fun mulaiLokasi() {
        // Skips when updates are already running, when setup is incomplete, or when no location
        // permission is granted.
        if (lokasiAktif || !siap || !izinLokasi()) return
        lokasiAktif = true
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (locationManager.isProviderEnabled(provider)) {
                // Each enabled provider reports at most every 3 s and after at least 5 m of
                // movement, with callbacks delivered on the main thread.
                locationManager.requestLocationUpdates(
                    provider, 3000L, 5f, locationListener, Looper.getMainLooper()
                )
                // Seeds the map with the provider's last cached fix, so the marker and route can
                // appear before a fresh fix arrives.
                if (driverLoc == null) {
                    locationManager.getLastKnownLocation(provider)?.let { onLokasi(it) }
                }
            }
        }
    }

    private fun hentikanLokasi() {
        if (!lokasiAktif) return
        // Removing the listener stops updates from every provider it was registered with.
        locationManager.removeUpdates(locationListener)
        lokasiAktif = false
    }

    /**
     * Registered during construction, as AndroidX requires before the activity starts. Any one
     * granted permission starts location updates.
     */
    private val izinLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { hasil ->
        if (hasil.values.any { it }) mulaiLokasi()
        else toast("Izin lokasi ditolak. Posisi kamu tidak tampil di peta.")
    }

    private fun onLokasi(loc: Location) {
        val p = GeoPoint(loc.latitude, loc.longitude)
        // The first fix behaves differently from later ones, so this is checked before driverLoc
        // is overwritten.
        val pertama = driverLoc == null
        driverLoc = p
        markerDriver.position = p
        markerDriver.setEnabled(true)
        mapView.invalidate()

        val now = SystemClock.elapsedRealtime()
        val asalLama = ruteAsal
        when {
            // On the first fix, the route origin switches from null or pickup to the real
            // position, and the camera is reframed.
            pertama -> {
                perbaruiRute()
                fitKamera()
            }
            // Later fixes reroute only when more than 20 s have passed and the driver is over 50 m
            // from the last route origin. A fix 30 s after the last request but 40 m away does not
            // reroute.
            now - ruteMs > 20_000 && (asalLama == null || jarakM(asalLama, p) > 50.0) ->
                perbaruiRute()
        }

        // Uploads at most once every 5 s. Fixes in between only move the local marker.
        if (now - kirimLokasiMs > 5000) {
            kirimLokasiMs = now
            // A single multi-path update on the root writes the driver's position under drivers/
            // and orders/ together.
            db.reference.updateChildren(
                hashMapOf<String, Any>(
                    "drivers/$driverId/latitude" to loc.latitude,
                    "drivers/$driverId/longitude" to loc.longitude,
                    "$NODE_ORDERS/$orderId/driverLat" to loc.latitude,
                    "$NODE_ORDERS/$orderId/driverLng" to loc.longitude
                )
            )
        }
    }

    // ── Aksi dok bawah ────────────────────────────────────────────────────────
    private fun bukaNavigasi() {
        // Navigates to the current stage's target.
        val t = titikTarget()
        val gmm = Uri.parse("google.navigation:q=${t.latitude},${t.longitude}&mode=d")
        try {
            // The first attempt is turn-by-turn driving navigation in the Google Maps app.
            startActivity(Intent(Intent.ACTION_VIEW, gmm).setPackage("com.google.android.apps.maps"))
        } catch (_: ActivityNotFoundException) {
            try {
                // If Google Maps is missing, a generic geo: URI is sent to any map app. A toast
                // appears only if neither can be opened.
                val geo = Uri.parse("geo:${t.latitude},${t.longitude}?q=${t.latitude},${t.longitude}")
                startActivity(Intent(Intent.ACTION_VIEW, geo))
            } catch (_: ActivityNotFoundException) {
                toast("Tidak ada aplikasi peta di HP ini.")
            }
        }
    }

    private fun telepon() {
        if (noHpPenumpang.isEmpty()) {
            toast("Nomor penumpang tidak tersedia.")
            return
        }
        // ACTION_DIAL opens the dialer with the number filled in. The user still places the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$noHpPenumpang")))
    }

    private fun chatWhatsApp() {
        if (noHpPenumpang.isEmpty()) {
            toast("Nomor penumpang tidak tersedia.")
            return
        }
        // Format nomor internasional Indonesia: awalan 0 diganti 62.
        var nomor = noHpPenumpang.filter { it.isDigit() }
        // Digits are kept and a leading 0 becomes 62. For example, "0812-34" becomes "081234" and
        // then "6281234".
        if (nomor.startsWith("0")) nomor = "62" + nomor.substring(1)
        try {
            // Opens the wa.me link. Without any handler for it, a toast is shown instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$nomor")))
        } catch (_: ActivityNotFoundException) {
            toast("WhatsApp tidak tersedia.")
        }
    }

    // ── Util ──────────────────────────────────────────────────────────────────
    /** Render emoji ke ikon marker tanpa aset gambar eksternal. */
    private fun emojiIcon(emoji: String, sizePx: Int = 96): BitmapDrawable {
        // Draws the emoji centred in a square ARGB bitmap, with the text at 80% of the bitmap
        // size.
        val bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = sizePx * 0.8f
            textAlign = Paint.Align.CENTER
        }
        // Ascent is negative and descent positive, so subtracting their average moves the baseline
        // down to centre the glyph vertically. At size 96, the text is 76.8 px high.
        val y = sizePx / 2f - (paint.descent() + paint.ascent()) / 2f
        Canvas(bmp).drawText(emoji, sizePx / 2f, y, paint)
        return BitmapDrawable(resources, bmp)
    }

    /**
     * Short toast shown on this activity.
     */
    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    /**
     * Holds a route's points in map order, its length in metres and its duration in seconds.
     */
    private class Rute(val titik: List<GeoPoint>, val jarakM: Double, val durasiDtk: Double)

    companion object {
        // Base URL for every database reference made through db.
        private const val DB_URL =
            "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        // Route endpoint for the driving profile. requestOsrm appends the coordinates and query
        // parameters.
        private const val OSRM_URL = "https://router.project-osrm.org/route/v1/driving"
        private const val NODE_USERS = "users"
        private const val NODE_ORDERS = "orders"
        private const val NODE_ORDER_PENUMPANG = "orderojek"
        private const val FIELD_HP = "noHp"

        private const val STATUS_MENCARI = "MENCARI_DRIVER"
        private const val STATUS_DITERIMA = "DRIVER_DITERIMA"
        private const val STATUS_TIBA_JEMPUT = "DRIVER_TIBA"
        private const val STATUS_DALAM_PERJALANAN = "DALAM_PERJALANAN"
        private const val STATUS_TIBA_TUJUAN = "TIBA_TUJUAN"
        private const val STATUS_SELESAI = "SELESAI"
        private const val STATUS_BATAL = "DIBATALKAN"
        // Written as statusPembayaran together with SELESAI when the driver completes the order.
        private const val PEMBAYARAN_LUNAS = "lunas"

        // Colour ints for the UI. HIJAU is used for the route, the pickup dot and reached steps,
        // ORANYE for the destination dot, and ABU for steps not yet reached.
        private const val HIJAU = 0xFF0B7A75.toInt()
        private const val ORANYE = 0xFFFF6B4A.toInt()
        private const val ABU = 0xFF9AAFC7.toInt()
    }
}
