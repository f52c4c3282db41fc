package com.galtefen.vdp.ui.framework.components.listeners;

import com.galtefen.vdp.ui.framework.components.events.ChangeEvent;

/** Stand-in for the host's ChangeListener. */
public interface ChangeListener {

	void onChange(ChangeEvent changeEvent);

}
