package com.fenlavik.utils.slideToAct;

/**
 * <p>Empty marker class.</p>
 */
public final class SlideToActEmptyMarkerB {
}
