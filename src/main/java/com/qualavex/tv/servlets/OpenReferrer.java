/*
 * Sends the browser back to a referrer address given as a request parameter. It first checks that
 * the address points to this server and clears the request's maps through ServletUtils.
 * GenericController performs the redirect with the returned address.
 */
package com.qualavex.tv.servlets;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OpenReferrer implements Action {
    @Override
    public String execute(HttpServletRequest request, HttpServletResponse response) throws HttpException, IOException {
        String referrer = request.getParameter("referrer");
        if (GenericUtils.isAnyObjectNullOrEmpty(referrer)) {
            throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");
        }
        if (!isLocalTarget(referrer, request)) {
            throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Invalid referrer parameter!");
        }
        ServletUtils.clearMaps(request);
        return referrer;
    }

    public static boolean isLocalTarget(String target, HttpServletRequest request) {
        URI uri;
        try {
            uri = new URI(target);
        } catch (URISyntaxException e) {
            return false;
        }
        // A relative reference such as /tv?Action=X has neither a scheme nor an authority, so it
        // is accepted as is.
        if (uri.getScheme() == null && uri.getRawAuthority() == null) {
            return true;
        }
        String scheme = uri.getScheme();
        if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Scheme-relative addresses such as //host/path also reach this line. Only the host name
        // is compared with the server name, ignoring case, and the port is not checked.
        return uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
}
