package com.qualavex.tv.servlets;

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.extensions.servlet.auth.oauth2.AbstractAuthorizationCodeServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Start of the Google User Authentication: sends the browser to Google's sign-in, whose answer comes back to
 * GoogleAuthCallback. A user whose credential is stored already goes on as after the sign-in.
 */
public class GoogleAuthentication extends AbstractAuthorizationCodeServlet {

    /**
     * Holds the flow, redirect URI and user id that both servlets share.
     */
    private final GoogleAuthCallback callback = new GoogleAuthCallback();

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // Only reached with the stored credential of the user.
        callback.onSuccess(req, resp, getCredential());
    }

    @Override
    protected String getRedirectUri(HttpServletRequest req) throws ServletException, IOException {
        return callback.getRedirectUri(req);
    }

    @Override
    protected AuthorizationCodeFlow initializeFlow() throws IOException {
        return callback.initializeFlow();
    }

    @Override
    protected String getUserId(HttpServletRequest req) throws ServletException, IOException {
        return callback.getUserId(req);
    }
}
