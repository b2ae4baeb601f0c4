package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.format.PickAvatarHex
import io.zenvonor.varlist.ui.format.TwoInitials
import io.zenvonor.varlist.ui.theme.Look
import io.zenvonor.varlist.ui.theme.ParseHexColor

/**
 * Round avatar with a name's initials on a colour picked from the look's avatar palette, so the
 * same name always gets the same colour.
 */
@Composable
fun NameAvatar(name: String, size: Dp) {
    val look = Look.current
    val fill = ParseHexColor().parse(
        PickAvatarHex().pick(name, look.avatarPalette),
        MaterialTheme.colorScheme.primary,
    )
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(fill),
        contentAlignment = Alignment.Center,
    ) {
        // The letters take about a third of the avatar's side.
        Text(
            text = TwoInitials().letters(name),
            color = Color.White,
            fontSize = (size.value * 0.36f).sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
