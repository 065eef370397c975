/*
 * Holds an operation's outcome as either a value or an exception.
 */
package com.melvirex.bandfriend.network

sealed class Result<out T> {
    data class Success<out T : Any>(val data: T): Result<T>()
    data class Failure(val exception: Exception): Result<Nothing>()
}
