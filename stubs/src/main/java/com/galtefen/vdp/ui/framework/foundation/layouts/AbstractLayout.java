package com.galtefen.vdp.ui.framework.foundation.layouts;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.runtime.Container;

import java.io.Serializable;

/** Stand-in for the host's AbstractLayout: lays out a container's widgets. */
public abstract class AbstractLayout implements Serializable {

	public abstract IWritable render(Container container) throws RenderException;

}
