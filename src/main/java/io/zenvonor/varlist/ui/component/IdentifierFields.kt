/*
 * Shows the input for a user identifier, choosing fields by IdentifierKind: the email kind gets
 * one email field, and every other kind gets a country dial-code dropdown above a national number
 * field. The fields are controlled, showing the values passed in and reporting edits only through
 * the callbacks, so the caller owns all state.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.identity.CountryDialOption
import io.zenvonor.varlist.identity.IdentifierKind

/**
 * Parameters for the branch that is not shown are ignored; for example, email and onEmail go
 * unused when kind is not EMAIL.
 */
@Composable
fun IdentifierFields(
    kind: IdentifierKind,
    email: String,
    onEmail: (String) -> Unit,
    emailLabel: String,
    countries: List<CountryDialOption>,
    selectedIso: String,
    onCountry: (String) -> Unit,
    countryLabel: String,
    nationalNumber: String,
    onNational: (String) -> Unit,
    phoneLabel: String,
) {
    // Only EMAIL is tested, so any other kind, including one added later, falls into the phone
    // branch.
    if (kind == IdentifierKind.EMAIL) {
        OutlinedTextField(
            value = email,
            onValueChange = onEmail,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(emailLabel) },
            singleLine = true,
        )
    } else {
        // Arguments are passed by position, so their order must follow CountryDialDropdown's
        // parameter order.
        CountryDialDropdown(
            countries,
            selectedIso,
            countryLabel,
            onCountry,
        )
        // Leaves an 8dp vertical gap between the dropdown and the number field.
        Spacer(Modifier.height(8.dp))
        // singleLine keeps the number on one line, so Enter cannot add a line break.
        OutlinedTextField(
            value = nationalNumber,
            onValueChange = onNational,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(phoneLabel) },
            singleLine = true,
        )
    }
}
