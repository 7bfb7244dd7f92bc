/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves: the reason YouTubePlayerView gives when it cannot initialize. It has only the
 * one case the stand-in reports (an empty developer key).
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    INVALID_KEY
}
