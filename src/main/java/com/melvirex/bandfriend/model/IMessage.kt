/*
 * Read-only view of a message's text, sender and date.
 */
package com.melvirex.bandfriend.model

import java.util.Date

interface IMessage {
    val message: String?
    val sender: String?
    val date: Date?
}
