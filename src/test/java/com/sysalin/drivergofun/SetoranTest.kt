/*
 * Checks the monthly deposit screen. It shows the amount and bank account from pengaturan/setoran,
 * lets the driver copy the account number, and accepts a JPG, PNG or PDF slip to send. It also
 * follows the record drivers/<id>/setoran/<periode>, whose status decides whether sending is
 * allowed. Picked files are served by TestFiles, so setUp registers that provider. sendFile picks
 * and sends a file, then waits with T.waitFor until the screen finishes or shows an error, because
 * the upload answers later on the main looper.
 */
package com.sysalin.drivergofun

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SetoranTest : AppTest() {
    /**
     * periode is the current year and month in the form used in the record's key. Calendar.MONTH
     * counts from zero, so month index 0 becomes 01 after the +1 and the %02d padding.
     */
    private val periode = Calendar.getInstance().let {
        String.format(Locale.US, "%04d-%02d", it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1)
    }

    @Before
    fun setUp() {
        Hosting.start()
        TestFiles.register()
        T.driver("d1", "statusVerifikasi" to "verified")
        T.put("pengaturan/setoran", mapOf("nominal" to 150000L, "bank" to "BCA",
            "noRekening" to "1234567890", "atasNama" to "PT GoFun"))
    }

    private fun open() = T.launch(UploadBuktiSetoranActivity::class.java, "userId" to "d1").get().also { T.idle() }

    private fun sendFile(a: UploadBuktiSetoranActivity, name: String, bytes: ByteArray, type: String) {
        a.click(R.id.btnPilih)
        T.pick(a, TestFiles.add(name, bytes, type))
        a.click(R.id.btnKirim)
        T.waitFor("deposit upload") { a.isFinishing || a.shown(R.id.tvError) }
    }

    @Test
    fun depositSlipIsUploadedAndAwaitsTheAdmin() {
        val a = open()
        // The configured nominal 150000 shows as Rp150.000.
        assertEquals("Rp150.000", a.text(R.id.tvNominal))
        assertEquals("BCA", a.text(R.id.tvBankTujuan))
        assertEquals("a.n. PT GoFun", a.text(R.id.tvAtasNama))
        assertEquals("BELUM DISETOR", a.text(R.id.tvStatusSetoran))
        a.click(R.id.btnSalinRekening)
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("1234567890", clip.getItemAt(0).text.toString())

        // A successful send finishes the screen and stores a pending record with the configured
        // amount. It also names the stored file after the driver and period, and adds one unread
        // notification.
        sendFile(a, "bukti.jpg", T.jpeg(), "image/jpeg")
        assertTrue(a.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val record = T.read("drivers/d1/setoran/$periode") as Map<String, Any>
        assertEquals("pending", record["status"])
        assertEquals(150000L, record["nominal"])
        assertTrue((record["buktiUrl"] as String).endsWith("/d1/setoran_$periode.jpg"))
        @Suppress("UNCHECKED_CAST")
        val notif = (T.read("drivers/d1/notifikasi") as Map<String, Map<String, Any>>).values.single()
        assertEquals("Bukti setoran terkirim", notif["judul"])
        assertEquals(false, notif["dibaca"])
        assertEquals("Bukti setoran terkirim. Menunggu verifikasi admin.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun statusDecidesWhetherASlipMayBeSentAgain() {
        // A pending slip disables sending. Approval also disables picking a file.
        T.put("drivers/d1/setoran/$periode", mapOf("status" to "pending", "buktiUrl" to "http://h/x.jpg"))
        val a = open()
        assertEquals("MENUNGGU VERIFIKASI", a.text(R.id.tvStatusSetoran))
        assertEquals("Menunggu verifikasi admin", a.text(R.id.tvBtnKirim))
        assertFalse(a.findViewById<View>(R.id.btnKirim).isEnabled)
        T.put("drivers/d1/setoran/$periode/status", "approved")
        assertEquals("Setoran bulan ini sudah disetujui", a.text(R.id.tvBtnKirim))
        assertFalse(a.findViewById<View>(R.id.btnPilih).isEnabled)

        // A rejection with an admin note shows the reason and enables sending again. The resend
        // sets the status back to pending, empties the note and stores the PDF's url.
        T.put("drivers/d1/setoran/$periode/status", "ditolak")
        T.put("drivers/d1/setoran/$periode/catatanAdmin", "Nominal kurang")
        assertEquals("Bukti setoran ditolak. Alasan: Nominal kurang. Silakan upload ulang.", a.text(R.id.tvError))
        assertTrue(a.findViewById<View>(R.id.btnKirim).isEnabled)
        sendFile(a, "bukti.pdf", "%PDF-1.4".toByteArray(), "application/pdf")
        assertEquals("pending", T.read("drivers/d1/setoran/$periode/status"))
        assertEquals("", T.read("drivers/d1/setoran/$periode/catatanAdmin"))
        assertTrue((T.read("drivers/d1/setoran/$periode/buktiUrl") as String).endsWith(".pdf"))
    }

    @Test
    fun fileTypeAndSizeAreChecked() {
        val a = open()
        // Sending before any file is picked is refused.
        a.click(R.id.btnKirim)
        assertEquals("Pilih file bukti transfer dulu.", a.text(R.id.tvError))
        a.click(R.id.btnPilih)
        // A text/plain file is refused for its type.
        T.pick(a, TestFiles.add("bukti.txt", ByteArray(4), "text/plain"))
        assertEquals("Format file harus foto (JPG/PNG) atau PDF.", a.text(R.id.tvError))
        a.click(R.id.btnPilih)
        // 6 × 1024 × 1024 bytes is over the 5 MB limit for PDFs, and the refused file's name is
        // not shown.
        T.pick(a, TestFiles.addSized("besar.pdf", 6L * 1024 * 1024, "application/pdf"))
        assertEquals("Ukuran PDF maksimal 5 MB.", a.text(R.id.tvError))
        assertFalse(a.shown(R.id.tvNamaFile))
    }

    @Test
    fun noSessionDisablesSending() {
        // Without a userId extra, the screen shows the session error and disables sending.
        val a = T.launch(UploadBuktiSetoranActivity::class.java).get()
        assertEquals("Sesi driver tidak ditemukan. Silakan masuk ulang.", a.text(R.id.tvError))
        assertFalse(a.findViewById<View>(R.id.btnKirim).isEnabled)
    }
}
