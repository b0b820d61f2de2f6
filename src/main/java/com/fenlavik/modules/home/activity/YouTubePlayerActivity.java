/*
 * Plays one video whose id and analytics entrance label arrive as intent extras, using the
 * recovery base class when player setup fails. onCreate reads the extras and starts
 * initialization. onInitializationSuccess cues the video and registers this activity for state and
 * playback events. onLoaded then starts playback, and onVideoEnded logs a completion event chosen
 * by the entrance value. The other callbacks only write log lines or do nothing.
 */
package com.fenlavik.modules.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.fenlavik.analytics.AnalyticsController;
import com.fenlavik.analytics.AnalyticsEvents;
import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.utils.CommonData;

import com.fenlavik.R;

public class YouTubePlayerActivity extends YouTubeFailureRecoveryActivity implements
        YouTubePlayer.PlaybackEventListener
        , YouTubePlayer.PlayerStateChangeListener {
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerView youTubeView;
    private String videoId;
    private String entrance;


    /**
     * The bundle gets a Yes/No login flag, the city name when present and the entrance. An
     * exception while filling it is printed, and the event is still sent with the keys added
     * before the failure.
     */
    private void setAnalytics(String eventName) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("IS_logged_in", CommonData.getUserData(this) != null && CommonData.getUserData(this).getData() != null ? "Yes" : "No");
            if (CityListData.INSTANCE.getSelectedCity().getCityName() != null)
                bundle.putString("City", CityListData.INSTANCE.getSelectedCity().getCityName());
            bundle.putString("entrance", entrance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsController.getInstance(this).setAnalytics(eventName, bundle, null);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view onCreate initializes; the base class uses it to retry
        // initialization after a recovery dialog.
        return (YouTubePlayerView) findViewById(R.id.playerView);
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onBuffering(boolean b) {
        Log.i("YouTube", "buffering");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        try {
            videoId = getIntent().getStringExtra("videoId");
            entrance = getIntent().getStringExtra("entrance");
        } catch (Exception e) {
            e.printStackTrace();
        }

        youTubeView = (YouTubePlayerView) findViewById(R.id.playerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean
            wasRestored) {
        // A restored player, or an empty or missing videoId, skips this block, leaving
        // youTubePlayer unset and no listeners attached.
        if (!wasRestored && !TextUtils.isEmpty(videoId)) {
            player.cueVideo(videoId);
            player.setPlayerStateChangeListener(this);
            youTubePlayer = player;
            youTubePlayer.setPlaybackEventListener(this);
        }

    }

    @Override
    public void onLoaded(String s) {
        // cueVideo loads without playing, so playback starts here. This callback only comes
        // through the listener attached where youTubePlayer was assigned, so the field is set by
        // then.
        youTubePlayer.play();
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onPaused() {
        Log.i("YouTube", "pause");
    }

    @Override
    public void onPlaying() {
        Log.i("YouTube", "Playing");
    }

    @Override
    public void onSeekTo(int i) {
        Log.i("YouTube", "onSeekTo : " + i);
    }

    @Override
    public void onStopped() {
        Log.i("YouTube", "Stopped");
    }

    @Override
    public void onVideoEnded() {
        // Entrance is matched ignoring case: "home" and "subscription" each send their own
        // completion event, and any other or null value sends none.
        if ("home".equalsIgnoreCase(entrance))
            setAnalytics(AnalyticsEvents.Home_sanit_video_complete.name());
        else if ("subscription".equalsIgnoreCase(entrance))
            setAnalytics(AnalyticsEvents.Home_sanit_video_complete_LT.name());
    }

    @Override
    public void onVideoStarted() {
    }

}
