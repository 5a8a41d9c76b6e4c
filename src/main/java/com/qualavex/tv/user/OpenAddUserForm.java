/*
 * Builds the UserForm.jsp link in add mode by appending the name of FormAction.ADD and the
 * incoming referrer through ServletUtils.addParamToUrl; nothing is checked or stored.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.FormAction;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OpenAddUserForm implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException{

		String url = "UserForm.jsp";
		url = ServletUtils.addParamToUrl(url, "formAction", FormAction.ADD.getName());
		// AddUser applies OpenReferrer.isLocalTarget to this referrer when the form is submitted.
		url = ServletUtils.addParamToUrl(url, "referrer", req.getParameter("referrer"));

		return url;
	}
}
