/*
 * Pairs the message of a failed JSON web service call with its numeric error code, which is copied
 * into code at construction.
 */
package com.melvirex.bandfriend.network.exception

class TBJSONWebServiceClientException(errorCode: Int, message: String?) : Exception(message) {
    var code: Int

    companion object {
        private const val serialVersionUID = 1L
    }

    init {
        code = errorCode
    }
}
