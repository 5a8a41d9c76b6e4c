<%@ page contentType="text/html;charset=UTF-8" import="com.qualavex.tv.goals.Goal, com.qualavex.tv.objects.FormAction, com.qualavex.tv.utils.ServletUtils" %>
<%@ include file="WEB-INF/escape.jspf" %>
<%
	boolean edit = FormAction.EDIT.getName().equals(request.getParameter(ServletUtils.FORM_ACTION));
	String type = request.getParameter(ServletUtils.TYPE);
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= edit ? "Edit goal" : "Add a goal" %></title>
</head>
<body>
	<h1><%= edit ? "Edit goal" : "Add a goal" %></h1>
	<form action="tv" method="post">
		<input type="hidden" name="<%= ServletUtils.ACTION_P %>" value="<%= edit ? "UPDATE_GOALS" : "ADD_GOAL" %>">
		<input type="hidden" name="<%= ServletUtils.TYPE %>" value="<%= h(type) %>">
		<% if (edit) { %>
		<input type="hidden" name="<%= ServletUtils.ITEM %>" value="<%= h(request.getParameter(ServletUtils.ITEM)) %>">
		<% } %>
		<p><label>Name <input name="<%= Goal.NAME_P %>" value="<%= h(request.getParameter(Goal.NAME_P)) %>" required></label></p>
		<p><label>Acronym <input name="<%= Goal.ACRONYM_P %>" value="<%= h(request.getParameter(Goal.ACRONYM_P)) %>" required></label></p>
		<p><label>Minutes a day <input type="number" name="<%= Goal.EXPECTED_TIME_P %>" value="<%= h(request.getParameter(Goal.EXPECTED_TIME_P)) %>"
			max="<%= h(request.getParameter(ServletUtils.FREE_TIME)) %>" required></label>
			(at most <%= h(request.getParameter(ServletUtils.FREE_TIME)) %>)</p>
		<p><button>Save</button></p>
	</form>
	<p><a href="tv?<%= ServletUtils.ACTION_P %>=UPDATE_GOALS_LIST&amp;<%= ServletUtils.TYPE %>=<%= h(type) %>">Back</a></p>
</body>
</html>
