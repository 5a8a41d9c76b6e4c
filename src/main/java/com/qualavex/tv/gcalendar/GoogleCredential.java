package com.qualavex.tv.gcalendar;

import java.io.Serializable;

/**
 * Google tokens of a user, kept in the session and on the stored User.
 */
public class GoogleCredential implements Serializable {

	public GoogleCredential(String accessToken, Long expirationTimeMilliseconds, String refreshToken) {
		this.accessToken = accessToken;
		this.expirationTimeMilliseconds = expirationTimeMilliseconds;
		this.refreshToken = refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public Long getExpirationTimeMilliseconds() {
		return expirationTimeMilliseconds;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	private String accessToken;
	private Long expirationTimeMilliseconds;
	private String refreshToken;
}
