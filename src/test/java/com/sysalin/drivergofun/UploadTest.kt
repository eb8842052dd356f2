/*
 * Robolectric tests that drive the driver registration upload screens (KTP, selfie, STNK and SKCK)
 * with clicks and picked or captured files, then check the screen's messages, the values stored
 * under drivers/d1 and the file served at the stored URL. Each test launches one screen with a
 * userId extra and sends through send(), which blocks until the screen either finishes or shows
 * tvError. Where the upload succeeds, the test follows the next screen in the chain. setUp runs
 * before every test and clears FileProvider's static root cache after starting Hosting, calling
 * TestFiles.register and calling T.driver for d1.
 */
package com.sysalin.drivergofun

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UploadTest : AppTest() {
    @Before
    fun setUp() {
        Hosting.start()
        TestFiles.register()
        T.driver("d1")
        // FileProvider keeps its roots in a static cache, and every test has its own cache dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Returns the Content-Type header and the whole body. A status of 400 or above makes
     * inputStream throw, so a missing file fails the test instead of yielding bytes.
     */
    private fun fetch(url: String): Pair<String, ByteArray> {
        val conn = URL(url).openConnection() as HttpURLConnection
        return conn.contentType to conn.inputStream.use { it.readBytes() }
    }

    /** Sends the picked file and waits until the screen moves on or shows an error. */
    private fun send(a: Activity) {
        a.click(R.id.btnKirim)
        // Either condition ends the wait: success finishes the screen, and a failure leaves it
        // open with tvError shown, so each caller must assert which one happened.
        T.waitFor("upload result") { a.isFinishing || a.shown(R.id.tvError) }
    }

    @Test
    fun ktpPhotoIsUploadedAndStored() {
        val a = T.launch(UploadKtpActivity::class.java, "userId" to "d1").get()
        a.click(R.id.btnPilih)
        T.pick(a, TestFiles.add("ktp.jpg", T.jpeg(), "image/jpeg"))
        assertTrue(a.shown(R.id.ivKtp))
        // The pick button's label must change once a photo is chosen.
        assertEquals("Ganti foto", a.text(R.id.tvBtnPilih))
        send(a)
        val url = T.read("drivers/d1/ktpUrl") as String
        val (type, bytes) = fetch(url)
        assertEquals("image/jpeg", type)
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the served bytes must really be a JPEG
        // and not only be labelled as one.
        assertEquals(0xFF.toByte() to 0xD8.toByte(), bytes[0] to bytes[1])
        // The next screen must receive the same userId, so the registration chain stays on one
        // driver.
        assertEquals("d1", T.follow(a, VerifikasiWajahActivity::class.java).get().intent.getStringExtra("userId"))
    }

    @Test
    fun uploadFailuresShowTheirMessages() {
        val a = T.launch(UploadKtpActivity::class.java, "userId" to "d1").get()
        // Sending before any pick must fail on the screen with this message.
        a.click(R.id.btnKirim)
        assertEquals("Pilih foto KTP dulu.", a.text(R.id.tvError))
        a.click(R.id.btnPilih)
        T.pick(a, TestFiles.add("ktp.jpg", T.jpeg(), "image/jpeg"))
        // The hosting is stopped only around this one send, and the finally block restarts it even
        // if send throws, so later steps and tests still have it.
        Hosting.stop()
        try {
            send(a)
        } finally {
            Hosting.start()
        }
        assertEquals("Tidak dapat terhubung ke server. Periksa koneksi internet lalu coba lagi.", a.text(R.id.tvError))
        // After a failed upload the send button must be usable again for a retry.
        assertTrue(a.findViewById<android.view.View>(R.id.btnKirim).isEnabled)

        // The hosting refuses an upload without a uid and gives its reason.
        val b = T.launch(UploadKtpActivity::class.java, "userId" to "").get()
        b.click(R.id.btnPilih)
        T.pick(b, TestFiles.add("ktp.jpg", T.jpeg(), "image/jpeg"))
        send(b)
        assertEquals("Upload gagal: uid wajib diisi", b.text(R.id.tvError))
        // The refused upload carried an empty userId, so nothing may appear under d1 either.
        assertNull(T.read("drivers/d1/ktpUrl"))

        // With no userId extra at all, unlike the empty one above, the screen must report missing
        // registration data even though no photo was picked.
        val c = T.launch(UploadKtpActivity::class.java).get()
        c.click(R.id.btnKirim)
        assertEquals("Data pendaftaran tidak ditemukan. Silakan daftar ulang.", c.text(R.id.tvError))
    }

    @Test
    fun ktpCanBeLeftForLater() {
        val a = T.launch(UploadKtpActivity::class.java, "userId" to "d1").get()
        // The skip link must move on to the selfie step without storing any ktpUrl.
        a.click(R.id.tvNanti)
        T.follow(a, VerifikasiWajahActivity::class.java)
        assertNull(T.read("drivers/d1/ktpUrl"))
    }

    @Test
    fun selfieFromTheCameraIsUploaded() {
        val a = T.launch(VerifikasiWajahActivity::class.java, "userId" to "d1").get()
        a.click(R.id.btnAmbil)
        // No camera runs here, so the test takes the started capture intent and plays the camera's
        // part itself.
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The camera writes the photo into the file behind the FileProvider uri.
        val output = request.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Using lastPathSegment as a file name in cacheDir assumes that the provider path maps
        // straight onto the root of cacheDir.
        File(a.cacheDir, output.lastPathSegment!!).writeBytes(T.jpeg())
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        T.idle()
        assertEquals("Ulangi selfie", a.text(R.id.tvBtnAmbil))
        // A retake that is cancelled keeps the selfie already taken.
        a.click(R.id.btnAmbil)
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
        send(a)
        assertEquals("image/jpeg", fetch(T.read("drivers/d1/selfieUrl") as String).first)
        T.follow(a, UploadStnkActivity::class.java)
        // No selfie_ temporary file may remain in cacheDir once the next screen is reached.
        assertTrue(a.cacheDir.listFiles { f -> f.name.startsWith("selfie_") }!!.isEmpty())
    }

    @Test
    fun selfieNeedsAPhotoFromACompletedCapture() {
        val a = T.launch(VerifikasiWajahActivity::class.java, "userId" to "d1").get()
        a.click(R.id.btnAmbil)
        val request = shadowOf(a).nextStartedActivityForResult
        // Only a RESULT_OK capture counts, so a cancelled first capture leaves no selfie to send.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        a.click(R.id.btnKirim)
        assertEquals("Ambil selfie dulu.", a.text(R.id.tvError))
    }

    @Test
    fun stnkPhotoIsUploadedAndStored() {
        val a = T.launch(UploadStnkActivity::class.java, "userId" to "d1").get()
        // Unlike the KTP screen, STNK offers no skip link.
        assertFalse(a.shown(R.id.tvNanti))
        a.click(R.id.flPreview)
        // The file has a .png name but the image/jpeg type, and the stored type must still come
        // out as image/jpeg.
        T.pick(a, TestFiles.add("stnk.png", T.jpeg(4000, 3000), "image/jpeg"))
        send(a)
        assertEquals("image/jpeg", fetch(T.read("drivers/d1/stnkUrl") as String).first)
        T.follow(a, UploadSkckActivity::class.java)
    }

    @Test
    fun skckPdfIsStoredAsPdfAndTheDriverWaits() {
        val a = T.launch(UploadSkckActivity::class.java, "userId" to "d1").get()
        a.click(R.id.btnPilih)
        // A bare PDF header is enough, since the downloaded bytes are compared as they are.
        val pdf = "%PDF-1.4\n%skck\n".toByteArray()
        T.pick(a, TestFiles.add("skck.pdf", pdf, "application/pdf"))
        assertEquals("File PDF dipilih", a.text(R.id.tvPlaceholderTitle))
        assertEquals("skck.pdf", a.text(R.id.tvNamaFile))
        send(a)
        val (type, bytes) = fetch(T.read("drivers/d1/skckUrl") as String)
        assertEquals("application/pdf", type)
        // The PDF must come back byte for byte, so it is stored without re-encoding.
        assertEquals(String(pdf), String(bytes))
        // Sending SKCK, the last document, must also put the driver into the waiting state.
        assertEquals("MENUNGGU_VERIFIKASI", T.read("drivers/d1/status"))
        assertEquals("pending", T.read("drivers/d1/statusVerifikasi"))

        val wait = T.follow(a, MenungguVerifikasiActivity::class.java).get()
        assertEquals("Menunggu Verifikasi", wait.text(R.id.tvTitle))
        assertTrue(wait.shown(R.id.progressTunggu))
        // The resend button appears only on rejection, as VerificationTest checks.
        assertFalse(wait.shown(R.id.btnUlang))
    }

    @Test
    fun skckFileTypeAndSizeAreChecked() {
        val a = T.launch(UploadSkckActivity::class.java, "userId" to "d1").get()
        a.click(R.id.btnPilih)
        T.pick(a, TestFiles.add("skck.docx", ByteArray(10), "application/msword"))
        assertEquals("Format file harus foto (JPG/PNG) atau PDF.", a.text(R.id.tvError))
        a.click(R.id.btnPilih)
        // 5 MB is 5 × 1024 × 1024 = 5,242,880 bytes, so this file is one byte over the limit.
        T.pick(a, TestFiles.addSized("besar.pdf", 5L * 1024 * 1024 + 1, "application/pdf"))
        assertEquals("Ukuran PDF maksimal 5 MB.", a.text(R.id.tvError))
        // Both rejected picks must leave nothing selected, so sending still asks for a file.
        a.click(R.id.btnKirim)
        assertEquals("Pilih file SKCK dulu.", a.text(R.id.tvError))

        // A photo is accepted and re-encoded as JPEG.
        a.click(R.id.btnPilih)
        T.pick(a, TestFiles.add("skck.jpg", T.jpeg(), "image/jpeg"))
        assertTrue(a.shown(R.id.ivSkck))
        send(a)
        assertEquals("image/jpeg", fetch(T.read("drivers/d1/skckUrl") as String).first)
    }
}
