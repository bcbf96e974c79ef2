package com.pollfish.internal.core

/**
 * Outcome of a repository call or use case. Errors are compared by value, so identical errors
 * collapse into one in a set; each carries the exception that the error reports are built from.
 */
sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()

    sealed class Error(open val exception: Exception) : Result<Nothing>() {

        object WrongOrNullParameters : Error(IllegalArgumentException("Wrong or null parameters"))

        object Interrupted : Error(InterruptedException("Interrupted"))

        object NullContextWeakReference : Error(IllegalStateException("Context is no longer available"))

        object NullAdInfo : Error(IllegalStateException("Advertising id is null"))

        object GooglePlayServicesNotIncluded : Error(IllegalStateException("Google Play services not included"))

        data class GoogleServicesError(val errorMessage: String) : Error(IllegalStateException(errorMessage))

        data class AdvertisingIdRetrieval(override val exception: Exception) : Error(exception)

        data class RegisterRequestEncode(override val exception: Exception) : Error(exception)

        data class RegisterResponseParse(override val exception: Exception, val body: String) : Error(exception)

        data class EndpointRequestEncode(val endpoint: String, val params: Map<String, String>) :
            Error(IllegalStateException("Request to $endpoint failed"))

        data class ExecuteMultipleException(override val exception: Exception) : Error(exception)

        /**
         * Several differing errors of one run, in order. Reports take their culprit from the
         * first one.
         */
        data class GroupError(val errors: List<Error>) :
            Error(errors.firstOrNull()?.exception ?: IllegalStateException("No errors"))
    }
}

val Result<*>.succeeded get() = this is Result.Success

val Result<*>.failed get() = this is Result.Error
