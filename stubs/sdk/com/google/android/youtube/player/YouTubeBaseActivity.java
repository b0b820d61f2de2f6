/*
 * Stand-in for the YouTube Android Player API's base activity (a jar not served by any registry;
 * the real player talks to the YouTube app and YouTube's servers). The video screen extends it;
 * it is a plain Activity here.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
