package io.zenvonor.varlist.directory

/**
 * Links a reporter account, a target and a reason, each by id.
 */
data class ReportEntity(
    val id: String,
    val reporterAccountId: String,
    val targetId: String,
    val reasonId: String,
    val createdAt: Long,
)
