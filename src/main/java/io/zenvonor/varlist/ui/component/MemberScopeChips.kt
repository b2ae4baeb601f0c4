package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.chat.MemberScope
import io.zenvonor.varlist.ui.copy.memberScopeText

/**
 * Scope selector: every [MemberScope] as a filter chip in a horizontally
 * scrolling row, with the helper text of the selected scope beneath, so a
 * reader always knows which members their question covers. Labels come from the
 * shared [memberScopeText] table.
 */
@Composable
fun MemberScopeChips(
    selected: MemberScope,
    onSelect: (MemberScope) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Chip order follows the declaration order of MemberScope, and each new constant gets
            // a chip automatically.
            for (scope in MemberScope.entries) {
                // Selection is owned by the caller: a tap only reports the scope, and tapping the
                // selected chip reports it again rather than clearing it.
                FilterChip(
                    selected = scope == selected,
                    onClick = { onSelect(scope) },
                    label = { Text(memberScopeText(scope).label) },
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // Shows the helper of the passed-in selection, so it changes only once the caller updates
        // selected.
        HelperText(memberScopeText(selected).helper)
    }
}
