package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

/** Stand-in for the host's IViewController. */
public interface IViewController<T> {
	Collection<T> evaluate();

	void addEqualsConstraint(String name, Object value);
}
