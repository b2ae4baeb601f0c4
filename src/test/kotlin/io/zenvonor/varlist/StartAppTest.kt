package io.zenvonor.varlist

import io.zenvonor.varlist.ui.AppRun
import io.zenvonor.varlist.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (job 1): VarlistApp and MainActivity start as Android starts them,
 * with the stand-in server running (the one already on the config's port, else one started in-process);
 * a fresh install opens AUTH, drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun freshInstallStartsOnAuthAndIsDrawn() {
        AppRun(reuseRunningServer = true).use { app ->
            assertNull(app.state.error)
            assertEquals(Screen.AUTH, app.state.screen)
            assertTrue(app.state.countryOptions.size >= 2)
            val png = app.png("start-screen")
            assertTrue(png.length() > 1000)
            println("start screen: ${png.absolutePath}")
        }
    }
}
