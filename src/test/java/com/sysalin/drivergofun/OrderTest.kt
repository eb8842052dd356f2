/*
 * Checks the offer screen a driver sees: which waiting order it offers, what accepting writes, and
 * when nothing may be offered or claimed. setUp creates two verified online drivers and a
 * passenger p1 whose orderojek copy starts at MENCARI_DRIVER. Each test adds orders through
 * T.order and opens the screen with offer(), which launches it for one driver and lets the
 * database reads settle.
 */
package com.sysalin.drivergofun

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderTest : AppTest() {
    @Before
    fun setUp() {
        T.driver("d1", "statusVerifikasi" to "verified", "online" to true)
        T.driver("d2", "statusVerifikasi" to "verified", "online" to true)
        T.put("users/p1", mapOf("name" to "Sari", "orderojek" to mapOf("o1" to mapOf("status" to "MENCARI_DRIVER"))))
    }

    private fun offer(driver: String) = T.launch(OrderActivity::class.java, "userId" to driver).get().also { T.idle() }

    @Test
    fun oldestOrderIsOfferedAndAcceptingClaimsIt() {
        // o1 has the smaller createdAt, 50 against 200, so it is offered first even though o2 was
        // written first.
        T.order("o2", "createdAt" to 200L, "pickupAlamat" to "Pasar Baru")
        T.order("o1", "createdAt" to 50L, "metodePembayaran" to "SALDO", "kendaraan" to "MOBIL")
        val a = offer("d1")
        assertEquals("Jl. Merdeka 1", a.text(R.id.tvPickup))
        // harga 25000 and jarakKm 3.46 are T.order defaults. The SALDO and MOBIL fields set the
        // payment and vehicle labels.
        assertEquals("Rp25.000", a.text(R.id.tvHarga))
        assertEquals("3,5 km", a.text(R.id.tvJarak))
        assertEquals("Saldo GoFun", a.text(R.id.tvMetode))
        assertEquals("🚗 GoFun Car", a.text(R.id.tvKendaraan))
        assertEquals("Sari", a.text(R.id.tvPenumpang))
        assertEquals("30 dtk", a.text(R.id.tvTimer))

        // Accepting claims only o1 and leaves o2 waiting. The passenger copy gets both status and
        // driverId, and the map screen opens with the order's ids, coordinates and addresses as
        // extras.
        a.click(R.id.btnTerima)
        assertEquals("DRIVER_DITERIMA", T.read("orders/o1/status"))
        assertEquals("d1", T.read("orders/o1/driverId"))
        assertTrue(T.read("orders/o1/diterimaAt") is Long)
        assertEquals(mapOf("status" to "DRIVER_DITERIMA", "driverId" to "d1"), T.read("users/p1/orderojek/o1"))
        assertEquals("MENCARI_DRIVER", T.read("orders/o2/status"))
        val map = shadowOf(a).nextStartedActivity
        assertEquals(MapDriverOrderActivity::class.java.name, map.component?.className)
        assertEquals("o1", map.getStringExtra("orderId"))
        assertEquals("p1", map.getStringExtra("penumpangId"))
        assertEquals(-6.2, map.getDoubleExtra("pickupLat", 0.0), 0.0)
        assertEquals("Stasiun Kota", map.getStringExtra("destinationAlamat"))
    }

    @Test
    fun skippedOrTimedOutOrdersMakeWayForTheNext() {
        T.order("o1", "createdAt" to 1L)
        T.order("o2", "createdAt" to 2L, "pickupAlamat" to "Pasar Baru")
        // o3 already has a driver, so it is never offered.
        T.order("o3", "createdAt" to 3L, "driverId" to "d9")
        val a = offer("d1")
        // Skipping o1 moves the offer on to o2 and leaves o1's record unchanged. Letting 31
        // seconds pass runs out o2's 30-second timer, and with o3 taken nothing is left to show.
        a.click(R.id.btnTolak)
        assertEquals("Pasar Baru", a.text(R.id.tvPickup))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertFalse(a.shown(R.id.layoutOrder))
        assertTrue(a.shown(R.id.layoutKosong))
        assertEquals("MENCARI_DRIVER", T.read("orders/o1/status"))
    }

    @Test
    fun nothingIsOfferedWhileOffline() {
        // While the driver record says offline, the waiting order stays hidden. The screen follows
        // later online changes without being reopened.
        T.put("drivers/d1/online", false)
        T.order("o1")
        val a = offer("d1")
        assertTrue(a.shown(R.id.layoutKosong))
        T.put("drivers/d1/online", true)
        assertTrue(a.shown(R.id.layoutOrder))
        T.put("drivers/d1/online", false)
        assertFalse(a.shown(R.id.layoutOrder))
    }

    @Test
    fun aDriverWithAnActiveOrderCannotTakeAnother() {
        // An order in DALAM_PERJALANAN held by d1 counts as active. Accepting o1 is therefore
        // refused, o1 keeps its status and no map screen opens.
        T.order("lama", "driverId" to "d1", "status" to "DALAM_PERJALANAN")
        T.order("o1")
        val a = offer("d1")
        a.click(R.id.btnTerima)
        assertEquals("Selesaikan order aktif dulu sebelum menerima order baru.", a.text(R.id.tvError))
        assertEquals("MENCARI_DRIVER", T.read("orders/o1/status"))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun onlyOneOfTwoDriversClaimsTheSameOrder() {
        T.order("o1")
        val a = offer("d1")
        val b = offer("d2")
        // Both tap before either claim is processed.
        a.findViewById<View>(R.id.btnTerima).performClick()
        b.findViewById<View>(R.id.btnTerima).performClick()
        // Both claims are processed only now. d1 tapped first and wins; d2 gets a toast, drops the
        // offer and stays on the screen.
        T.idle()
        assertEquals("d1", T.read("orders/o1/driverId"))
        assertEquals(MapDriverOrderActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertEquals("Order sudah diambil driver lain.", ShadowToast.getTextOfLatestToast())
        assertTrue(b.shown(R.id.layoutKosong))
        assertFalse(b.isFinishing)
    }

    @Test
    fun noSessionClosesTheScreen() {
        // Without a userId extra, the offer screen finishes itself.
        assertTrue(T.launch(OrderActivity::class.java).get().isFinishing)
    }
}
