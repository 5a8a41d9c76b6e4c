<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map, com.qualavex.tv.objects.TimeSettings, com.qualavex.tv.objects.TypeOfDay, com.qualavex.tv.user.User, com.qualavex.tv.utils.ServletUtils" %>
<%@ include file="WEB-INF/escape.jspf" %>
<%
	User user = (User) session.getAttribute(User.USER_P);
	Map<?, ?> selected = (Map<?, ?>) session.getAttribute(ServletUtils.SELECTED);
	Map<?, ?> selectedTypes = selected == null ? null : (Map<?, ?>) selected.get(TypeOfDay.TYPE_OF_DAY_P);
	// the last seven days unless the user chose others
	TimeSettings defaults = new TimeSettings();
	String dateMin = request.getParameter(TimeSettings.START_DATE_P);
	String dateMax = request.getParameter(TimeSettings.END_DATE_P);
%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Charts</title>
</head>
<body>
	<% if (user == null) { %>
	<p>You must be logged in... <a href="index.jsp">Log in</a></p>
	<% } else { %>
	<h1>Charts of <%= h(user.getUsername()) %></h1>
	<form action="tv">
		<input type="hidden" name="<%= ServletUtils.ACTION_P %>" value="GENERATE_CHARTS">
		<label>From <input name="<%= TimeSettings.START_DATE_P %>" value="<%= h(dateMin == null ? defaults.getStartDateString() : dateMin) %>" placeholder="MM/dd/yyyy"></label>
		<label>to <input name="<%= TimeSettings.END_DATE_P %>" value="<%= h(dateMax == null ? defaults.getEndDateString() : dateMax) %>" placeholder="MM/dd/yyyy"></label>
		<label>Days <select name="<%= TypeOfDay.TYPE_OF_DAY_P %>">
			<% for (TypeOfDay option : TypeOfDay.values()) { %>
			<option value="<%= option.name() %>" <%= selectedTypes != null && selectedTypes.containsKey(option.name()) ? "selected" : "" %>><%= option.getName() %></option>
			<% } %>
		</select></label>
		<button>Show</button>
	</form>
	<p id="message"></p>
	<div id="charts"></div>
	<p><a href="goals.jsp">Goals</a> | <a href="tv?<%= ServletUtils.ACTION_P %>=EDIT_CURRENT_USER">Account</a></p>
	<script src="tv.js"></script>
	<script>
		var params = new URLSearchParams(location.search);
		var message = document.getElementById('message');

		function showError(error) {
			message.textContent = error.message;
		}

		// a DataTable as a table: its column labels over its rows, or the text the server answered
		function show(section, text) {
			var data;
			try {
				data = JSON.parse(text);
			} catch (e) {
				section.appendChild(document.createElement('p')).textContent = text;
				return;
			}
			var table = section.appendChild(document.createElement('table'));
			var head = table.insertRow();
			data.cols.forEach(function (col) {
				head.appendChild(document.createElement('th')).textContent = col.label;
			});
			data.rows.forEach(function (row) {
				var tr = table.insertRow();
				row.c.forEach(function (cell) {
					tr.insertCell().textContent = cell.v;
				});
			});
		}

		if (params.get('<%= TimeSettings.START_DATE_P %>')) {
			var timeSettings = JSON.stringify({startDate: params.get('<%= TimeSettings.START_DATE_P %>'),
				endDate: params.get('<%= TimeSettings.END_DATE_P %>'), includedDays: params.get('<%= TypeOfDay.TYPE_OF_DAY_P %>')});
			send('GET_DATA', {'<%= ServletUtils.TIME_SETTINGS %>': timeSettings}).then(function (calendarData) {
				if (calendarData.charAt(0) !== '[') {
					message.textContent = calendarData;
					return;
				}
				['PIE', 'AVERAGE', 'LINE', 'GOAL'].forEach(function (chartType) {
					var section = document.getElementById('charts').appendChild(document.createElement('section'));
					section.appendChild(document.createElement('h2')).textContent = chartType;
					var chartParams = {'<%= ServletUtils.CHART_TYPE_P %>': chartType, '<%= ServletUtils.TIME_SETTINGS %>': timeSettings,
						'<%= ServletUtils.CALENDAR_DATA %>': calendarData};
					send('GET_JSON', chartParams).then(function (text) {
						show(section, text);
					}, function (error) {
						section.appendChild(document.createElement('p')).textContent = error.message;
					});
				});
			}, showError);
		}
	</script>
	<% } %>
</body>
</html>
