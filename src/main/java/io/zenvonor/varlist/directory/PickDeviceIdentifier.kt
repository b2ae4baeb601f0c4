/*
 * Chooses a device contact's identifier and prefers phone over email.
 */
package io.zenvonor.varlist.directory

class PickDeviceIdentifier {
    fun kind(contact: DeviceContact): String = if (contact.phone.isNotBlank()) "phone" else "email"

    /**
     * Uses the same isNotBlank test as kind, so the kind and the value always agree.
     */
    fun value(contact: DeviceContact): String = if (contact.phone.isNotBlank()) contact.phone else contact.email
}
