package io.zenvonor.varlist.core

/** Login endpoint URLs built from a hub base URL. */
internal class LoginPaths {
    fun method(http: String): String = http.trimEnd(*charArrayOf()) + "/method"
    fun password(http: String): String = http.trimEnd(*charArrayOf()) + "/password"
    fun otp(http: String): String = http.trimEnd(*charArrayOf()) + "/otp"
    fun confirmOtp(http: String): String = http.trimEnd(*charArrayOf()) + "/otp/confirm"
}
