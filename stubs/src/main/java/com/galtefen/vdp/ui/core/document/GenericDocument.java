package com.galtefen.vdp.ui.core.document;

import com.galtefen.vdp.ui.framework.document.AbstractDocument;

/** Stand-in for the host's GenericDocument: a document not backed by a workflow resource. */
public class GenericDocument extends AbstractDocument {
}
