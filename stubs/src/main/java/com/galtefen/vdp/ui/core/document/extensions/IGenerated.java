package com.galtefen.vdp.ui.core.document.extensions;

/** Stand-in for the host's IGenerated: marks generated document classes. */
public interface IGenerated {
}
