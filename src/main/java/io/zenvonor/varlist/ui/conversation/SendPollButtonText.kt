package io.zenvonor.varlist.ui.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the chat's send-a-poll button. */
@Composable
fun SendPollButtonText() = Text("Poll")
