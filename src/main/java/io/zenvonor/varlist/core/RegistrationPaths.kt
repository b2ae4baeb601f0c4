/*
 * Trailing slashes are stripped first, so "x//" becomes "x/new/phone/".
 */
package io.zenvonor.varlist.core

class RegistrationPaths {
    fun newPhone(http: String): String = http.trimEnd('/') + "/new/phone/"

    fun confirmPhone(http: String): String = http.trimEnd('/') + "/new/phone/confirm"
}
