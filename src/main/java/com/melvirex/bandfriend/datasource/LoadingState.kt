/*
 * Says whether loading runs and whether it concerns the first page.
 */
package com.melvirex.bandfriend.datasource

data class LoadingState(
    val isLoading: Boolean,
    val isFirstPage: Boolean,
)
