package io.zenvonor.varlist.chat

// Sealed keys by recipient user id, with their key version.
data class SealBatch(val version: Int, val keys: Map<String, String>)
