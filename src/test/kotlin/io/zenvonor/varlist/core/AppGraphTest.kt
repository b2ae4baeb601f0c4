/*
 * Reads the config module from the graph the VarlistApp application builds under Robolectric: a
 * single transport endpoint on loopback HTTP, exactly the register and login identity hosts, and
 * at least two country dial entries.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.VarlistApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    @Test
    fun varlistAppBuildsTheGraphFromTheShippedAssets() {
        val config = (RuntimeEnvironment.getApplication() as VarlistApp).graph.configModule
        assertTrue(config.transportEndpoints().single().http.startsWith("http://127.0.0.1:"))
        assertEquals(setOf("register", "login"), config.identityServiceHosts().map { it.id }.toSet())
        assertTrue(config.countryDials().countries.size >= 2)
    }
}
