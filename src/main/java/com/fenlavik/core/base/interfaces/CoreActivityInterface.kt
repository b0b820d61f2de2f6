/*
 * Contract an activity fills in to supply its toolbar, layout root, clickable views, intent
 * reading and value setup, while the default context comes from the application instance rather
 * than the activity.
 */
package com.fenlavik.core.base.interfaces

import android.app.Activity
import android.content.Context
import android.view.View
import com.fenlavik.MyApplication

interface CoreActivityInterface {
    fun setToolbarId(): View
    fun setLayoutResource(): View
    fun registerClickListener(): Array<View>
    fun getIntentValues()
    fun setValues()
    fun getMApplicationInstance():MyApplication{
        return MyApplication.getInstance()
    }
    fun getMContext():Context{
        return getMApplicationInstance().applicationContext
    }
    fun getMActivity():Activity
}
