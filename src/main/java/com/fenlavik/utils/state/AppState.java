/*
 * One static start mode shared by all code in the process, read and written directly.
 */
package com.fenlavik.utils.state;

/**
 * How the app was started. 0 is a normal start, in which the home screen runs its start-up work
 * once it is shown; any other value leaves that to the screen that set it.
 */
public class AppState {
    public static int mode = 0;
}
