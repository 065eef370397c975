package com.melvirex.bandfriend.app;

/**
 * Empty marker type with no members; it carries no behaviour.
 */
interface AppMarker {
}
