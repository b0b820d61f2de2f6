/*
 * Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config). The real
 * SDK fetches values from Google's servers, which no run or test here may reach. It keeps only the
 * members the app calls; the real defaults are a 60 s fetch timeout and a 12 h minimum fetch
 * interval.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    final long fetchTimeoutInSeconds;
    final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long fetchTimeoutInSeconds = 60L;
        private long minimumFetchIntervalInSeconds = 12L * 60 * 60;

        /**
         * No check on the value here or in the next setter; the real builder throws
         * IllegalArgumentException for a negative duration.
         */
        public Builder setFetchTimeoutInSeconds(long duration) {
            this.fetchTimeoutInSeconds = duration;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
