/*
 * Wraps a one-argument function as a lifecycle Observer and forwards each onChanged value to it.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * count as the same observer.
 */
package com.fenlavik.modules.home.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ProductListActivitySamObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    /**
     * Anything that is not an Observer, or is an Observer without a function delegate, is never
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        when (other) {
            is Observer<*> -> return other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
