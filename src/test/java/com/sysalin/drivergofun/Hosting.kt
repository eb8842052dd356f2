/*
 * Starts a local HTTP server process for tests on the port from hosting.port, or 8080 if unset.
 * Nothing is launched if something already accepts connections on that port. Otherwise it runs the
 * Java source file with the current JVM, registers a shutdown hook to kill it, and polls until the
 * port answers.
 */
package com.sysalin.drivergofun

import java.io.File
import java.io.IOException
import java.net.Socket

/** Runs the hosting stand-in (stubs/hosting) on the port the build sets, as its README line does. */
object Hosting {
    val port = System.getProperty("hosting.port", "8080").toInt()
    private var process: Process? = null

    fun start() {
        if (listening()) return
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Output is discarded while errors go to the test's own stderr, so a failing server still
        // shows its messages.
        process = ProcessBuilder(java, "stubs/hosting/HostingServer.java", port.toString())
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        // Polls every 100 ms for up to 30 seconds; check throws IllegalStateException if the port
        // never opens.
        val deadline = System.currentTimeMillis() + 30_000
        while (!listening()) {
            check(System.currentTimeMillis() < deadline) { "hosting stand-in did not start" }
            Thread.sleep(100)
        }
    }

    /**
     * Waits for the process to exit so the port is released before any later start.
     */
    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }

    /**
     * A successful TCP connect to the port is the only readiness signal; any IOException means not
     * listening.
     */
    private fun listening() = try {
        Socket("127.0.0.1", port).close()
        true
    } catch (e: IOException) {
        false
    }
}
