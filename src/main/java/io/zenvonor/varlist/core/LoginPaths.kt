package io.zenvonor.varlist.core

/** Login endpoint URLs built from a hub base URL. */
internal class LoginPaths {
    fun method(http: String): String = http + "/method"
    fun password(http: String): String = http + "/password"
    fun otp(http: String): String = http + "/otp"
    fun confirmOtp(http: String): String = http + "/otp/confirm"
}
