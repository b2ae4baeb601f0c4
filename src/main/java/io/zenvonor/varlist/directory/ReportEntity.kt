/*
 * Room row in the reports table that records which account reported which target, for which reason
 * and at what createdAt time.
 */
package io.zenvonor.varlist.directory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reports")
data class ReportEntity(
    @PrimaryKey val id: String,
    val reporterAccountId: String,
    val targetId: String,
    val reasonId: String,
    val createdAt: Long,
)
