/*
 * Maps a type string to Lean, Full or Invalid, each carrying an Int value.
 */
package com.melvirex.bandfriend.model

object ProfileInformation {
    enum class Type(val value: Int) {
        Invalid(-1),    // unknown. invalid value
        Lean(0),
        Full(1)
    }

    /**
     * Matching ignores case, so "FULL" gives Full; any other text gives Invalid.
     */
    fun profileInformationTypeByString(type: String) : Type {
        if (type.equals("lean", ignoreCase = true)) {
            return Type.Lean
        }
        else if (type.equals("full", ignoreCase = true)) {
            return Type.Full
        }
        else {
            return Type.Invalid
        }
    }
}
