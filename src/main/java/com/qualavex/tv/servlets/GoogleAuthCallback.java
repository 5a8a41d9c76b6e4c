/*
 * Finishes the Google OAuth authorization code flow for a logged-in user. The library base servlet
 * exchanges the returned code using the flow from initializeFlow, then calls onSuccess or onError.
 * On success the tokens are copied into the session and the browser is sent on to the action that
 * updates the user's credentials. getRedirectUri and getUserId tie the exchange to this server's
 * callback address and to the user in the session.
 */
package com.qualavex.tv.servlets;

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.auth.oauth2.AuthorizationCodeResponseUrl;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.servlet.auth.oauth2.AbstractAuthorizationCodeCallbackServlet;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.qualavex.tv.gcalendar.GoogleCredential;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.ActionMap;
import com.qualavex.tv.utils.GoogleCalendar;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This Class is used to process Google User Authentication with the purpose of communication with the GCalendar API.
 */
public class GoogleAuthCallback extends AbstractAuthorizationCodeCallbackServlet {

    @Override
    protected void onSuccess(HttpServletRequest req, HttpServletResponse resp, Credential credential) throws ServletException, IOException {
        // Only the access token, its expiry in milliseconds and the refresh token are copied; the
        // refresh token is present only when Google returns one.
        GoogleCredential googleCredential = new GoogleCredential(credential.getAccessToken(),
                credential.getExpirationTimeMilliseconds(), credential.getRefreshToken());
        req.getSession().setAttribute("credential", googleCredential);

        // The query names the UPDATE_USER_CRED entry in the Action parameter that
        // GenericController dispatches on.
        resp.sendRedirect("/tv?Action=" + ActionMap.UPDATE_USER_CRED);
    }

    @Override
    protected void onError(HttpServletRequest req, HttpServletResponse resp, AuthorizationCodeResponseUrl errorResponse) throws ServletException, IOException {
        // No redirect happens here; the exception is left to the servlet container to answer.
        throw new ServletException("An error occurred during Google user Authentication");
    }

    @Override
    protected String getRedirectUri(HttpServletRequest req) throws ServletException, IOException {
        GenericUrl url = new GenericUrl(req.getRequestURL().toString());
        // Only the path is replaced, so scheme, host and port follow the incoming request. The
        // token exchange must send the same redirect address that the authorization request used.
        url.setRawPath("/Callback");
        return url.build();
    }

    @Override
    protected AuthorizationCodeFlow initializeFlow() throws IOException {
        // Offline access asks for a refresh token. The scope grants full read and write calendar
        // access, and credentials are stored in the shared data store keyed by getUserId.
        // The authorization and token addresses are those of the client secrets.
        GoogleClientSecrets clientSecrets = GoogleCalendar.getClientSecrets();
        return new GoogleAuthorizationCodeFlow.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), clientSecrets,
                Collections.singleton("https://www.googleapis.com/auth/calendar"))
                .setAuthorizationServerEncodedUrl(clientSecrets.getDetails().getAuthUri())
                .setTokenServerUrl(new GenericUrl(clientSecrets.getDetails().getTokenUri()))
                .setDataStoreFactory(GoogleCalendar.dataStoreFactory).setAccessType("offline").build();
    }

    @Override
    protected String getUserId(HttpServletRequest req) throws ServletException, IOException {
        User user = (User) req.getSession().getAttribute("user");
        // Without a user in the session the callback fails before any credential is stored or
        // onSuccess runs.
        if (user == null) throw new ServletException("You must be logged in...");
        return user.getId();
    }
}
