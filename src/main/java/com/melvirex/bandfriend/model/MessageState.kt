/*
 * Lists message states, each with a fixed integer value. fromInteger maps 0 to 4 back to a state
 * and gives null for any other number.
 */
package com.melvirex.bandfriend.model

enum class MessageState(val value: Int) {
    LocalPending(0),
    LocalSending(1),
    LocalFailed(2),
    LocalSent(3),
    Remote(4);

    companion object {
        fun fromInteger(x: Int): MessageState? {
            return when (x) {
                0 -> LocalPending
                1 -> LocalSending
                2 -> LocalFailed
                3 -> LocalSent
                4 -> Remote
                else -> null
            }
        }
    }
}
