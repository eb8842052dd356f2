/*
 * Checks the profile screen against the driver record, the logout rule and the edit-profile form.
 * setUp writes a verified online driver with only a KTP url. It also stores that driver's id in
 * the driver_prefs preferences, where the screen finds the driver when launched without a userId,
 * as the logout test does. logout() taps the button and confirms the dialog.
 */
package com.sysalin.drivergofun

import android.content.Context
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfilTest : AppTest() {
    @Before
    fun setUp() {
        T.driver("d1", "statusVerifikasi" to "verified", "online" to true, "ktpUrl" to "http://h/ktp.jpg")
        // commit() writes synchronously, so the stored id is there before any screen starts.
        T.app.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE).edit().putString("driverId", "d1").commit()
    }

    private fun logout(a: ProfilActivity) {
        a.click(R.id.btnLogout)
        T.confirmDialog()
    }

    @Test
    fun profileFollowsTheDatabase() {
        val a = T.launch(ProfilActivity::class.java, "userId" to "d1").get()
        T.idle()
        assertEquals("Budi Santoso", a.text(R.id.tvNama))
        // The avatar is the first letter of the name.
        assertEquals("B", a.text(R.id.tvAvatar))
        assertEquals("d1@mail.com", a.text(R.id.tvInfoEmail))
        assertEquals("TERVERIFIKASI", a.text(R.id.tvStatusVerif))
        // setUp sets ktpUrl but no SKCK url, which selects the two different document labels.
        assertEquals("✅ Sudah diunggah", a.text(R.id.tvDocKtp))
        assertEquals("⏳ Belum diunggah", a.text(R.id.tvDocSkck))
        // Changes to the record show on the open screen without relaunching it.
        T.put("drivers/d1/statusVerifikasi", "rejected")
        assertEquals("VERIFIKASI DITOLAK", a.text(R.id.tvStatusVerif))
        T.put("drivers/d1/nama", "Budi S.")
        assertEquals("Budi S.", a.text(R.id.tvNama))
    }

    @Test
    fun logoutIsRefusedWhileAnOrderIsActive() {
        // DRIVER_TIBA counts as active, so the first logout is refused, leaves online true and
        // opens nothing. Once the order is SELESAI, logout goes through: it sets online false,
        // removes driverId from the preferences and returns to MainActivity.
        T.order("o1", "driverId" to "d1", "status" to "DRIVER_TIBA")
        val a = T.launch(ProfilActivity::class.java).get()
        logout(a)
        assertEquals("Selesaikan order aktif dulu sebelum keluar", ShadowToast.getTextOfLatestToast())
        assertEquals(true, T.read("drivers/d1/online"))
        assertEquals(null, shadowOf(a).nextStartedActivity)

        T.put("orders/o1/status", "SELESAI")
        logout(a)
        assertEquals(false, T.read("drivers/d1/online"))
        assertNull(T.app.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE).getString("driverId", null))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun editProfileChecksAndSavesNameAndPhone() {
        val profil = T.launch(ProfilActivity::class.java, "userId" to "d1").get()
        profil.click(R.id.btnEditProfil)
        val a = T.follow(profil, EditProfilActivity::class.java).get()
        T.idle()
        val nama = a.findViewById<EditText>(R.id.etNama)
        val hp = a.findViewById<EditText>(R.id.etNoHp)
        assertEquals("Budi Santoso", nama.text.toString())
        // The form starts from T.driver's default phone number and plate.
        assertEquals("081234567890", hp.text.toString())
        assertEquals("B 1234 XYZ", a.text(R.id.tvPlatRO))

        // " Bu " is trimmed to "Bu", which has two characters, below the minimum of three.
        nama.setText(" Bu ")
        a.click(R.id.btnSimpan)
        assertEquals("Nama minimal 3 karakter.", a.text(R.id.tvError))
        nama.setText("Budi Baru")
        hp.setText("08123")
        a.click(R.id.btnSimpan)
        assertEquals("Nomor HP tidak valid. Contoh: 081234567890", a.text(R.id.tvError))
        // Dashes and spaces are removed before saving, so this entry is stored as 081234567890.
        hp.setText("0812-3456 7890")
        a.click(R.id.btnSimpan)
        // The new name is written to both name and nama, and the profile screen still open behind
        // the form shows it.
        assertEquals("Budi Baru", T.read("drivers/d1/name"))
        assertEquals("Budi Baru", T.read("drivers/d1/nama"))
        assertEquals("081234567890", T.read("drivers/d1/noHp"))
        assertTrue(T.read("drivers/d1/updatedAt") is Long)
        assertTrue(a.isFinishing)
        assertEquals("Budi Baru", profil.text(R.id.tvNama))
    }
}
