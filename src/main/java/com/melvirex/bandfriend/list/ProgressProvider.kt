/*
 * Supplies a progress row's status text and badge color resource id.
 */
package com.melvirex.bandfriend.list

interface ProgressProvider {
    fun progressTitle(): String
    fun badgeColor(): Int
}
