package com.galtefen.vdoc.core.interfaces;

/** Stand-in for the host's InternalProcessModule. */
public interface InternalProcessModule {

	String getLanguage();
}
