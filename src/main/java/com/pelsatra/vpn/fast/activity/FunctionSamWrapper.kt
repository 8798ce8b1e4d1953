/*
 * Adapts a Kotlin lambda to java.util.function.Function by forwarding apply to it.
 */
package com.pelsatra.vpn.fast.activity

import java.util.function.Function

internal class FunctionSamWrapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }

}
