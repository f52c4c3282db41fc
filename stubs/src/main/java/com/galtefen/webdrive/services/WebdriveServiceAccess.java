package com.galtefen.webdrive.services;

import java.io.File;

/** Stand-in for the host's WebdriveServiceAccess. */
public class WebdriveServiceAccess {
	public static final String BASE_PATH_PROPERTY = "webdrive.basepath";

	public static String getBasePath() {
		return System.getProperty(BASE_PATH_PROPERTY, System.getProperty("java.io.tmpdir") + File.separator + "webdrive");
	}
}
