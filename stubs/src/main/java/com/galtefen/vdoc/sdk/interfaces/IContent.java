package com.galtefen.vdoc.sdk.interfaces;

import com.galtefen.vdoc.sdk.supports.IProtocolSupport;

/** Stand-in for the host's IContent. */
public interface IContent {
	IProtocolSupport getContentContainer();
}
