/*
 * Request code GoogleController uses to start and recognise its sign-in activity.
 */
package com.melvirex.bandfriend.controller

const val GOOGLE_SIGN_IN = 2000
