/*
 * Shows a driver's notifications from the Firebase Realtime Database as a list grouped by day, and
 * lets the driver mark them read or delete them. onCreate resolves the driver id from the intent
 * or saved preferences and closes the screen when none is found. onStart attaches a value listener
 * to that driver's notification node, and onStop detaches it. Each snapshot is parsed, sorted
 * newest first into daftar and rendered from scratch. Taps, the mark-all action and the delete
 * dialog only write to the database, and the screen changes when the listener delivers the next
 * snapshot.
 */
package com.sysalin.drivergofun

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NotifikasiActivity : AppCompatActivity() {

    companion object {
        private const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
        private const val NODE_DRIVERS = "drivers"
        private const val NODE_NOTIF = "notifikasi"
        /**
         * One day in milliseconds; day differences are found by dividing the gap between two local
         * midnights by it.
         */
        private const val HARI_MS = 24L * 60 * 60 * 1000
    }

    // View
    private lateinit var llNotif: LinearLayout
    private lateinit var layoutEmpty: View
    private lateinit var tvUnreadCount: TextView
    private lateinit var tvTandaiSemua: TextView

    // Data & Firebase
    private var driverId: String = ""
    /**
     * Null until onStart runs with a valid driver id, so the safe calls in the write actions do
     * nothing before then. It is kept after onStop, so writes and listener removal target the same
     * node the listener was attached to.
     */
    private var notifRef: DatabaseReference? = null
    private var notifListener: ValueEventListener? = null
    /**
     * Latest parsed snapshot, always sorted by createdAt descending; render and tandaiSemuaDibaca
     * both read it.
     */
    private var daftar: List<Notif> = emptyList()

    // Format tanggal (id-ID)
    private val fmtTanggal = SimpleDateFormat("d MMMM yyyy", Locale("id", "ID"))
    private val fmtTanggalPendek = SimpleDateFormat("d MMM, HH.mm", Locale("id", "ID"))
    private val fmtJam = SimpleDateFormat("HH.mm", Locale("id", "ID"))

    /**
     * One notification entry; createdAt is 0 when the stored value is missing or not numeric.
     */
    private data class Notif(
        val id: String,
        val judul: String,
        val isi: String,
        val tipe: String,
        val createdAt: Long,
        val dibaca: Boolean,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_notifikasi)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val s = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(s.left, s.top, s.right, s.bottom)
            insets
        }

        tvUnreadCount = findViewById(R.id.tvUnreadCount)
        tvTandaiSemua = findViewById(R.id.tvTandaiSemua)
        llNotif = findViewById(R.id.llNotif)
        layoutEmpty = findViewById(R.id.layoutEmpty)

        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
        tvTandaiSemua.setOnClickListener { tandaiSemuaDibaca() }

        // The blank check ends the activity here, and onStart also returns early on a blank id, so
        // no listener is attached to an invalid path.
        driverId = resolveDriverId()
        if (driverId.isBlank()) {
            toast("Data driver tidak ditemukan")
            finish()
        }
    }

    // Live listener: notifikasi ter-update real-time tanpa restart aplikasi.
    override fun onStart() {
        super.onStart()
        if (driverId.isBlank()) return
        val ref = FirebaseDatabase.getInstance(DB_URL)
            .getReference(NODE_DRIVERS).child(driverId).child(NODE_NOTIF)
        val listener = object : ValueEventListener {
            override fun onDataChange(snap: DataSnapshot) {
                // parseNotif drops children whose title and body are both blank. Sorting newest
                // first is what lets render emit each day header only once.
                val list = snap.children.mapNotNull { parseNotif(it) }
                    .sortedByDescending { it.createdAt }
                daftar = list
                render()
            }

            override fun onCancelled(e: DatabaseError) {
                tvUnreadCount.text = "Gagal memuat"
                toast("Gagal memuat notifikasi: ${e.message}")
            }
        }
        // Every onStart adds a new listener, so onStop must remove it or each snapshot would be
        // rendered more than once.
        ref.addValueEventListener(listener)
        notifRef = ref
        notifListener = listener
    }

    override fun onStop() {
        notifListener?.let { notifRef?.removeEventListener(it) }
        notifListener = null
        super.onStop()
    }

    /**
     * Returns the intent extra when it is not blank, otherwise the stored id, or an empty string
     * when neither exists.
     */
    private fun resolveDriverId(): String {
        val fromIntent = intent.getStringExtra("userId")
        if (!fromIntent.isNullOrBlank()) return fromIntent
        val prefs = getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
        return prefs.getString("driverId", null).orEmpty()
    }

    // ── Render ───────────────────────────────────────────────────────────────

    private fun render() {
        // The whole list is rebuilt on every snapshot, so no row outlives the data it shows.
        llNotif.removeAllViews()

        val belum = daftar.count { !it.dibaca }
        tvUnreadCount.text =
            if (belum > 0) "$belum belum dibaca" else "Semua sudah dibaca"
        // The mark-all action is hidden when nothing is unread, which matches the early return in
        // tandaiSemuaDibaca.
        tvTandaiSemua.visibility = if (belum > 0) View.VISIBLE else View.GONE

        if (daftar.isEmpty()) {
            layoutEmpty.visibility = View.VISIBLE
            return
        }
        layoutEmpty.visibility = View.GONE

        val inflater = LayoutInflater.from(this)
        val awalHariIni = awalHari(System.currentTimeMillis())

        // Items from the same day sit next to each other, so a header is added only when the label
        // changes. For example, the labels Hari ini, Hari ini, Kemarin produce two headers. The
        // empty start value marks the first header, which gets no top margin.
        var labelSebelum = ""
        for (n in daftar) {
            val label = labelHari(n.createdAt, awalHariIni)
            if (label != labelSebelum) {
                llNotif.addView(buildHeader(label, first = labelSebelum.isEmpty()))
                labelSebelum = label
            }
            llNotif.addView(buildItem(inflater, n))
        }
    }

    private fun buildHeader(label: String, first: Boolean): View {
        return TextView(this).apply {
            text = label
            setTextColor(Color.parseColor("#526579"))
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // At a density of 2.0, dp(14) gives a 28 px gap above every header except the first.
            lp.topMargin = if (first) 0 else dp(14)
            lp.bottomMargin = dp(10)
            layoutParams = lp
        }
    }

    private fun buildItem(inflater: LayoutInflater, n: Notif): View {
        val v = inflater.inflate(R.layout.item_notifikasi, llNotif, false)
        val (emoji, warnaIcon) = ikon(n.tipe)

        v.findViewById<TextView>(R.id.tvIcon).text = emoji
        v.findViewById<View>(R.id.flIcon).setBackgroundColor(Color.parseColor(warnaIcon))

        val tvJudul = v.findViewById<TextView>(R.id.tvJudul)
        val tvIsi = v.findViewById<TextView>(R.id.tvIsi)
        tvJudul.text = n.judul.ifBlank { "Notifikasi" }
        tvIsi.text = n.isi
        tvIsi.visibility = if (n.isi.isBlank()) View.GONE else View.VISIBLE
        v.findViewById<TextView>(R.id.tvWaktu).text = waktuLabel(n.createdAt)
        v.findViewById<View>(R.id.vDot).visibility = if (n.dibaca) View.GONE else View.VISIBLE

        tvJudul.setTextColor(Color.parseColor(if (n.dibaca) "#526579" else "#102A43"))
        tvIsi.setTextColor(Color.parseColor(if (n.dibaca) "#8293A7" else "#718096"))

        // Tap = tandai dibaca, long-press = hapus.
        v.setOnClickListener { if (!n.dibaca) tandaiDibaca(n.id) }
        v.setOnLongClickListener {
            konfirmasiHapus(n)
            true
        }
        return v
    }

    // ── Penanda dibaca & hapus ───────────────────────────────────────────────

    private fun tandaiDibaca(id: String) {
        // Only the single dibaca field is written. Success needs no handling, because the
        // listener's next snapshot updates the row and the count.
        notifRef?.child(id)?.child("dibaca")?.setValue(true)?.addOnFailureListener {
            toast("Gagal: ${it.message}")
        }
    }

    private fun tandaiSemuaDibaca() {
        val updates = HashMap<String, Any>()
        // Keys are child paths of the form id/dibaca, so a single updateChildren call writes every
        // unread flag together.
        daftar.filter { !it.dibaca }.forEach { updates["${it.id}/dibaca"] = true }
        if (updates.isEmpty()) return
        notifRef?.updateChildren(updates)
            ?.addOnSuccessListener { toast("Semua notifikasi ditandai dibaca") }
            ?.addOnFailureListener { toast("Gagal: ${it.message}") }
    }

    /**
     * Deletion runs only after the driver confirms in the dialog. The entry leaves the list when
     * the listener reports the removal.
     */
    private fun konfirmasiHapus(n: Notif) {
        val judul = n.judul.ifBlank { "Notifikasi ini" }
        AlertDialog.Builder(this)
            .setTitle("Hapus notifikasi?")
            .setMessage("$judul akan dihapus.")
            .setNegativeButton("Batal", null)
            .setPositiveButton("Hapus") { _, _ ->
                notifRef?.child(n.id)?.removeValue()
                    ?.addOnFailureListener { toast("Gagal menghapus: ${it.message}") }
            }
            .show()
    }

    // ── Parsing & helper ─────────────────────────────────────────────────────

    private fun parseNotif(snap: DataSnapshot): Notif? {
        val id = snap.key ?: return null
        val judul = snap.child("judul").getValue(String::class.java).orEmpty()
        val isi = snap.child("isi").getValue(String::class.java).orEmpty()
        // Entries with neither a title nor a body are skipped, so they never affect the list or
        // the unread count.
        if (judul.isBlank() && isi.isBlank()) return null
        // createdAt is read as any Number, so integer and decimal stored values both become Long.
        // dibaca counts as true only when it is stored as boolean true.
        return Notif(
            id = id,
            judul = judul,
            isi = isi,
            tipe = snap.child("tipe").getValue(String::class.java).orEmpty(),
            createdAt = (snap.child("createdAt").value as? Number)?.toLong() ?: 0L,
            dibaca = snap.child("dibaca").getValue(Boolean::class.java) == true,
        )
    }

    /**
     * An unknown or empty tipe falls back to the default icon and background.
     */
    private fun ikon(tipe: String): Pair<String, String> = when (tipe) {
        "verifikasi" -> "✅" to "#E7F6EF"
        "order" -> "🛵" to "#E1EEFC"
        "saldo" -> "💰" to "#FFF4DB"
        "selesai" -> "🏁" to "#EEF2F7"
        "ditolak" -> "❌" to "#FDE8E8"
        else -> "📢" to "#EEF2F7"
    }

    /**
     * Truncates a timestamp to local midnight of the same day in the device time zone.
     */
    private fun awalHari(millis: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = millis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    private fun labelHari(createdAt: Long, awalHariIni: Long): String {
        // A missing timestamp of 0 sorts to the end of the list, so this label always forms the
        // last group.
        if (createdAt <= 0L) return "Sebelumnya"
        // Example: an entry created yesterday at 23:00 and viewed today at 08:00 has midnights one
        // day apart, so selisih is 1 and the label is Kemarin, even though only nine hours have
        // passed. Future timestamps give a negative value and count as today.
        val selisih = (awalHariIni - awalHari(createdAt)) / HARI_MS
        return when {
            selisih <= 0 -> "Hari ini"
            selisih == 1L -> "Kemarin"
            else -> fmtTanggal.format(Date(createdAt))
        }
    }

    /** Label relatif singkat untuk baris item notifikasi. */
    private fun waktuLabel(createdAt: Long): String {
        // Rows without a timestamp show no time text.
        if (createdAt <= 0L) return ""
        val now = System.currentTimeMillis()
        val selisihMenit = (now - createdAt) / 60000
        val awalHariIni = awalHari(now)
        val selisihHari = (awalHariIni - awalHari(createdAt)) / HARI_MS
        // The checks run in order, so minutes take priority over day boundaries. An entry created
        // at 23:50 and viewed at 00:20 shows 30 menit lalu, not Kemarin. Within today, 150 minutes
        // gives 150 / 60 = 2 jam lalu. Future timestamps give negative minutes and show Baru saja.
        return when {
            selisihMenit < 1 -> "Baru saja"
            selisihMenit < 60 -> "$selisihMenit menit lalu"
            selisihHari <= 0 -> "${selisihMenit / 60} jam lalu"
            selisihHari == 1L -> "Kemarin, ${fmtJam.format(Date(createdAt))}"
            else -> fmtTanggalPendek.format(Date(createdAt))
        }
    }

    /**
     * The pixel value is truncated toward zero.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
