<%@ page contentType="text/html;charset=UTF-8" import="com.qualavex.tv.goals.Goal, com.qualavex.tv.objects.TypeOfDay, com.qualavex.tv.user.User, com.qualavex.tv.utils.ServletUtils" %>
<%@ include file="WEB-INF/escape.jspf" %>
<%
	User user = (User) session.getAttribute(User.USER_P);
	String type = request.getParameter(ServletUtils.TYPE);
	// the list and its free time come from UPDATE_GOALS_LIST
	if (user != null && type == null) {
		response.sendRedirect("tv?" + ServletUtils.ACTION_P + "=UPDATE_GOALS_LIST&" + ServletUtils.TYPE + "=" + TypeOfDay.WORKING.name());
		return;
	}
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Goals</title>
</head>
<body>
	<% if (user == null) { %>
	<p>You must be logged in... <a href="index.jsp">Log in</a></p>
	<% } else {
		TypeOfDay typeOfDay = TypeOfDay.valueOf(type);
		boolean editable = !typeOfDay.equals(TypeOfDay.ALL); %>
	<h1>Goals of <%= h(user.getUsername()) %></h1>
	<form action="tv">
		<input type="hidden" name="<%= ServletUtils.ACTION_P %>" value="UPDATE_GOALS_LIST">
		<label>Days <select name="<%= ServletUtils.TYPE %>">
			<% for (TypeOfDay option : TypeOfDay.values()) { %>
			<option value="<%= option.name() %>" <%= option.equals(typeOfDay) ? "selected" : "" %>><%= option.getName() %></option>
			<% } %>
		</select></label>
		<button>Show</button>
	</form>
	<table>
		<tr><th>Name</th><th>Acronym</th><th>Minutes a day</th><th></th></tr>
		<% for (Goal goal : user.getGoals(typeOfDay)) { %>
		<tr>
			<td><%= h(goal.getName()) %></td>
			<td><%= h(goal.getAcronym()) %></td>
			<td><%= goal.getExpectedTime() %></td>
			<td><% if (editable) { %><form action="tv">
				<input type="hidden" name="<%= ServletUtils.TYPE %>" value="<%= type %>">
				<input type="hidden" name="<%= ServletUtils.ITEM %>" value="<%= h(goal.getAcronym()) %>">
				<button name="<%= ServletUtils.ACTION_P %>" value="EDIT_GOAL_FORM">Edit</button>
				<button name="<%= ServletUtils.ACTION_P %>" value="DELETE_GOAL">Delete</button>
			</form><% } %></td>
		</tr>
		<% } %>
	</table>
	<% if (editable) { %>
	<p>Free time: <%= session.getAttribute(ServletUtils.FREE_TIME) %> minutes a day</p>
	<p><a href="tv?<%= ServletUtils.ACTION_P %>=ADD_GOAL_FORM&amp;<%= ServletUtils.TYPE %>=<%= type %>">Add a goal</a></p>
	<% } %>
	<p><a href="charts.jsp">Charts</a> | <a href="tv?<%= ServletUtils.ACTION_P %>=EDIT_CURRENT_USER">Account</a></p>
	<% } %>
</body>
</html>
