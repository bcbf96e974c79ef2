package com.pollfish.internal.domain.usecase

import com.pollfish.internal.core.Result

/**
 * A use case that runs on the caller's thread. Calling it without params passes null.
 */
internal abstract class SyncUseCase<in P, out R> {

    abstract operator fun invoke(params: P?): Result<R>

    operator fun invoke(): Result<R> = invoke(null)
}
