/*
 * Renders one chat message as a rounded bubble, pushed to the trailing side for the current user's
 * messages and to the leading side for everyone else's. Colours, corner radius, padding, width cap
 * and text size all come from the ambient Look, with the fill parsed from a hex string and the
 * theme primary colour passed alongside. BoxWithConstraints supplies the available width so the
 * bubble can be capped at a fraction of it.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.chat.FormatMessageBody
import io.zenvonor.varlist.chat.MessageEntity
import io.zenvonor.varlist.settings.ConversationAppearance
import io.zenvonor.varlist.ui.theme.Look
import io.zenvonor.varlist.ui.theme.ParseHexColor

@Composable
fun MessageBubble(message: MessageEntity, selfId: String?) {
    // A null selfId never equals a non-null senderId, so such messages render as incoming.
    val isOutgoing = message.senderId == selfId
    val look = Look.current

    val backgroundColor = ParseHexColor().parse(
        if (isOutgoing) look.outgoingHex
        else look.incomingHex,
        MaterialTheme.colorScheme.primary
    )

    val contentColor = if (isOutgoing)
        MaterialTheme.colorScheme.onPrimary
    else
        MaterialTheme.colorScheme.onBackground

    // The bottom corner on the sender's side is kept nearly square.
    val bubbleShape = RoundedCornerShape(
        topStart = look.radiusBubbleDp.dp,
        topEnd = look.radiusBubbleDp.dp,
        bottomStart = if (isOutgoing) look.radiusBubbleDp.dp else 4.dp,
        bottomEnd = if (isOutgoing) 4.dp else look.radiusBubbleDp.dp
    )

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
    ) {
        // For example, 400dp available and a fraction of 0.75 cap the bubble at 300dp.
        val maxRowWidth = maxWidth * look.chatMaxWidthFraction
        val alignment: Alignment.Horizontal =
            if (isOutgoing)
                Alignment.End
            else
                Alignment.Start

        // The column fills the row so horizontalAlignment can push the narrower bubble to either
        // edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = alignment
        ) {
            val formatter = FormatMessageBody()
            // Clip comes before background so the fill follows the bubble shape, and padding after
            // it keeps the coloured area around the text. Line height is 1.5 times the scaled
            // size, so 16sp at scale 1.25 gives 20sp text on 30sp lines.
            Text(
                text = formatter.format(message),
                modifier = Modifier
                    .widthIn(max = maxRowWidth)
                    .clip(bubbleShape)
                    .background(backgroundColor)
                    .padding(
                        horizontal = look.bubblePadHDp.dp,
                        vertical = look.bubblePadVDp.dp
                    ),
                color = contentColor,
                fontSize = (look.chatTextSp * look.textScale).sp,
                lineHeight = (look.chatTextSp * look.textScale * 1.5f).sp
            )
        }
    }
}
