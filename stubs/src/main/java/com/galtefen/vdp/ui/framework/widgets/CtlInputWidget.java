package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdp.ui.framework.components.events.ChangeEvent;
import com.galtefen.vdp.ui.framework.components.listeners.ChangeListener;
import com.galtefen.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for the host's CtlInputWidget: an input with a name, edit state, error and change listeners. */
public abstract class CtlInputWidget extends Widget implements INamedWidget {

	protected String name;
	private boolean editable = true;
	private String errorInfo;
	private boolean focused;
	private boolean throwEvents;
	private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public void focus() {
		focused = true;
	}

	public void setThrowEvents(boolean throwEvents) {
		this.throwEvents = throwEvents;
	}

	public void addChangeListener(ChangeListener changeListener) {
		changeListeners.add(changeListener);
	}

	/** Runs the change listeners when the value changed and events are thrown. */
	protected void fireChange(Object oldValue, Object newValue) {
		if (!throwEvents || Objects.equals(oldValue, newValue)) return;
		ChangeEvent event = new ChangeEvent(this, oldValue, newValue);
		for (ChangeListener listener : new ArrayList<ChangeListener>(changeListeners)) listener.onChange(event);
	}

	/** id, name, class, disabled and autofocus attributes, plus the error as title. */
	protected String inputAttributes() {
		String cssClass = errorInfo == null ? getCssClass() : (getCssClass() == null ? "error" : getCssClass() + " error");
		return attr("id", getNavigator() == null ? getSysname() : getJavascriptId()) + attr("name", name) + attr("class", cssClass)
				+ (editable ? "" : " disabled=\"disabled\"") + (focused ? " autofocus=\"autofocus\"" : "") + attr("title", errorInfo);
	}
}
