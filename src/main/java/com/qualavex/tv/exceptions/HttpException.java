package com.qualavex.tv.exceptions;

/**
 * Refusal of a request: GenericController answers it with sendError(statusCode, message).
 */
public class HttpException extends Exception {

	public HttpException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	private final int statusCode;
}
