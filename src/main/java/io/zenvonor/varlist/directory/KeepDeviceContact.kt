/*
 * Keeps a device contact only if it has a non-blank name and also a phone or an email.
 */
package io.zenvonor.varlist.directory

class KeepDeviceContact {
    fun keep(contact: DeviceContact): Boolean =
        contact.displayName.isNotBlank() && (contact.phone.isNotBlank() || contact.email.isNotBlank())
}
