package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.theme.Look

/**
 * Persistent screen header: a translucent background over content with a faint
 * bottom divider. [onBack] is handed to the back button; when it is non-null a
 * spacer separates the button from the title. [trailing] slots the right-hand
 * action of the row. The identity badge sits below the row.
 */
@androidx.compose.runtime.Composable
fun ScreenHeader(
    title: String,
    identityName: String,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    trailing: @androidx.compose.runtime.Composable () -> Unit = {},
) {
    val look = Look.current
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.84f)),
    ) {
        Row(
            modifier =
                Modifier.fillMaxWidth().height(look.headerHeightDp.dp)
                    .padding(horizontal = look.rowPadHDp.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onBack)
            // The 14dp gap is added only when onBack is set, so a header without a back action has
            // no leading space from it.
            if (onBack != null) Spacer(Modifier.width(14.dp))
            // weight(1f) gives the title column all width left over after the back button and
            // trailing, so trailing stays at the right edge.
            Column(Modifier.weight(1f)) {
                // Font size is the theme base times textScale; for example, 20 at scale 1.2 gives
                // 24sp.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onBackground,
                    // Scaled by the text-size setting.
                    fontSize = (look.headerTitleSp * look.textScale).sp,
                    fontWeight = FontWeight.SemiBold,
                )
                HeaderSubtitle(subtitle)
            }
            trailing()
        }
        // The badge sits outside the fixed-height Row, so its height adds to the header below the
        // title row and above the divider.
        IdentityBadge(identityName)
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.6f),
        )
    }
}
