/*
 * Stand-in for the YouTube Android Player API's player view (see YouTubeBaseActivity for why).
 * Initialising hands over a local player on the main looper. The player keeps the cued video and
 * reports loading, loaded, started and playing to its listeners the way the real one does, each
 * posted to the main looper; it draws no video.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    /**
     * No check of the context here; the real view needs an activity extending YouTubeBaseActivity
     * and throws IllegalStateException otherwise.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer player = new LocalPlayer();
        handler.post(() -> listener.onInitializationSuccess(this, player, false));
    }

    private final class LocalPlayer implements YouTubePlayer {
        private String cuedVideoId;
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
            });
        }

        @Override
        public void play() {
            if (cuedVideoId == null) {
                return;
            }
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
