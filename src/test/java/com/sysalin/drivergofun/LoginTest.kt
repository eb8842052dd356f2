/*
 * Robolectric tests of registration and login routing. Registration must store the email in
 * lowercase and the plate number in uppercase, then open the KTP upload with the new id. Login
 * routes by status and statusVerifikasi to the dashboard, the waiting screen or an error text, and
 * saves driverId to driver_prefs only when the driver gets through. A saved id resumes the session
 * without typing, while an id with no database record is cleared.
 */
package com.sysalin.drivergofun

import android.content.Context
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * Returns right after the click without idling; callers read nextStartedActivity or the error
     * text from the returned activity.
     */
    private fun login(email: String, password: String): MainActivity {
        val a = T.launch(MainActivity::class.java).get()
        a.findViewById<EditText>(R.id.etEmail).setText(email)
        a.findViewById<EditText>(R.id.etPassword).setText(password)
        a.click(R.id.btnLogin)
        return a
    }

    /**
     * The same preference file and key that DashboardActivity falls back on when no userId extra
     * is given.
     */
    private fun prefs() = T.app.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)

    @Test
    fun registeredDriverLogsInOnceVerified() {
        val reg = T.launch(RegisterActivity::class.java).get()
        mapOf(R.id.etNama to "Budi Santoso", R.id.etHp to "081234567890", R.id.etEmail to "Budi@Mail.com",
            R.id.etPlat to "b 1234 xyz", R.id.etPassword to "rahasia1", R.id.etKonfirmasi to "rahasia1")
            .forEach { (id, v) -> reg.findViewById<EditText>(id).setText(v) }
        reg.click(R.id.btnRegister)
        val upload = shadowOf(reg).nextStartedActivity
        assertEquals(UploadKtpActivity::class.java.name, upload.component?.className)
        // The id is taken from the intent extra, so the test does not depend on how it is
        // generated.
        val id = upload.getStringExtra("userId")!!
        assertEquals("budi@mail.com", T.read("drivers/$id/email"))
        assertEquals("B 1234 XYZ", T.read("drivers/$id/platNomor"))

        // Once verified, login must reach the dashboard with the id and name as extras and save
        // the id for the next launch.
        T.put("drivers/$id/statusVerifikasi", "verified")
        val main = login("budi@mail.com", "rahasia1")
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        assertEquals(id, next.getStringExtra("userId"))
        assertEquals("Budi Santoso", next.getStringExtra("nama"))
        assertEquals(id, prefs().getString("driverId", null))
    }

    @Test
    fun statusDecidesWhereTheDriverGoes() {
        // Resets state for each case and returns the short class name of the started screen plus
        // the visible error text, or "" when the error view is hidden.
        fun route(vararg fields: Pair<String, Any?>): Pair<String?, String> {
            T.reset()
            T.driver("d1", *fields)
            val a = login("d1@mail.com", "rahasia1")
            return shadowOf(a).nextStartedActivity?.component?.shortClassName to
                (if (a.shown(R.id.tvError)) a.text(R.id.tvError) else "")
        }
        assertEquals(".DashboardActivity", route("status" to "AKTIF").first)
        // Spaces and letter case around the value must not matter.
        assertEquals(".DashboardActivity", route("statusVerifikasi" to " Verified ").first)
        // An uploaded SKCK without approval means the driver waits for the admin.
        assertEquals(".MenungguVerifikasiActivity", route("skckUrl" to "http://x/skck.pdf").first)
        // A rejected driver who has sent an SKCK still goes to the waiting screen, which then
        // shows the rejected view.
        assertEquals(".MenungguVerifikasiActivity",
            route("statusVerifikasi" to "rejected", "skckUrl" to "http://x/skck.pdf").first)
        // statusVerifikasi wins over status when both are set.
        assertEquals(".MenungguVerifikasiActivity",
            route("status" to "AKTIF", "statusVerifikasi" to "pending", "skckUrl" to "http://x/s.pdf").first)
        // No status fields and no SKCK means registration was never finished: no screen starts and
        // the error text is shown.
        assertEquals(null to "Pendaftaran belum lengkap. Silakan daftar ulang atau hubungi admin GoFun.", route())
        assertEquals(null to "Akun driver sedang dinonaktifkan.", route("status" to "suspended"))
        assertEquals(null to "Status akun belum disetujui. Silakan hubungi admin GoFun.", route("status" to "banned"))
        // No refused login may leave a driverId saved.
        assertNull(prefs().getString("driverId", null))
    }

    @Test
    fun wrongPasswordOrUnknownEmailIsRefused() {
        T.driver("d1", "status" to "AKTIF")
        // A wrong password and an unknown email must give the same message and start no screen.
        val a = login("d1@mail.com", "salah123")
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("Email atau password salah.", a.text(R.id.tvError))
        val b = login("lain@mail.com", "rahasia1")
        assertEquals("Email atau password salah.", b.text(R.id.tvError))
    }

    @Test
    fun fieldsAreCheckedBeforeAnyLookup() {
        // Format and empty-field checks put errors on the input fields themselves.
        val a = login("bukan-email", "x")
        assertEquals("Format email tidak valid", a.findViewById<EditText>(R.id.etEmail).error.toString())
        val b = login("d1@mail.com", "")
        assertEquals("Password wajib diisi", b.findViewById<EditText>(R.id.etPassword).error.toString())
    }

    @Test
    fun savedSessionResumesWithoutTyping() {
        T.driver("d1", "statusVerifikasi" to "verified")
        prefs().edit().putString("driverId", "d1").commit()
        val a = T.launch(MainActivity::class.java).get()
        T.idle()
        assertEquals(DashboardActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun savedSessionOfADeletedDriverIsCleared() {
        // An id with no record must be removed from preferences, and the login screen stays with
        // an error.
        prefs().edit().putString("driverId", "hilang").commit()
        val a = T.launch(MainActivity::class.java).get()
        T.idle()
        assertNull(shadowOf(a).nextStartedActivity)
        assertNull(prefs().getString("driverId", null))
        assertTrue(a.text(R.id.tvError).startsWith("Data driver tidak ditemukan"))
    }

    @Test
    fun forgotPasswordSaysToContactTheAdmin() {
        val a = T.launch(MainActivity::class.java).get()
        a.click(R.id.tvLupaPassword)
        assertEquals("Untuk reset password, silakan hubungi admin GoFun.", ShadowToast.getTextOfLatestToast())
    }
}
