/*
 * As a plain class rather than a data class, it gets no generated equals or copy; isAType is the
 * only mutable field and defaults to false, while every other field may be null.
 */
package com.fenlavik.modules.home.model.availableCars

class ATypeData(var isAType: Boolean = false, val primaryCTA:String?, val secondaryCTA:String?, val primaryCTAPageID:Int?,
                val secondaryCTAPageID:Int?, val message:String?, val extendedET:Long?)
