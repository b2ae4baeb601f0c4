/*
 * Drives the account flows of MainActivity's view model through AppRun, against a local
 * StandInServer. It covers phone signup with a confirmation code, sign-in by password or code,
 * profile edits, app settings with account deletion, and push-token upload. Each test wraps its
 * AppRun in use, so the activity is destroyed and the server stopped even when an assertion fails.
 * Most tests start from app.register and then call act, which runs one view-model action and
 * returns the UiState once the app has settled.
 */
package io.zenvonor.varlist.ui

import android.net.Uri
import io.zenvonor.varlist.identity.IdentifierKind
import io.zenvonor.varlist.identity.ProfileUpdate
import io.zenvonor.varlist.identity.SignupRequest
import io.zenvonor.varlist.notify.VarlistMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Jobs 2, 3, 14, 18 and 19 of JOBS.md, from MainActivity's view model against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @Test
    fun registerByPhoneCodeStoresTheProfileRegistersOnTheRelayAndOpensHome() = AppRun().use { app ->
        // A missing number and a wrong code are refused with the error shown.
        var state = app.act { signup(SignupRequest("Ann", IdentifierKind.PHONE, "", "GB", "", "", null)) }
        // An empty national number keeps the screen on AUTH with an error set. Only the error's
        // presence is checked here, not its wording.
        assertNotNull(state.error)
        assertEquals(Screen.AUTH, state.screen)
        app.act { signup(SignupRequest("Ann", IdentifierKind.PHONE, "", "GB", "07700900123", "", null)) }
        // GB plus 07700900123 is stored as E.164: the leading trunk zero is dropped and +44 is
        // prefixed, giving +447700900123.
        assertEquals("+447700900123", app.state.pendingPhone)
        // A fixed wrong code gets the exact error text. The real code is then read back from the
        // server with lastCode.
        state = app.act { confirmRegistration("000000") }
        assertEquals("That code is not valid", state.error)

        state = app.act { confirmRegistration(app.server!!.lastCode()) }
        assertNull(state.error)
        assertEquals(Screen.HOME, state.screen)
        val profile = app.graph.authModule.currentProfile()!!
        assertEquals("Ann", profile.displayName)
        assertEquals("+447700900123", profile.phoneE164)
        // A successful confirmation must also leave the transport's socket open, not just switch
        // the screen.
        assertTrue(app.graph.transport.socketOpen())
        // Once a profile is stored, MainActivity starts on HOME.
        assertEquals(Screen.HOME, app.relaunch().screen)
    }

    @Test
    fun loginTakesThePasswordOrCodeStepForTheTypedUsernameAndReusesTheStoredKey() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        // The key from registration is kept so the password sign-in at the end can be shown to
        // reuse it rather than create a new one.
        val key = app.state.profile!!.publicKeyBase64

        // An unknown username is refused at once and stays on the username step.
        app.act { entryAction("login") }
        val refused = app.act { submitUsername("nobody-here") }
        // The unknown username is refused before any code or password step, so authStep stays on
        // login.
        assertEquals("No account matches that sign-in", refused.error)
        assertEquals("login", refused.authStep)

        // An account without a password takes the code step; the code is sent when asked for.
        app.act { submitUsername("+447700900123") }
        // With no password on the account, the username routes to the otp step, and the wrong-code
        // and lastCode pattern from signup repeats.
        assertEquals("otp", app.state.authStep)
        assertEquals("That code is not valid", app.act { confirmLoginOtp("000000") }.error)
        assertEquals(Screen.HOME, app.act { confirmLoginOtp(app.server!!.lastCode()) }.screen)

        // Setting a password on the server makes the same username take the password step on the
        // next sign-in.
        app.server!!.identity.setPassword("+447700900123", "secret")
        app.act { entryAction("login") }
        app.act { submitUsername("+447700900123") }
        assertEquals("password", app.state.authStep)
        assertEquals("Wrong password", app.act { submitPassword("guess") }.error)
        val state = app.act { submitPassword("secret") }
        assertEquals(Screen.HOME, state.screen)
        assertEquals(key, state.profile!!.publicKeyBase64)
    }

    @Test
    fun profileNameAboutAndPhotoAreSavedAndThePhotoRemoved() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        app.act { openProfile() }
        assertEquals(Screen.PROFILE, app.state.screen)
        // A 64-byte file in the cache directory is enough to give a photo URI. Its contents are
        // never checked.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "me.png").apply { writeBytes(ByteArray(64) { 7 }) }
        var state = app.act { saveProfile(ProfileUpdate("Ann Lee", "Here", Uri.fromFile(photo).toString(), false)) }
        assertEquals("Ann Lee", state.profileDisplayName)
        assertEquals("Here", state.profileAbout)
        assertNotNull(state.profilePhotoRef)
        // Passing a null photo with the last flag set to true is expected to clear the stored
        // photo reference.
        state = app.act { saveProfile(ProfileUpdate("Ann Lee", "Here", null, true)) }
        assertNull(state.profilePhotoRef)
    }

    @Test
    fun appSettingsTogglePreviewChangePhoneAndDeleteTheAccountWithThePhrase() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        app.act { openViewObject("APP_SETTINGS") }
        assertEquals(Screen.APP_SETTINGS, app.state.screen)
        assertTrue(app.act { togglePreview() }.notificationPreview)
        // Here the number is typed without the trunk zero and still comes out as +447700900999.
        assertEquals("+447700900999", app.act { changePhone("GB", "7700900999") }.profileIdentifierLabel)
        assertEquals(Screen.UPDATES, app.act { openViewObject("UPDATES") }.screen)
        assertEquals(Screen.ARCHIVE, app.act { openArchive() }.screen)

        // Only the exact word delete confirms. Any other phrase returns this error and keeps the
        // account.
        assertEquals("Type delete to confirm", app.act { deleteAccount("remove") }.error)
        val state = app.act { deleteAccount("delete") }
        assertEquals(Screen.AUTH, state.screen)
        assertNull(app.graph.authModule.currentProfile())
    }

    @Test
    fun aNewPushTokenIsSavedAndUploadedToTheRelay() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        // The service is built directly and onNewToken is called on it. The relay map is then read
        // without a settle call, so the upload must already be done when onNewToken returns.
        Robolectric.buildService(VarlistMessagingService::class.java).create().get().onNewToken("token-1")
        assertTrue(app.server!!.relay.pushTokens.values.contains("token-1"))
        // No !! is needed here, because the earlier !! smart-casts the server val to non-null for
        // the rest of the lambda.
        assertFalse(app.server.relay.pushTokens.isEmpty())
    }
}
