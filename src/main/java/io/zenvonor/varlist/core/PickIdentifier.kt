/*
 * Returns the email unless it is blank, otherwise the phone, which may itself be blank.
 */
package io.zenvonor.varlist.core

class PickIdentifier {
  fun pick(email: String, phone: String): String {
    if (email.isNotBlank()) return email
    return phone
  }
}
