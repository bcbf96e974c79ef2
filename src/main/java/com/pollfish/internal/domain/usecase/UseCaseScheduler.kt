/*
 * Threading contract used by UseCaseHandler: work runs through execute, and its result is then
 * handed to post for the completion.
 */
package com.pollfish.internal.domain.usecase

import com.pollfish.internal.core.Result
import java.util.concurrent.Callable

internal interface UseCaseScheduler {

    fun execute(runnable: Runnable)

    fun <R> executeMultiple(blocks: List<Callable<Result<R>>>): Result<Unit>

    fun shutdown()

    fun <R> post(result: Result<R>, completion: (Result<R>) -> Unit)
}
