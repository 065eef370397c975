/*
 * A JUnit RunListener that starts the StandInServer once when the run starts, points the app at it
 * and stops it when the run ends. Its companion holds the instance that standInServer() reads by
 * reflection.
 */
package com.melvirex.bandfriend

import bandfriend.server.StandInServer
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the stand-in server once for the whole test run, before any app class reads its settings,
 * and points the app at it.
 */
class StandInListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        server = StandInServer.start(0).pointAppHere()
    }

    override fun testRunFinished(result: org.junit.runner.Result?) {
        // Null-safe, in case the start failed.
        server?.stop()
    }

    companion object {
        var server: StandInServer? = null
    }
}
