/*
 * Two message directions with integer values 0 and 1. fromInteger maps these back and gives null
 * otherwise.
 */
package com.melvirex.bandfriend.model

enum class MessageType(val value: Int) {
    Incoming(0),
    Outgoing(1);

    companion object {
        fun fromInteger(x: Int): MessageType? {
            return when (x) {
                0 -> Incoming
                1 -> Outgoing
                else -> null
            }
        }
    }
}
