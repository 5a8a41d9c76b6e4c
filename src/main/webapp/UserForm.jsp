<%@ page contentType="text/html;charset=UTF-8" import="com.qualavex.tv.objects.FormAction, com.qualavex.tv.user.User, com.qualavex.tv.utils.ServletUtils" %>
<%@ include file="WEB-INF/escape.jspf" %>
<%
	boolean edit = FormAction.EDIT.getName().equals(request.getParameter(ServletUtils.FORM_ACTION));
	// EDIT_CURRENT_USER gives no referrer: the form then goes back to the goals page
	String referrer = request.getParameter(ServletUtils.REFERRER_P);
	if (referrer == null || referrer.isEmpty()) referrer = "goals.jsp";
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= edit ? "Edit account" : "Create an account" %></title>
</head>
<body>
	<h1><%= edit ? "Edit account" : "Create an account" %></h1>
	<form action="tv" method="post">
		<input type="hidden" name="<%= ServletUtils.REFERRER_P %>" value="<%= h(referrer) %>">
		<% if (edit) { %>
		<input type="hidden" name="<%= User.USERNAME_P %>" value="<%= h(request.getParameter(User.USERNAME_P)) %>">
		<p>Username: <%= h(request.getParameter(User.USERNAME_P)) %></p>
		<p><label>New password <input type="password" name="<%= User.PASS_P %>" required></label></p>
		<p>
			<button name="<%= ServletUtils.ACTION_P %>" value="UPDATE_USER_PASS">Save</button>
			<button name="<%= ServletUtils.ACTION_P %>" value="DELETE_USER" formnovalidate onclick="return confirm('Delete this account?')">Delete account</button>
		</p>
		<% } else { %>
		<p><label>Username <input id="username" name="<%= User.USERNAME_P %>" required></label> <span id="message"></span></p>
		<p><label>Password <input type="password" name="<%= User.PASS_P %>" required></label></p>
		<p><button name="<%= ServletUtils.ACTION_P %>" value="ADD_USER">Create</button></p>
		<% } %>
	</form>
	<p><a href="tv?<%= ServletUtils.ACTION_P %>=OPEN_URL&amp;<%= ServletUtils.REFERRER_P %>=<%= h(java.net.URLEncoder.encode(referrer, "UTF-8")) %>">Back</a></p>
	<script src="tv.js"></script>
	<script>
		var username = document.getElementById('username');
		if (username) {
			username.oninput = function () {
				var message = document.getElementById('message');
				send('USER_EXISTS', {'<%= User.USERNAME_P %>': username.value}).then(function () {
					message.textContent = '';
				}, function (error) {
					message.textContent = error.message;
				});
			};
		}
	</script>
</body>
</html>
