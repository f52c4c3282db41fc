package com.galtefen.vdp.ui.framework.foundation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** Stand-in for the host's Controller: navigators live in the HTTP session under their id. */
public class Controller {

	public static final String NAVIGATOR_ATTRIBUTE = "vdp.navigator.";

	public static Navigator getNavigator(HttpServletRequest request, HttpSession session, String navigatorId) {
		if (session == null && request != null) session = request.getSession(false);
		if (session == null) return null;
		Object navigator = session.getAttribute(NAVIGATOR_ATTRIBUTE + navigatorId);
		return navigator instanceof Navigator ? (Navigator) navigator : null;
	}

	public static void putNavigator(HttpSession session, Navigator navigator) {
		session.setAttribute(NAVIGATOR_ATTRIBUTE + navigator.getId(), navigator);
	}
}
