package com.fenlavik.modules.home.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import com.fenlavik.R;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retrying ignores resultCode, so closing the recovery dialog without fixing anything
        // still triggers a new initialize attempt.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(YOUTUBE_API_KEY, this);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show a dialog, whose result comes back through onActivityResult with
        // RECOVERY_DIALOG_REQUEST. Other errors only show a toast, with no retry.
        if (errorReason.isUserRecoverableError()) {
            // Recreate the error dialog if it can be corrected
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The youtubeInitError string must hold one format placeholder for the error reason
            // text.
            String errorMessage = String.format(getString(R.string
                    .youtubeInitError), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public abstract void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer
            youTubePlayer, boolean wasRestored);

    /**
     * Gets the player provider used to retry initialization after a recovery action.
     *
     * @return the YouTubePlayerView in the view hierarchy of this Activity
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
