/*
 * Routes every GET and POST request to an action chosen by the Action request parameter, then
 * redirects to the address that action returns. Failures are answered as HTTP error responses
 * instead of being thrown out of the servlet.
 */
package com.qualavex.tv.servlets;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.ActionMap;
import com.qualavex.tv.utils.GenericUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This Class is used as univocal gateway for all <b>GET</b> and <b>POST</b> requests.
 */
public class GenericController extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        String actionString = req.getParameter("Action");

        try {
            if (GenericUtils.isAnyObjectNullOrEmpty(actionString)) {
                throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");
            }
            // An IllegalArgumentException from this lookup, or from the action while it runs,
            // reaches the second catch and becomes a 400 response.
            Action action = ActionMap.valueOf(actionString).getAction();

            String address = action.execute(req, resp);
            // A null address means no redirect, and the response stays as the action left it.
            if (address != null) {
                resp.sendRedirect(address);
            }
        } catch (HttpException e) {
            logger.error(e.getMessage(), e);
            // HttpException carries its own status code, so the action chooses the error status
            // the client sees.
            resp.sendError(e.getStatusCode(), e.getMessage());
        } catch (IllegalArgumentException e) {
            logger.error(e.getMessage(), e);
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
        }
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doGet(req, resp);
    }

    private static final Logger logger = Logger.getLogger(GenericController.class);
}
