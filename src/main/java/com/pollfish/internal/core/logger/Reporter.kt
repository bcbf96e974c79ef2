/*
 * Contract for sending an error or warning report, where the error may be null.
 */
package com.pollfish.internal.core.logger

import com.pollfish.internal.core.Result

interface Reporter {

    fun report(type: Report.Type, message: String, error: Result.Error?)
}
