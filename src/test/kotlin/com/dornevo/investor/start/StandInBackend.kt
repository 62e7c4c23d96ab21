package com.dornevo.investor.start

import org.junit.rules.ExternalResource
import stub.backend.BackendServer
import java.nio.file.Paths

/**
 * The stand-in backend for each test: started from its seed on 8089 (the port the Firestore
 * stand-in's config names as the base URL) before the test, stopped after it.
 */
class StandInBackend : ExternalResource() {
    lateinit var server: BackendServer
        private set

    override fun before() {
        server = BackendServer.start(8089, Paths.get("stubs/server/data"))
    }

    override fun after() = server.stop()
}
