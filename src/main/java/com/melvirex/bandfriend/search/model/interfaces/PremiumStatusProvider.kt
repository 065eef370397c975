package com.melvirex.bandfriend.search.model.interfaces

/**
 * Implemented by search preferences so callers can check premium status without knowing the
 * concrete type.
 */
interface PremiumStatusProvider {
    val isPremiumUser: Boolean
}
