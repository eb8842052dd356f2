/*
 * Robolectric tests that run the dashboard against database data and check what it shows. They
 * cover the login-to-dashboard path, going online and seeing only unassigned orders, and going
 * offline again. They also cover today's totals, the unread badge, the deposit text for the
 * current month, and which screen or toast each navigation control produces.
 */
package com.sysalin.drivergofun

import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTest() {
    @Before
    fun setUp() {
        // A verified status lets the login in the first test reach the dashboard; a saldo of
        // 150000 is expected as "Rp150.000".
        T.driver("d1", "statusVerifikasi" to "verified", "saldo" to 150000L)
    }

    @Test
    fun verifiedDriverGoesOnlineAndOpensAWaitingOrder() {
        val login = T.launch(MainActivity::class.java).get()
        login.findViewById<EditText>(R.id.etEmail).setText("d1@mail.com")
        login.findViewById<EditText>(R.id.etPassword).setText("rahasia1")
        login.click(R.id.btnLogin)
        val home = T.follow(login, DashboardActivity::class.java).get()
        T.idle()
        assertEquals("Budi Santoso", home.text(R.id.tvDriverName))
        assertEquals("B", home.text(R.id.tvAvatarInitial))
        assertEquals("Rp150.000", home.text(R.id.tvSaldo))
        assertEquals("Kamu sedang offline", home.text(R.id.tvStatusTitle))

        // o2 already has a driverId, so it is filtered out and only o1 should be listed; nothing
        // shows yet because the driver is offline.
        T.order("o1")
        T.order("o2", "driverId" to "d9")
        val orders = home.findViewById<LinearLayout>(R.id.llOrders)
        assertEquals(0, orders.childCount)
        // Toggling the switch must write online true; the status text and rows change only after
        // that value comes back from the database.
        home.findViewById<SwitchCompat>(R.id.switchOnline).performClick()
        T.idle()
        assertEquals(true, T.read("drivers/d1/online"))
        assertEquals("Kamu sedang online", home.text(R.id.tvStatusTitle))
        assertEquals("1 order menunggu driver", home.text(R.id.tvOrderCount))
        val row = orders.getChildAt(0)
        assertEquals("Jl. Merdeka 1", row.findViewById<android.widget.TextView>(R.id.tvItemPickup).text)
        assertEquals("Rp25.000", row.findViewById<android.widget.TextView>(R.id.tvItemPrice).text)
        // The decimal comma and payment label follow the dashboard's id-ID formatting and COD
        // mapping.
        assertEquals("3,5 km • Tunai (COD)", row.findViewById<android.widget.TextView>(R.id.tvItemMeta).text)

        // Accept must open OrderActivity, and that screen is expected to show the same order's
        // pickup.
        row.findViewById<android.view.View>(R.id.btnAccept).performClick()
        val offer = T.follow(home, OrderActivity::class.java).get()
        T.idle()
        assertTrue(offer.shown(R.id.layoutOrder))
        assertEquals("Jl. Merdeka 1", offer.text(R.id.tvPickup))

        // Switching off must write false and clear the rows through the empty-list redraw.
        home.findViewById<SwitchCompat>(R.id.switchOnline).performClick()
        T.idle()
        assertEquals(false, T.read("drivers/d1/online"))
        assertEquals(0, orders.childCount)
    }

    @Test
    fun todayNotificationsAndDepositAreSummed() {
        val now = System.currentTimeMillis()
        // a and b count toward today; c finished three days ago, before midnight; d is not
        // SELESAI; e belongs to another driver. That gives 2 trips and 20000 + 15000 = "Rp35.000".
        T.order("a", "driverId" to "d1", "status" to "SELESAI", "selesaiAt" to now, "harga" to 20000L)
        T.order("b", "driverId" to "d1", "status" to "SELESAI", "selesaiAt" to now, "harga" to 15000L)
        T.order("c", "driverId" to "d1", "status" to "SELESAI", "selesaiAt" to now - 3 * 86_400_000L)
        T.order("d", "driverId" to "d1", "status" to "DALAM_PERJALANAN")
        T.order("e", "driverId" to "d2", "status" to "SELESAI", "selesaiAt" to now)
        // n1 is false and n3 has no dibaca, so both count as unread; n2 is read. The badge should
        // show 2.
        T.put("drivers/d1/notifikasi", mapOf("n1" to mapOf("judul" to "A", "dibaca" to false),
            "n2" to mapOf("judul" to "B", "dibaca" to true), "n3" to mapOf("judul" to "C")))
        val home = T.launch(DashboardActivity::class.java, "userId" to "d1").get()
        T.idle()
        assertEquals("2", home.text(R.id.tvTripsToday))
        assertEquals("Rp35.000", home.text(R.id.tvEarningsToday))
        assertEquals("2", home.text(R.id.tvBadgeNotif))
        assertTrue(home.shown(R.id.tvBadgeNotif))
        assertFalse(home.shown(R.id.tvBadgePesan))
        // No setoran entry for the current month yet, so it reads as not yet paid.
        assertTrue(home.text(R.id.tvSetoranInfo).endsWith("belum disetor"))

        val cal = Calendar.getInstance()
        // Built the same way as the key in tampilkanSetoran, so the writes below land on the month
        // the screen reads.
        val periode = String.format(Locale.US, "%04d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
        T.put("drivers/d1/setoran/$periode/status", "ditolak")
        assertTrue(home.text(R.id.tvSetoranInfo).endsWith("ditolak, silakan upload ulang"))
        T.put("drivers/d1/setoran/$periode/status", "pending")
        assertTrue(home.text(R.id.tvSetoranInfo).endsWith("menunggu verifikasi admin"))
        // Removing all notifications drops the unread count to 0, which must hide the badge.
        T.put("drivers/d1/notifikasi", null)
        assertFalse(home.shown(R.id.tvBadgeNotif))
    }

    @Test
    fun navigationOpensEachScreen() {
        val home = T.launch(DashboardActivity::class.java, "userId" to "d1").get()
        mapOf(R.id.navNotif to NotifikasiActivity::class.java, R.id.navProfil to ProfilActivity::class.java,
            R.id.flAvatar to ProfilActivity::class.java, R.id.btnSetoran to UploadBuktiSetoranActivity::class.java)
            .forEach { (id, screen) ->
                home.click(id)
                val next = shadowOf(home).nextStartedActivity
                assertEquals(screen.name, next.component?.className)
                assertEquals("d1", next.getStringExtra("userId"))
            }
        home.click(R.id.navPesan)
        assertEquals("Fitur pesan belum tersedia.", ShadowToast.getTextOfLatestToast())
        home.click(R.id.btnTopUp)
        assertEquals("Fitur top up belum tersedia.", ShadowToast.getTextOfLatestToast())
        home.click(R.id.navBeranda)
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
