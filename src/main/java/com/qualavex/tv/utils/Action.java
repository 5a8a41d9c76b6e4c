/*
 * Contract each ActionMap constant holds: execute handles one servlet request, returning a string
 * or throwing HttpException or IOException.
 */
package com.qualavex.tv.utils;

import com.qualavex.tv.exceptions.HttpException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Action {
	public String execute(HttpServletRequest req, HttpServletResponse response) throws HttpException, IOException;

}
