/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves. A FrameLayout, usable from a layout, that shows the id of the video it was
 * given as text. It fetches and plays nothing. It reports what the app listens for, each on the
 * main thread after the call, as the real player does: initialize() reports success (failure
 * INVALID_KEY for an empty key; any other key is accepted); cueVideo() reports onLoading and
 * onLoaded(id); loadVideo() reports those and onVideoStarted. An empty video id reports
 * onError(NOT_PLAYABLE). It never reports onAdStarted or onVideoEnded, since nothing plays.
 * setFullscreen() sets or clears the activity window's full-screen flag.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView label;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        handler.post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
            } else {
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;

        @Override
        public void cueVideo(String videoId) {
            show(videoId, false);
        }

        @Override
        public void loadVideo(String videoId) {
            show(videoId, true);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (getContext() instanceof Activity) {
                int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (fullscreen) {
                    ((Activity) getContext()).getWindow().addFlags(flag);
                } else {
                    ((Activity) getContext()).getWindow().clearFlags(flag);
                }
            }
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        private void show(final String videoId, final boolean play) {
            handler.post(() -> {
                PlayerStateChangeListener l = stateListener;
                if (videoId == null || videoId.isEmpty()) {
                    if (l != null) {
                        l.onError(ErrorReason.NOT_PLAYABLE);
                    }
                    return;
                }
                label.setText("YouTube video " + videoId);
                if (l != null) {
                    l.onLoading();
                    l.onLoaded(videoId);
                    if (play) {
                        l.onVideoStarted();
                    }
                }
            });
        }
    }
}
