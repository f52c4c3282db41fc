package com.galtefen.vdoc.resources.services;

import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdoc.sdk.supports.IUriSupport;

import javax.servlet.http.HttpServletRequest;

/** Stand-in for the host's ResourcesServiceAccess. */
public class ResourcesServiceAccess {

	public static String getResourceUrl(Object resource, HttpServletRequest request) {
		if (resource == null) {
			return null;
		}
		String base = request == null || request.getContextPath() == null ? "" : request.getContextPath();
		if (resource instanceof IUriSupport) {
			String path = resource instanceof IAttachment ? "/navigation" : "/portal";
			return base + path + ((IUriSupport) resource).getURI();
		}
		if (resource instanceof IProtocolSupport) {
			return ((IProtocolSupport) resource).getProtocolURI();
		}
		return String.valueOf(resource);
	}
}
