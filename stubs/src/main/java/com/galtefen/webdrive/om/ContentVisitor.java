package com.galtefen.webdrive.om;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the host's ContentVisitor. */
public interface ContentVisitor {
	InputStream getInputStream() throws IOException;
}
