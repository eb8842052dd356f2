/*
 * Checks the driver's notification list, read from drivers/<id>/notifikasi. Entries are grouped
 * under day headers and counted while unread. They can be marked read one at a time or all at
 * once, and deleted by long press after a confirmation. notif() builds one entry whose createdAt
 * lies ageMs before now.
 */
package com.sysalin.drivergofun

import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotifikasiTest : AppTest() {
    private fun notif(judul: String, ageMs: Long, dibaca: Boolean = false, isi: String = "isi") =
        mapOf("judul" to judul, "isi" to isi, "tipe" to "order", "dibaca" to dibaca,
            "createdAt" to System.currentTimeMillis() - ageMs)

    @Test
    fun notificationsAreGroupedByDayAndCanBeReadOrDeleted() {
        val day = 86_400_000L
        // There are six entries: a and b from today with b already read, c one day old, d three
        // days old, e with empty title and text, and f with no createdAt. The test expects five
        // item rows and three unread, so one of the six is left out of the list.
        T.driver("d1", "notifikasi" to mapOf(
            "a" to notif("Order baru", 0), "b" to notif("Saldo masuk", 1000, dibaca = true),
            "c" to notif("Kemarin", day), "d" to notif("Lama", 3 * day),
            "e" to notif("", 0, isi = ""), "f" to mapOf("judul" to "Tanpa waktu", "dibaca" to true)))
        val a = T.launch(NotifikasiActivity::class.java, "userId" to "d1").get()
        T.idle()
        val list = a.findViewById<LinearLayout>(R.id.llNotif)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Every child that is not an item layout is a header TextView.
        val headers = rows.filter { it.id != R.id.rootItem }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Hari ini", "Kemarin"), headers.take(2))
        assertEquals("Sebelumnya", headers.last())
        assertEquals(4, headers.size)
        assertEquals(5, rows.count { it.id == R.id.rootItem })
        assertEquals("3 belum dibaca", a.text(R.id.tvUnreadCount))
        // rows[0] is the first header, so rows[1] is the newest item, a.
        assertEquals("Order baru", (rows[1].findViewById<TextView>(R.id.tvJudul)).text)
        assertEquals("Baru saja", (rows[1].findViewById<TextView>(R.id.tvWaktu)).text)

        rows[1].performClick()
        T.idle()
        assertEquals(true, T.read("drivers/d1/notifikasi/a/dibaca"))
        assertEquals("2 belum dibaca", a.text(R.id.tvUnreadCount))

        // Marking all as read also reaches d, three days back, and then hides the button.
        a.click(R.id.tvTandaiSemua)
        assertEquals(true, T.read("drivers/d1/notifikasi/d/dibaca"))
        assertEquals("Semua sudah dibaca", a.text(R.id.tvUnreadCount))
        assertFalse(a.shown(R.id.tvTandaiSemua))

        // The list is looked up again before the long press. Child 1 is the first item under the
        // first header, which is a.
        val first = a.findViewById<LinearLayout>(R.id.llNotif).getChildAt(1)
        first.performLongClick()
        T.confirmDialog()
        assertNull(T.read("drivers/d1/notifikasi/a"))
    }

    @Test
    fun emptyListSaysSo() {
        T.driver("d1")
        val a = T.launch(NotifikasiActivity::class.java, "userId" to "d1").get()
        T.idle()
        assertTrue(a.shown(R.id.layoutEmpty))
        assertEquals("Semua sudah dibaca", a.text(R.id.tvUnreadCount))
    }
}
