/*
 * Pairs an access token with a customer id, both set by the constructor and read back through
 * getters.
 */
package com.fenlavik.models;

public class AuthInfo {

	String accessToken = null;
	String customerId = null;

	public AuthInfo(String accessToken, String customerId) {

		this.accessToken = accessToken;
		this.customerId = customerId;
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public String getCustomerId() {
		return this.customerId;
	}

}
