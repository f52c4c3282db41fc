package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's ISecurityController. */
public interface ISecurityController {
	boolean checkPermission(IUser user, int permission);
}
