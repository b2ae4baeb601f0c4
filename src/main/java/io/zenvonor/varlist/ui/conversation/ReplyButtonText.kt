package io.zenvonor.varlist.ui.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the chat's reply-to-last-message button. */
@Composable
fun ReplyButtonText() = Text("Reply")
