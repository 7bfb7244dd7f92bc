/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves. The real base activity ties its players to the activity's life cycle; here
 * the player (YouTubePlayerView) holds nothing that needs releasing, so this is a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
