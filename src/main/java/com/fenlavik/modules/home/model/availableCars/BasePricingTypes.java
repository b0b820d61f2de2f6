/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.fenlavik.modules.home.model.availableCars;

public class BasePricingTypes {
}
