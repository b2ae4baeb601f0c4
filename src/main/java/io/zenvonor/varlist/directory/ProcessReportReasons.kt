/*
 * Returns report reasons in ascending sort order, and equal sort values keep their input order.
 */
package io.zenvonor.varlist.directory

class ProcessReportReasons {
    fun process(reasons: List<ReportReason>): List<ReportReason> = reasons.sortedBy { it.sort }
}
