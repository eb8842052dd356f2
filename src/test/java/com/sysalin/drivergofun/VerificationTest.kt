/*
 * Robolectric tests of the verification waiting screen and the activation screen, driven by
 * writing statusVerifikasi and catatanAdmin for driver d1 while the screens are open. setUp passes
 * T.driver three document URLs and a pending status before each test. The tests expect approval to
 * lead on to activation, rejection to show the admin note and a resend button, and activation
 * without approval to return the driver to waiting.
 */
package com.sysalin.drivergofun

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationTest : AppTest() {
    @Before
    fun setUp() {
        T.driver("d1", "ktpUrl" to "http://h/ktp.jpg", "stnkUrl" to "http://h/stnk.jpg",
            "skckUrl" to "http://h/skck.pdf", "statusVerifikasi" to "pending")
    }

    @Test
    fun approvalMovesTheWaitingDriverToActivation() {
        val wait = T.launch(MenungguVerifikasiActivity::class.java, "userId" to "d1").get()
        assertEquals("Menunggu Verifikasi", wait.text(R.id.tvTitle))
        assertNull(shadowOf(wait).peekNextStartedActivity())

        // The status changes while the screen is already open, so the screen must react to live
        // updates and not only read the status at launch.
        T.put("drivers/d1/statusVerifikasi", "verified")
        assertTrue(wait.isFinishing)
        val done = T.follow(wait, AktivasiBerhasilActivity::class.java).get()
        T.idle()
        assertEquals("✅ Terverifikasi", done.text(R.id.tvStatusKtp))
        // The selfie reads as not uploaded because setUp gave d1 no selfieUrl.
        assertEquals("⏳ Belum diunggah", done.text(R.id.tvStatusSelfie))
        // Activation must remember d1 as driverId in driver_prefs.
        assertEquals("d1", T.app.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE).getString("driverId", null))
        done.click(R.id.btnMulai)
        val home = shadowOf(done).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, home.component?.className)
        assertEquals("d1", home.getStringExtra("userId"))
    }

    @Test
    fun rejectionShowsTheNoteAndLetsTheDriverResend() {
        // The rejection is already stored before launch, written as the uppercase DITOLAK.
        T.put("drivers/d1/statusVerifikasi", "DITOLAK")
        val wait = T.launch(MenungguVerifikasiActivity::class.java, "userId" to "d1").get()
        assertEquals("Verifikasi Ditolak", wait.text(R.id.tvTitle))
        // The note stays hidden until catatanAdmin exists, and the next step checks that it then
        // appears live.
        assertFalse(wait.shown(R.id.tvCatatan))
        assertFalse(wait.shown(R.id.progressTunggu))

        T.put("drivers/d1/catatanAdmin", "Foto KTP buram")
        assertEquals("Catatan admin: Foto KTP buram", wait.text(R.id.tvCatatan))
        wait.click(R.id.btnUlang)
        assertEquals("d1", T.follow(wait, UploadKtpActivity::class.java).get().intent.getStringExtra("userId"))
    }

    @Test
    fun activationOfANotYetApprovedDriverGoesBackToWaiting() {
        val done = T.launch(AktivasiBerhasilActivity::class.java, "userId" to "d1").get()
        T.idle()
        val back = shadowOf(done).nextStartedActivity
        assertEquals(MenungguVerifikasiActivity::class.java.name, back.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so Back cannot return to the activation
        // screen.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun waitingWithoutADriverCloses() {
        // Without a userId the waiting screen must close at once.
        assertTrue(T.launch(MenungguVerifikasiActivity::class.java).get().isFinishing)
    }
}
