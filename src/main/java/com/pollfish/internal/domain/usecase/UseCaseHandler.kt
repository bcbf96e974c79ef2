package com.pollfish.internal.domain.usecase

import com.pollfish.internal.core.Result
import java.util.concurrent.Callable

internal class UseCaseHandler(private val useCaseScheduler: UseCaseScheduler) {

    /**
     * Runs the use case on a background thread and posts its result to the completion.
     */
    fun <P, R> execute(useCase: AsyncUseCase<P, R>, params: P?, completion: (Result<R>) -> Unit) =
        useCaseScheduler.execute {
            useCaseScheduler.post(useCase.execute(params), completion)
        }

    fun <R> executeMultiple(blocks: List<Callable<Result<R>>>): Result<Unit> =
        useCaseScheduler.executeMultiple(blocks)
}
