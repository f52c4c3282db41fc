<%@ page import="java.net.URI" %><%
	// Landing page of the CAS login (the host's CAS filter has taken the ticket): goes on to the page named by
	// "redirect" when it is on this host, else to the application's root.
	String target = request.getContextPath() + "/";
	try {
		URI redirect = new URI(request.getParameter("redirect"));
		if (redirect.getHost() == null ? redirect.getScheme() == null : redirect.getHost().equalsIgnoreCase(request.getServerName()))
			target = redirect.toString();
	} catch (Exception e) {
		// no redirect, or not a URI: the root
	}
	response.sendRedirect(target);
%>
