package com.galtefen.vdp.ui.framework;

import java.io.File;

/** Stand-in for the host's Constants: folders come from system properties with plain defaults. */
public final class Constants {

	public static final String WEBAPP = System.getProperty("vdoc.webapp", new File("webapp").getAbsolutePath());
	public static final String DEFAULT_STORAGE = System.getProperty("vdoc.storage", WEBAPP + "/WEB-INF/storage");
	public static final String DEFAULT_CUSTOM = System.getProperty("vdoc.custom", DEFAULT_STORAGE + "/custom");
	public static final String UPLOAD_DIR = System.getProperty("vdoc.upload.dir", new File(System.getProperty("java.io.tmpdir"), "upload").getAbsolutePath());

	private Constants() {
	}
}
