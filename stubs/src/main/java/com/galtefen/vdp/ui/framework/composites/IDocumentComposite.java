package com.galtefen.vdp.ui.framework.composites;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;

/** Stand-in for the host's IDocumentComposite: a screen showing a document through its body. */
public interface IDocumentComposite {

	IWidget getBody();

}
