package com.galtefen.vdoc.sdk.interfaces;

import java.io.IOException;
import java.io.OutputStream;

import com.galtefen.vdoc.sdk.supports.IUriSupport;

/** Stand-in for the host's IAttachment. */
public interface IAttachment extends IUriSupport {
	String getName();

	void getContent(OutputStream outputStream) throws IOException;

	String getURI();
}
