/*
 * Stand-in for the Singular SDK's configuration (com.singular.sdk:singular_sdk). The real SDK is
 * not served by the Maven registry here, and it sends attribution data to Singular's servers,
 * which no run or test here may do. It keeps only the members the app calls; each setting is held
 * for Singular.init.
 */
package com.singular.sdk;

public class SingularConfig {

    final String apiKey;
    final String secret;
    long sessionTimeoutInSec = 60L;
    boolean loggingEnabled;
    int logLevel = 6;
    DeferredDeepLinkHandler ddlHandler;
    long ddlTimeoutInSec = 60L;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withSessionTimeoutInSec(long timeout) {
        this.sessionTimeoutInSec = timeout;
        return this;
    }

    public SingularConfig withLoggingEnabled() {
        this.loggingEnabled = true;
        return this;
    }

    public SingularConfig withLogLevel(int level) {
        this.logLevel = level;
        return this;
    }

    public SingularConfig withDDLHandler(DeferredDeepLinkHandler handler) {
        this.ddlHandler = handler;
        return this;
    }

    public SingularConfig withDDLTimeoutInSec(long timeout) {
        this.ddlTimeoutInSec = timeout;
        return this;
    }
}
