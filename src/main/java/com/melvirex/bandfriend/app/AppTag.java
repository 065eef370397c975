/*
 * Package-private interface with no members or annotations, so it defines no behaviour.
 */
package com.melvirex.bandfriend.app;

interface AppTag {
}
