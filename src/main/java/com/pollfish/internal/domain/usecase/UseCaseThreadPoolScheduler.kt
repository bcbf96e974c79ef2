/*
 * Runs use-case work off the main thread and hands results back on it. execute gives one Runnable
 * to a new single-thread executor. executeMultiple runs a list of Callables in parallel and folds
 * their Results into a single Result. post queues a callback on a Handler bound to the main
 * looper. The executors are kept in fields so that shutdown can stop them.
 */
package com.pollfish.internal.domain.usecase

import android.os.Handler
import android.os.Looper
import com.pollfish.internal.core.Result
import com.pollfish.internal.core.failed
import com.pollfish.internal.core.succeeded
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class UseCaseThreadPoolScheduler : UseCaseScheduler {

    private var singleThreadPoolExecutor: ExecutorService? = null
    private var fixedThreadPoolExecutor: ExecutorService? = null
    private val handler = Handler(Looper.getMainLooper())

    // Run the job on a new single-thread background executor
    override fun execute(runnable: Runnable) {
        // Each call replaces the stored executor, so shutdown() only reaches the one created last.
        // Each executor ends its thread once its job is done.
        singleThreadPoolExecutor = Executors.newSingleThreadExecutor()
        singleThreadPoolExecutor?.execute(runnable)
        singleThreadPoolExecutor?.shutdown()
    }

    override fun <R> executeMultiple(
        blocks: List<Callable<Result<R>>>
    ): Result<Unit> {
        // One thread per block, so every block can run at the same time.
        fixedThreadPoolExecutor = Executors.newFixedThreadPool(blocks.size)
        val results: Result<Unit> = try {
            // invokeAll blocks the calling thread until every callable has finished. A null
            // executor is turned into Interrupted by the catch below.
            val futures = fixedThreadPoolExecutor?.invokeAll(blocks)
                ?: throw InterruptedException()
            // Interrupted takes precedence: if any block returned Interrupted, the whole run is
            // Interrupted. A block that threw counts as not interrupted here.
            futures.firstOrNull {
                try {
                    it.get() is Result.Error.Interrupted
                } catch (exception: Exception) {
                    false
                }
            }?.let {
                Result.Error.Interrupted
            } ?: if (futures.all {
                    try {
                        it.get().succeeded
                    } catch (exception: Exception) {
                        false
                    }
                }) {
                Result.Success(Unit)
            } else {
                // These get() calls are not guarded. A block that threw rethrows here and ends as
                // ExecuteMultipleException through the outer catch.
                val errors = futures
                    .filter { it.get().failed }
                    .mapNotNull { it.get() as? Result.Error }
                val uniqueErrors = HashSet(errors)
                // For example, errors [A, A] collapse to A, while [A, B] become a GroupError
                // holding the full list, duplicates included.
                if (uniqueErrors.size == 1) {
                    uniqueErrors.first()
                } else {
                    Result.Error.GroupError(
                        errors = errors
                    )
                }
            }
        } catch (interruptedException: InterruptedException) {
            Result.Error.Interrupted
        } catch (exception: Exception) {
            Result.Error.ExecuteMultipleException(exception)
        }
        // Shut down and cleared after every run, so its threads end.
        fixedThreadPoolExecutor?.shutdown()
        fixedThreadPoolExecutor = null
        return results
    }

    /**
     * shutdownNow interrupts work still running on the stored executors; the pool field is null
     * except while executeMultiple is running.
     */
    override fun shutdown() {
        fixedThreadPoolExecutor?.shutdownNow()
        singleThreadPoolExecutor?.shutdownNow()
    }

    // Get the results and run a callback in foreground(main thread)
    override fun <R> post(
        result: Result<R>,
        completion: (Result<R>) -> Unit
    ) {
        handler.post { completion(result) }
    }

}
