/*
 * Stand-in for the YouTube Android Player API's player interface (see YouTubeBaseActivity for
 * why). Only the members and listeners the app uses.
 */
package com.google.android.youtube.player;

/**
 * Declares the player calls and listeners the app uses; ErrorReason here has two values, unlike
 * the YouTube Android Player API's, which also has NETWORK_ERROR and others.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    void play();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NOT_PLAYABLE,
        INTERNAL_ERROR
    }
}
