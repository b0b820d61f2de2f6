/*
 * Empty final class with no fields or methods, so it carries no state and no behavior.
 */
package com.fenlavik.modules.home.fragment;

public final class HomeFragmentStub {
}
