package com.galtefen.vdp.ui.framework.components.events;

import java.io.Serializable;

/** Stand-in for the host's ActionEvent. */
public class ActionEvent implements Serializable {

	private final transient Object source;
	private final transient Object param;

	public ActionEvent(Object source, Object param) {
		this.source = source;
		this.param = param;
	}

	public Object getSource() {
		return source;
	}

	public Object getParam() {
		return param;
	}
}
