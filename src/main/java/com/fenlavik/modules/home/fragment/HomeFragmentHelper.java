package com.fenlavik.modules.home.fragment;

public final class HomeFragmentHelper {

    /**
     * Has no side effects and returns nothing, so calling it any number of times changes nothing.
     */
    public static void performNoOp() {
        // This method intentionally does nothing
    }
}
