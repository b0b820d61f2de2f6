/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenlavik.models.Pricing.availableCars;

public class BasePricingTypes {
}
