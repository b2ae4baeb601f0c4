/*
 * Builds a header row: the app mark, a 10 dp gap, then a column with the title above the tagline.
 * One compact flag drives all three parts: it chooses, via CompactOrFull.pick, between Look's
 * compact and full sizes for the mark and the title, and it hides the tagline. Title size is also
 * multiplied by Look's textScale.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.ui.format.CompactOrFull
import io.zenvonor.varlist.ui.theme.Look

/** Big title + tagline header. */
@Composable
fun BrandHeader(
    title: String,
    tagline: String,
    compact: Boolean = false,
) {
    val look = Look.current
    val pick = CompactOrFull()
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Look holds plain numbers, and the chosen one becomes dp here.
        AppMark(size = pick.pick(compact, look.brandMarkCompactDp, look.brandMarkDp).dp)
        Spacer(Modifier.width(10.dp))
        Column {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = (pick.pick(compact, look.brandTitleCompactSp, look.brandTitleSp) * look.textScale).sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.8).sp,
            )
            // Passing !compact hides the tagline in compact mode.
            BrandTagline(tagline = tagline, visible = !compact)
        }
    }
}
