package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

/** Stand-in for the host's IGroup. */
public interface IGroup extends IElement {
	Collection<? extends IGroup> getChildren();
}
