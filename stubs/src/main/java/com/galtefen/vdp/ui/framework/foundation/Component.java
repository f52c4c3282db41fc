package com.galtefen.vdp.ui.framework.foundation;

import com.galtefen.vdoc.sdk.utils.Logger;

import java.io.Serializable;

/** Stand-in for the host's Component: the root of the UI framework's objects. */
public abstract class Component implements Serializable {

	public static final Logger LOGGER = Logger.getLogger(Component.class);

}
