/*
 * CAS login of the login form (values from CtlCASLogin.html): posts the typed user name and password to the CAS
 * server's login page, with the one-time fields of its login flow. Once logged in, CAS sends the browser with its
 * ticket to casredirect.jsp, which goes on to the service URL.
 */
function casLogin() {
	var cas = document.getElementById("casLogin");
	var error = document.getElementById("casLoginError");
	var user = document.getElementById(cas.getAttribute("data-user-id"));
	var password = document.getElementById(cas.getAttribute("data-password-id"));
	var service = cas.getAttribute("data-redirect-jsp") + "?redirect=" + encodeURIComponent(cas.getAttribute("data-service-url"));
	var loginUrl = cas.getAttribute("data-cas-url").replace(/\/+$/, "") + "/login?service=" + encodeURIComponent(service);
	if (!user || !password || !user.value) {
		error.style.display = "";
		return;
	}
	fetch(loginUrl, { credentials: "include" }).then(function (response) {
		return response.text();
	}).then(function (page) {
		var loginPage = new DOMParser().parseFromString(page, "text/html");
		var fields = { username: user.value, password: password.value, _eventId: "submit" };
		["execution", "lt"].forEach(function (name) {
			var input = loginPage.querySelector("input[name='" + name + "']");
			if (input) fields[name] = input.value;
		});
		var form = document.createElement("form");
		form.method = "post";
		form.action = loginUrl;
		for (var name in fields) {
			var input = document.createElement("input");
			input.type = "hidden";
			input.name = name;
			input.value = fields[name];
			form.appendChild(input);
		}
		document.body.appendChild(form);
		form.submit();
	}).catch(function () {
		error.style.display = "";
	});
}
