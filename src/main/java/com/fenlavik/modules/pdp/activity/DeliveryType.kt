/*
 * Lists the two delivery choices: pickup or home delivery.
 */
package com.fenlavik.modules.pdp.activity

enum class DeliveryType {
    PICKUP, HOME_DELIVERY
}
