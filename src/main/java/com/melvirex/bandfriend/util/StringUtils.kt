/*
 * Reads a whole stream as one token using the \\A delimiter; empty input gives "".
 */
package com.melvirex.bandfriend.util

import java.io.InputStream
import java.util.Scanner

object StringUtils {
    fun convertStreamToString(`is`: InputStream?) : String {
        val s = Scanner(`is`).useDelimiter("\\A")
        return if (s.hasNext()) s.next() else ""
    }
}
