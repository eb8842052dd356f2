/*
 * Provides the shared test harness. T wraps the database instance the screens use and makes writes
 * and reads complete at once by idling Robolectric's main looper after each call. It also seeds
 * drivers and orders with fixed defaults, launches screens while remembering their controllers,
 * and answers dialogs and file pickers. AppTest hooks T into JUnit: it clears the database before
 * each test and closes the screens after it. The Activity extensions read, check and click views,
 * idling after each click. TestFiles is a content provider serving registered files, so pickers
 * and size checks see real content URIs.
 */
package com.sysalin.drivergofun

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest

/** Helpers the tests share: the database every screen uses, waiting, launching, picked files. */
object T {
    const val DB_URL = "https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/"
    /**
     * db looks up the instance for DB_URL on every access, so the tests and the screens share one
     * database.
     */
    val db: FirebaseDatabase get() = FirebaseDatabase.getInstance(DB_URL)
    val app get() = RuntimeEnvironment.getApplication()

    fun reset() {
        // Removing the root clears every path, so no drivers, orders or settings carry over
        // between tests.
        db.reference.removeValue()
        idle()
    }

    fun put(path: String, value: Any?) {
        // Listeners on open screens run during the idle() that follows, so once put returns they
        // have seen the new value.
        db.getReference(path).setValue(value)
        idle()
    }

    fun read(path: String): Any? {
        var value: Any? = null
        // get() answers through a success listener on the main looper. idle() lets it run before
        // value is returned, and a path with no data gives null.
        db.getReference(path).get().addOnSuccessListener { value = it.value }
        idle()
        return value
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until cond holds (background uploads post back to it). */
    fun waitFor(what: String, cond: () -> Boolean) {
        // Idles the looper and checks cond every 20 ms, failing with the given name after 20
        // seconds.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (cond()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Each digest byte becomes two lowercase hex digits, 64 characters in all.
     */
    fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
        .joinToString("") { "%02x".format(it) }

    /** A driver as RegisterActivity writes one, with the given fields on top. */
    fun driver(id: String, vararg fields: Pair<String, Any?>) {
        // fields are added after the defaults and override them. The stored password is the hash
        // of rahasia1, the same password RegisterTest types by default.
        put("drivers/$id", hashMapOf<String, Any?>(
            "userId" to id, "name" to "Budi Santoso", "email" to "$id@mail.com", "noHp" to "081234567890",
            "password" to sha256("rahasia1"), "platNomor" to "B 1234 XYZ", "status" to "MENUNGGU_VERIFIKASI",
            "online" to false, "saldo" to 0L, "createdAt" to 1_700_000_000_000L
        ).apply { putAll(fields) })
    }

    fun order(id: String, vararg fields: Pair<String, Any?>) {
        // These defaults give an unassigned waiting order for p1 with harga 25000, jarakKm 3.46,
        // COD payment and createdAt 1000. fields override any of them.
        put("orders/$id", hashMapOf<String, Any?>(
            "userId" to "p1", "status" to "MENCARI_DRIVER", "pickupAlamat" to "Jl. Merdeka 1",
            "destinationAlamat" to "Stasiun Kota", "pickupLat" to -6.2, "pickupLng" to 106.8,
            "destinationLat" to -6.21, "destinationLng" to 106.82, "harga" to 25000L, "jarakKm" to 3.46,
            "kendaraan" to "MOTOR", "metodePembayaran" to "COD", "createdAt" to 1000L
        ).apply { putAll(fields) })
    }

    /** Every screen a test opened, closed after it so that none keeps listening. */
    private val opened = mutableListOf<ActivityController<*>>()

    fun closeAll() {
        // runCatching stops one screen that fails to close from blocking the rest. clear() keeps
        // controllers from piling up across tests.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /**
     * The controller is recorded before setup() takes the screen through create, start and resume,
     * so closeAll can close it even if setup fails.
     */
    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(app, cls)): ActivityController<A> =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup()

    fun <A : Activity> launch(cls: Class<A>, vararg extras: Pair<String, String?>): ActivityController<A> {
        val intent = Intent(app, cls)
        // Each pair becomes a String extra; a null value is put as a null String.
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return launch(cls, intent)
    }

    /** Starts the screen a finished activity opened, with the intent it sent. */
    fun <A : Activity> follow(from: Activity, cls: Class<A>): ActivityController<A> {
        // Fails if the activity started nothing or started a different class. Otherwise the same
        // intent, with its extras, launches the next screen.
        val next = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} opened nothing")
        check(next.component?.className == cls.name) { "opened ${next.component?.className}, not ${cls.name}" }
        return launch(cls, next)
    }

    fun jpeg(width: Int = 64, height: Int = 48): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A solid-colour 64 × 48 bitmap compressed at quality 90 gives a small, valid JPEG for the
        // upload tests.
        bitmap.eraseColor(Color.rgb(11, 122, 117))
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** Presses the positive button of the dialog on screen. */
    fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle() lets the button's handlers, and any database writes they make, finish.
        idle()
    }

    /** Answers the picker the screen launched with a file from TestFiles. */
    fun pick(activity: Activity, uri: Uri) {
        // Takes the pending startActivityForResult request and answers it with RESULT_OK and the
        // uri as data, as a real picker would.
        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no picker was opened")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }
}

/** Each test starts on an empty database and closes the screens it opened. */
abstract class AppTest {
    @Before
    fun resetDatabase() = T.reset()

    @After
    fun closeScreens() = T.closeAll()
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
/**
 * Only the view's own visibility is checked, not that of its parents.
 */
fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    // idle() lets the writes and listeners set off by the click run before the next assertion.
    T.idle()
}

/** A document provider for the pickers: serves registered files with their type, name and size. */
class TestFiles : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.sysalin.drivergofun.test.files"
        /**
         * Files are keyed by name, which is also the uri's last segment. Adding the same name
         * again replaces the earlier file and type.
         */
        private val files = mutableMapOf<String, Pair<File, String>>()

        fun add(name: String, bytes: ByteArray, type: String): Uri {
            // The bytes are written to the app's cache directory as picked_<name>.
            val file = File(T.app.cacheDir, "picked_$name").apply { writeBytes(bytes) }
            files[name] = file to type
            return Uri.parse("content://$AUTHORITY/$name")
        }

        fun addSized(name: String, size: Long, type: String): Uri {
            val uri = add(name, ByteArray(0), type)
            // setLength grows the empty file to the requested size without writing any content.
            java.io.RandomAccessFile(files[name]!!.first, "rw").use { it.setLength(size) }
            return uri
        }

        /**
         * This must run before a screen resolves a uri returned by add.
         */
        fun register() = Robolectric.setupContentProvider(TestFiles::class.java, AUTHORITY)
    }

    override fun onCreate() = true
    /**
     * A name that was never added has no type.
     */
    override fun getType(uri: Uri) = files[uri.lastPathSegment]?.second
    /**
     * Files open read-only. getValue throws for a name that was never added.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri.lastPathSegment!!).first, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        val file = files.getValue(uri.lastPathSegment!!).first
        // Returns one row with the name and the file's length, whatever columns were asked for.
        // The length reported here is the size the screens check.
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
            .apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, file.length())) }
    }

    /**
     * The provider accepts no writes: insert returns null, and update and delete change nothing.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}
