/*
 * Declares a Hilt-injectable class that gets the application Context and an analytics object
 * through its constructor, with no members.
 */
package com.melvirex.bandfriend.repository

import android.content.Context

import com.melvirex.bandfriend.analytics.AnalyticsInterface

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ProfileRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analytics: AnalyticsInterface
)
