package com.pollfish.internal.domain.usecase

import com.pollfish.internal.core.Result

/**
 * A use case that runs in the background through [useCaseHandler]; the completion gets its result
 * on the main thread.
 */
internal abstract class AsyncUseCase<P, R>(private val useCaseHandler: UseCaseHandler) {

    abstract fun execute(params: P?): Result<R>

    operator fun invoke(params: P?, completion: (Result<R>) -> Unit) =
        useCaseHandler.execute(this, params, completion)
}
