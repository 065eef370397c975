package com.melvirex.bandfriend.app;

/**
 * Empty marker type with no members; it carries no behaviour. ActivityRetainedC lists it among its
 * modules, so it is a (binding-free) Dagger module.
 */
@dagger.Module
interface AppMarker {
}
