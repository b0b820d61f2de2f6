/*
 * Stand-in for the Singular SDK's deferred deep link callback (com.singular.sdk:singular_sdk). The
 * real SDK is not served by the Maven registry here, and it asks Singular's servers for the link,
 * which no run or test here may do. It keeps only the member the app implements.
 */
package com.singular.sdk;

public interface DeferredDeepLinkHandler {
    void handleLink(String link);
}
