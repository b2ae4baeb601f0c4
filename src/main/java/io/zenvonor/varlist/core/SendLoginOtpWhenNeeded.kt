/*
 * Returns at once unless the method is exactly "otp", so null does nothing. Otherwise it posts the
 * username body to the OTP path and passes the reply to RequireOtpSent, which throws on failure.
 */
package io.zenvonor.varlist.core

/**
 * For OTP login, asks the server to send the WhatsApp code.
 */
class SendLoginOtpWhenNeeded internal constructor(
    private val postJson: PostJson,
    private val loginPaths: LoginPaths,
    private val buildLoginOtpBody: BuildLoginOtpBody,
    private val requireOtpSent: RequireOtpSent
) {

    suspend fun send(loginHttp: String, username: String, method: String?) {
        if (method != "otp") return
        val path = loginPaths.otp(loginHttp)
        val response = postJson.post(path, buildLoginOtpBody.build(username), "")
        requireOtpSent.require(response)
    }
}
