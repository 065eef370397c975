/*
 * Holds one JSON-RPC call: its numeric id, method name and named parameters.
 */
package com.melvirex.bandfriend.network

data class JsonRPCRequest(
    val id: Number,
    val method: String,
    val params: Map<String, Any?>
)
