package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

/** Stand-in for the host's IBlock. */
public interface IBlock {
	Collection<?> getContentComponents();
}
