/*
 * Declares an empty final class with no members.
 */
package com.fenlavik.modules.payment.adapters;

public final class PaymentAdapterHelper {
}
