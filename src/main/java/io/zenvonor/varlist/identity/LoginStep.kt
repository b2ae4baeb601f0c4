/*
 * Maps a login method name to a step: "password" stays "password", and any other string falls back
 * to "otp".
 */
package io.zenvonor.varlist.identity

class LoginStep {
    fun step(method: String): String {
        return when (method) {
            PASSWORD -> PASSWORD
            else -> OTP
        }
    }

    companion object {
        const val OTP = "otp"
        const val PASSWORD = "password"
    }
}
