/*
 * Represents a user web service failure, optionally tagged with a typed error from a fixed set of
 * negative codes. Its main path wraps a TBJSONWebServiceClientException and turns that exception's
 * numeric code into an enum constant. The other constructors mirror those of Exception and leave
 * error null.
 */
package com.melvirex.bandfriend.network.exception

class UserWebServiceException : Exception {
    enum class UserWebServiceError(val value: Int) {
        InvalidParameters(-32001),
        UnhandledException(-32002),
        /**
         * The same number can mean a different error here than in RelationshipWebServiceError:
         * -32010 is AlreadyRegistered here but NotRegistered there.
         */
        AlreadyRegistered(-32010),
        NotRegistered(-32011),
        InvalidCredentials(-32012),
        NotAuthorized(-32013),
        MissingParameters(-32014),
        InvalidPasswordToken(-32015),
        AlreadyActivated(-32016),
        AccountUpdateFailed(-32017),
        AccountDeactivated(-32018);

        companion object {
            /**
             * An unlisted code returns null, so error can stay null even when the exception is
             * built from a client exception.
             */
            fun fromInteger(x: Int): UserWebServiceError? {
                return when (x) {
                    -32002 -> UnhandledException
                    -32001 -> InvalidParameters
                    -32010 -> AlreadyRegistered
                    -32011 -> NotRegistered
                    -32012 -> InvalidCredentials
                    -32013 -> NotAuthorized
                    -32014 -> MissingParameters
                    -32015 -> InvalidPasswordToken
                    -32016 -> AlreadyActivated
                    -32017 -> AccountUpdateFailed
                    -32018 -> AccountDeactivated
                    else -> null
                }
            }
        }
    }

    var error: UserWebServiceError? = null

    /**
     * Sets the typed error directly, with no message or cause.
     */
    constructor(error: UserWebServiceError) {
        this.error = error
    }

    constructor(e: TBJSONWebServiceClientException) : super(e) {
        // A client exception with code -32012 gives InvalidCredentials, while -32003 gives null.
        // The client exception is kept as the cause.
        error = UserWebServiceError.Companion.fromInteger(e.code)
    }

    constructor() : super()
    constructor(detailMessage: String?) : super(detailMessage)
    constructor(message: String?, throwable: Throwable?) : super(message, throwable)
    constructor(throwable: Throwable?) : super(throwable)

    companion object {
        private const val serialVersionUID = 1L
    }
}
