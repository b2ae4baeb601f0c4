/*
 * Drives phone sign-up and sign-in against remote endpoints. Each call builds a JSON body, posts
 * it to a path derived from the register or login base, and hands the reply to a parser. Replies
 * that yield an AccountSession go through store, which writes the session to the install's
 * identity store before returning it. Registration sends a code and then confirms it. For login,
 * prepareLogin reports the method and passes it to sendLoginOtpWhenNeeded, and then loginPassword
 * or confirmLoginOtp completes sign-in.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.identity.InstallIdentityStore
import io.zenvonor.varlist.identity.PhoneFromSignup
import io.zenvonor.varlist.identity.SignupRequest

class IdentityRemote internal constructor(
    private val registerHttp: String,
    private val loginHttp: String,
    private val postJson: PostJson,
    private val registrationPaths: RegistrationPaths,
    private val loginPaths: LoginPaths,
    private val buildPhoneBody: BuildPhoneBody,
    private val buildConfirmPhoneBody: BuildConfirmPhoneBody,
    private val buildLoginMethodBody: BuildLoginMethodBody,
    private val buildPasswordLoginBody: BuildPasswordLoginBody,
    private val buildConfirmLoginOtpBody: BuildConfirmLoginOtpBody,
    private val requireOtpSent: RequireOtpSent,
    private val parseLoginMethod: ParseLoginMethod,
    private val parseAccountSession: ParseAccountSession,
    private val installIdentityStore: InstallIdentityStore,
    private val sendLoginOtpWhenNeeded: SendLoginOtpWhenNeeded,
    private val phoneFromSignup: PhoneFromSignup,
) {
    fun registrationPhone(request: SignupRequest): String = phoneFromSignup.phone(request)
    fun registrationName(name: String, phone: String): String = phoneFromSignup.displayName(name, phone)
    /**
     * The reply is only checked by requireOtpSent and nothing is returned, so the caller must keep
     * the phone to pass to confirmRegistration.
     */
    suspend fun sendRegistrationCode(phone: String) {
        requireOtpSent.require(
            postJson.post(registrationPaths.newPhone(registerHttp), buildPhoneBody.build(phone), ""),
        )
    }

    /**
     * The device id is read from installIdentityStore at call time, and the parsed session is
     * written back to the same store before this returns.
     */
    suspend fun confirmRegistration(phone: String, otp: String, publicKey: String, displayName: String): AccountSession =
        store(postJson.post(registrationPaths.confirmPhone(registerHttp), buildConfirmPhoneBody.build(phone, otp, installIdentityStore.deviceId(), publicKey, displayName), ""))

    /**
     * The parsed method is returned only after sendLoginOtpWhenNeeded has run, so any code send
     * happens before the caller sees the method.
     */
    suspend fun prepareLogin(username: String): String =
        parseLoginMethod.parse(postJson.post(loginPaths.method(loginHttp), buildLoginMethodBody.build(username), "")).also { method ->
            sendLoginOtpWhenNeeded.send(loginHttp, username, method)
        }

    suspend fun loginPassword(username: String, password: String, publicKey: String): AccountSession =
        store(postJson.post(loginPaths.password(loginHttp), buildPasswordLoginBody.build(username, password, installIdentityStore.deviceId(), publicKey), ""))

    suspend fun confirmLoginOtp(username: String, otp: String, publicKey: String): AccountSession =
        store(postJson.post(loginPaths.confirmOtp(loginHttp), buildConfirmLoginOtpBody.build(username, otp, installIdentityStore.deviceId(), publicKey), ""))

    /**
     * If parsing throws, writeSession is never reached, so an unparseable reply leaves the stored
     * session as it was.
     */
    private fun store(body: String): AccountSession =
        parseAccountSession.parse(body).also { installIdentityStore.writeSession(it.session) }
}
