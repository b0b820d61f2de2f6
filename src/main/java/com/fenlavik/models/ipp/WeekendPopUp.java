package com.fenlavik.models.ipp;

/**
 * The weekend notice that comes with intercity car models. Nothing reads its fields yet, so it declares none.
 */
public class WeekendPopUp {
}
