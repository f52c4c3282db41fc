package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;

/** Stand-in for the host's INamedWidget. */
public interface INamedWidget extends IWidget {

	String getName();

}
