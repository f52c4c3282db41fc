package com.galtefen.vdoc.sdk.supports;

import com.galtefen.vdoc.sdk.interfaces.SEO;

/** Stand-in for the host's ISeoSupport. */
public interface ISeoSupport {

	SEO getSEO();
}
