/*
 * Checks the registration form: each field rule with its message, and what happens when the email
 * already belongs to a driver. register() fills every field, taps the button and returns the
 * screen. pass defaults to rahasia1, the password whose hash T.driver stores, so a default call
 * matches an existing driver's password.
 */
package com.sysalin.drivergofun

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {
    private fun register(hp: String = "081234567890", email: String = "budi@mail.com",
                         pass: String = "rahasia1", konfirmasi: String = pass, nama: String = "Budi"): RegisterActivity {
        val a = T.launch(RegisterActivity::class.java).get()
        mapOf(R.id.etNama to nama, R.id.etHp to hp, R.id.etEmail to email, R.id.etPlat to "B 1 XY",
            R.id.etPassword to pass, R.id.etKonfirmasi to konfirmasi)
            .forEach { (id, v) -> a.findViewById<EditText>(id).setText(v) }
        a.click(R.id.btnRegister)
        return a
    }

    @Test
    fun fieldChecks() {
        assertEquals("Semua data wajib diisi.", register(nama = "").text(R.id.tvError))
        // A number not starting with 08 and a seven-digit number are both refused with the format
        // message.
        assertEquals("Format No. HP tidak valid.", register(hp = "0712345678").text(R.id.tvError))
        assertEquals("Format No. HP tidak valid.", register(hp = "0812345").text(R.id.tvError))
        assertEquals("Format email tidak valid.", register(email = "budi@").text(R.id.tvError))
        assertEquals("Password minimal 6 karakter.", register(pass = "12345").text(R.id.tvError))
        assertEquals("Konfirmasi password tidak sama.", register(konfirmasi = "rahasia2").text(R.id.tvError))
        // None of the refused attempts writes a driver record.
        assertNull(T.read("drivers"))
        // +62 and spaces are accepted.
        assertEquals(UploadKtpActivity::class.java.name,
            shadowOf(register(hp = "+62 812 3456 7890")).nextStartedActivity.component?.className)
    }

    @Test
    fun usedEmailIsRefusedButAHalfMadeAccountResumes() {
        // A record with this email but no documents counts as half made. Registering again with
        // the same password resumes it under its old id, lama.
        T.driver("lama", "email" to "budi@mail.com")
        val resumed = shadowOf(register()).nextStartedActivity
        assertEquals(UploadKtpActivity::class.java.name, resumed.component?.className)
        assertEquals("lama", resumed.getStringExtra("userId"))

        // A different password gets the used-email error instead of resuming.
        val other = register(pass = "lainnya1")
        assertNull(shadowOf(other).nextStartedActivity)
        assertEquals("Email sudah terdaftar. Silakan masuk.", other.text(R.id.tvError))

        // Once a document url is present, the account no longer resumes, even with the matching
        // password. Through all of this, only the one record exists.
        T.put("drivers/lama/skckUrl", "http://x/skck.pdf")
        assertEquals("Email sudah terdaftar. Silakan masuk.", register().text(R.id.tvError))
        assertEquals(1, (T.read("drivers") as Map<*, *>).size)
    }
}
