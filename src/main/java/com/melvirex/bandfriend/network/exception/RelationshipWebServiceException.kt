/*
 * Wraps a failure from the relationship web service and defines the negative error codes that
 * service can return, one enum constant per code. The exception keeps only its cause and stores no
 * error code, so callers map a code through fromInteger themselves.
 */
package com.melvirex.bandfriend.network.exception

class RelationshipWebServiceException(cause: Throwable) : Exception(cause) {
    enum class RelationshipWebServiceError(val value: Int) {
        InvalidParameters(-32001),
        UnhandledException(-32002),
        NotRegistered(-32010),
        NotAuthorized(-32011),
        RequestAlreadySent(-32012),
        AlreadyContact(-32013),
        NoContact(-32014),
        RequestNotFound(-32015),
        InvalidRequestStatus(-32016),
        ContactIsSelf(-32017);

        companion object {
            /**
             * Any code not listed, such as 0 or -32003, gives null instead of throwing.
             */
            fun fromInteger(x: Int): RelationshipWebServiceError? {
                return when (x) {
                    -32002 -> UnhandledException
                    -32001 -> InvalidParameters
                    -32010 -> NotRegistered
                    -32011 -> NotAuthorized
                    -32012 -> RequestAlreadySent
                    -32013 -> AlreadyContact
                    -32014 -> NoContact
                    -32015 -> RequestNotFound
                    -32016 -> InvalidRequestStatus
                    -32017 -> ContactIsSelf
                    else -> null
                }
            }
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
