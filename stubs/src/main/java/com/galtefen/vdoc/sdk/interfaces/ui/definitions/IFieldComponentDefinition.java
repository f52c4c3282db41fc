package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

/** Stand-in for the host's IFieldComponentDefinition. */
public interface IFieldComponentDefinition {

	Object getProperty();

	boolean isEditable();

}
