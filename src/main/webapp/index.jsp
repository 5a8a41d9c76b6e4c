<%@ page contentType="text/html;charset=UTF-8" import="com.qualavex.tv.user.User, com.qualavex.tv.utils.ServletUtils" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Log in</title>
</head>
<body>
	<h1>Log in</h1>
	<form id="login">
		<p><label>Username <input name="<%= User.USERNAME_P %>"></label></p>
		<p><label>Password <input type="password" name="<%= User.PASS_P %>"></label></p>
		<p><button>Log in</button></p>
	</form>
	<p id="message"></p>
	<p><a href="tv?<%= ServletUtils.ACTION_P %>=ADD_USER_FORM&amp;<%= ServletUtils.REFERRER_P %>=index.jsp">Create an account</a></p>
	<script src="tv.js"></script>
	<script>
		document.getElementById('login').onsubmit = function (event) {
			event.preventDefault();
			send('CHECK_CREDENTIALS', new FormData(this)).then(function () {
				location = 'tv?<%= ServletUtils.ACTION_P %>=LOGIN';
			}, function (error) {
				document.getElementById('message').textContent = error.message;
			});
		};
	</script>
</body>
</html>
