/*
 * Ties each secondary call-to-action style to the string key held in type.
 */
package com.fenlavik.modules.booking.enums

enum class SecondaryCTAType(val type : String) {
    FILLED("filled"),
    OUTLINED("outlined"),
    CALL_FILLED("callFilled"),
    SPAN_FILLED("spanFilled")
}
