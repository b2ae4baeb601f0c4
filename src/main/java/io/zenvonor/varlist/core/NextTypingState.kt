package io.zenvonor.varlist.core

class NextTypingState {
    private var last = "idle"

    // Returns "typing" or "idle" when the state changed since the last call, or "" when it
    // did not, so a keystroke only notifies the peer on an actual change.
    fun next(draft: String): String {
        val state = if (draft.isBlank()) "idle" else "typing"
        if (state == last) return ""
        last = state
        return state
    }
}
