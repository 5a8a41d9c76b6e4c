/**
 * Sends an action of /tv with its parameters. The promise gives the body of the answer, or fails with
 * the message of a refusal.
 */
function send(action, params) {
	var body = new URLSearchParams(params);
	body.set('Action', action);
	return fetch('tv', {method: 'POST', body: body, headers: {Accept: 'application/json'}}).then(function (response) {
		if (response.ok) {
			return response.text();
		}
		return response.json().catch(function () {
			return {};
		}).then(function (error) {
			throw new Error(error.message || 'Error ' + response.status);
		});
	});
}
