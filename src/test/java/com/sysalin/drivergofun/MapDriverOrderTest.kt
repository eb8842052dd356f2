/*
 * Drives the map screen a driver sees after claiming an order. It follows the order through every
 * trip stage to the finished screen, and also covers cancels from both sides, location fixes and
 * the contact dock. Each test starts from setUp's verified online driver d1, an order o1 that d1
 * has already accepted, and passenger p1 holding its own copy of the order's status. open() then
 * launches the screen with the extras it reads. A value written with T.put reaches the open
 * screen's database listeners once the main looper is idled, and the cancel test uses this to
 * drive the screen from outside.
 */
package com.sysalin.drivergofun

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// A phone-sized screen: the camera frames driver and target with a 200 px border on each side.
@Config(qualifiers = "xxhdpi")
@RunWith(RobolectricTestRunner::class)
class MapDriverOrderTest : AppTest() {
    @Before
    fun setUp() {
        // No network for the map's tiles; the route request falls back to a straight line.
        shadowOf(T.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        T.driver("d1", "statusVerifikasi" to "verified", "online" to true)
        // diterimaAt is the time the finished screen measures the trip from. With selesaiAt later
        // set to 1_000_000 + 14 × 60_000, the duration shows as 14 mnt.
        T.order("o1", "status" to "DRIVER_DITERIMA", "driverId" to "d1", "diterimaAt" to 1_000_000L)
        // The passenger's copy under orderojek must follow every status change, so the stage test
        // checks both the order and this copy.
        T.put("users/p1", mapOf("name" to "Sari", "noHp" to "0812-3456-7890",
            "orderojek" to mapOf("o1" to mapOf("status" to "DRIVER_DITERIMA"))))
    }

    /** Opens the map the way OrderActivity does after a claim. */
    private fun open(): MapDriverOrderActivity {
        // Coordinates and addresses reach the screen as extras, not from the order record, so the
        // navigation link built later uses these pickup values.
        val intent = Intent(T.app, MapDriverOrderActivity::class.java)
            .putExtra("userId", "d1").putExtra("orderId", "o1").putExtra("penumpangId", "p1")
            .putExtra("pickupLat", -6.2).putExtra("pickupLng", 106.8).putExtra("pickupAlamat", "Jl. Merdeka 1")
            .putExtra("destinationLat", -6.21).putExtra("destinationLng", 106.82)
            .putExtra("destinationAlamat", "Stasiun Kota")
        // idle() lets the screen's first database reads land before any assertion runs.
        return T.launch(MapDriverOrderActivity::class.java, intent).get().also { T.idle() }
    }

    @Test
    fun stagesRunTheOrderToTheFinishedScreen() {
        val a = open()
        assertEquals("Sari", a.text(R.id.tvPenumpang))
        assertEquals("Menuju titik jemput", a.text(R.id.tvStatusStep))
        assertEquals("Jl. Merdeka 1", a.text(R.id.tvAlamat))
        // Each tap on btnAksi moves the order one stage forward and relabels the button. Each pair
        // gives the status written by that tap and the label expected after it.
        val steps = listOf(
            "DRIVER_TIBA" to "Mulai perjalanan",
            "DALAM_PERJALANAN" to "Sampai di tujuan",
            "TIBA_TUJUAN" to "Selesai & terima pembayaran"
        )
        for ((status, nextLabel) in steps) {
            a.click(R.id.btnAksi)
            assertEquals(status, T.read("orders/o1/status"))
            assertEquals(status, T.read("users/p1/orderojek/o1/status"))
            assertEquals(nextLabel, a.text(R.id.tvBtnAksi))
        }
        // After the stages run, the address line shows the destination, the cancel link is hidden,
        // and a pickup arrival time has been stored as a Long.
        assertEquals("Stasiun Kota", a.text(R.id.tvAlamat))
        assertFalse(a.shown(R.id.tvBatal))
        assertTrue(T.read("orders/o1/tibaJemputAt") is Long)

        // The last tap finishes the order and marks the payment paid. The test then writes
        // selesaiAt itself, so the finished screen has an end time to subtract from diterimaAt.
        a.click(R.id.btnAksi)
        assertEquals("SELESAI", T.read("orders/o1/status"))
        assertEquals("lunas", T.read("orders/o1/statusPembayaran"))
        assertEquals("SELESAI", T.read("users/p1/orderojek/o1/status"))
        T.put("orders/o1/selesaiAt", 1_000_000L + 14 * 60_000L)

        // The finished screen is launched with the intent the map screen sent. Its figures come
        // from T.order's defaults: harga 25000 shows as Rp25.000, jarakKm 3.46 rounds to 3,5 km
        // with a decimal comma, and COD shows as Tunai (COD).
        val done = T.follow(a, OrderSelesaiActivity::class.java).get()
        T.idle()
        assertEquals("Rp25.000", done.text(R.id.tvTarifBesar))
        assertEquals("Jl. Merdeka 1", done.text(R.id.tvPickup))
        assertEquals("Stasiun Kota", done.text(R.id.tvTujuan))
        assertEquals("3,5 km", done.text(R.id.tvJarak))
        assertEquals("14 mnt", done.text(R.id.tvDurasi))
        assertEquals("Tunai (COD)", done.text(R.id.tvMetode))
        assertTrue(done.text(R.id.tvCatatanBayar).contains("tunai Rp25.000"))
        // Continuing goes back to the offer screen and carries the driver id with it.
        done.click(R.id.btnLanjut)
        val next = shadowOf(done).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component?.className)
        assertEquals("d1", next.getStringExtra("userId"))
    }

    @Test
    fun finishedScreenForABalancePaymentAndTheWayHome() {
        // No selesaiAt is written here, so the duration shows "-". A SALDO payment changes the
        // payment note.
        T.put("orders/o1/metodePembayaran", "SALDO")
        val done = T.launch(OrderSelesaiActivity::class.java, "userId" to "d1", "orderId" to "o1").get()
        T.idle()
        assertTrue(done.text(R.id.tvCatatanBayar).contains("saldo"))
        assertEquals("-", done.text(R.id.tvDurasi))
        done.click(R.id.btnSelesaiTugas)
        assertEquals(DashboardActivity::class.java.name, shadowOf(done).nextStartedActivity.component?.className)
        // Launched without an orderId, the finished screen closes itself at once.
        assertTrue(T.launch(OrderSelesaiActivity::class.java, "userId" to "d1").get().isFinishing)
    }

    @Test
    fun driverCancelPutsTheOrderBackForOthers() {
        val a = open()
        // The cancel is made after one stage, at DRIVER_TIBA. It returns the order to
        // MENCARI_DRIVER with an empty driverId, so other drivers can be offered it, and the
        // passenger copy follows.
        a.click(R.id.btnAksi)
        a.click(R.id.tvBatal)
        T.confirmDialog()
        assertEquals("MENCARI_DRIVER", T.read("orders/o1/status"))
        assertEquals("", T.read("orders/o1/driverId"))
        assertEquals("MENCARI_DRIVER", T.read("users/p1/orderojek/o1/status"))
        assertEquals(DashboardActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun passengerCancelIsAnnounced() {
        val a = open()
        // A cancel written on the passenger side arrives as a database change and raises a dialog
        // on the open screen. Confirming the dialog leaves for the dashboard.
        T.put("orders/o1/status", "DIBATALKAN")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        T.confirmDialog()
        assertEquals(DashboardActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun locationFixesMoveTheDriverAndReachTheDatabase() {
        // Granting fine-location permission and enabling the GPS provider let the screen subscribe
        // to location fixes.
        shadowOf(T.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = T.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val a = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.19; longitude = 106.79; time = System.currentTimeMillis()
        }
        shadowOf(lm).simulateLocation(fix)
        // tvEta stops showing "-" once a route has been worked out for the new position; with no
        // network it is the straight-line fallback. waitFor keeps idling the looper until that
        // happens or 20 seconds pass.
        T.waitFor("route") { a.text(R.id.tvEta) != "-" }
        // One fix is written both to the driver's record and to the order.
        assertEquals(-6.19, T.read("drivers/d1/latitude"))
        assertEquals(106.79, T.read("orders/o1/driverLng"))
        // The distance to the target is shown in km or in metres, depending on its size.
        assertTrue(a.text(R.id.tvJarakKe).endsWith("km") || a.text(R.id.tvJarakKe).endsWith(" m"))
    }

    @Test
    fun dockOpensNavigationDialerAndWhatsApp() {
        val a = open()
        a.click(R.id.btnNavigasi)
        val nav = shadowOf(a).nextStartedActivity
        // The navigation URI points at the pickup extras in driving mode, and the dialer gets the
        // stored number as it is. The chat link strips the dashes and replaces the leading 0 with
        // 62, so 0812-3456-7890 becomes 6281234567890.
        assertEquals("google.navigation:q=-6.2,106.8&mode=d", nav.dataString)
        a.click(R.id.btnTelepon)
        assertEquals("tel:0812-3456-7890", shadowOf(a).nextStartedActivity.dataString)
        a.click(R.id.btnChat)
        assertEquals("https://wa.me/6281234567890", shadowOf(a).nextStartedActivity.dataString)
    }
}
