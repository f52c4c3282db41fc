package com.galtefen.vdp.ui.framework.components.events;

import java.io.Serializable;

/** Stand-in for the host's ChangeEvent. */
public class ChangeEvent implements Serializable {

	private final transient Object source;
	private final transient Object oldValue;
	private final transient Object newValue;

	public ChangeEvent(Object source, Object oldValue, Object newValue) {
		this.source = source;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getSource() {
		return source;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
