package com.galtefen.vdoc.sdk.interfaces;

import com.galtefen.vdoc.sdk.supports.ISeoSupport;

/** Stand-in for the host's ISite. */
public interface ISite extends ISeoSupport {
	String getLabel();

	SEO getSEO();
}
