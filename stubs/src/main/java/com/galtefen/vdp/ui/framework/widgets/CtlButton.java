package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.components.events.ActionEvent;
import com.galtefen.vdp.ui.framework.components.listeners.ActionListener;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's CtlButton: its action listeners run when it is fired. */
public class CtlButton extends Widget implements INamedWidget {

	protected String name;
	private CtlText label;
	private String url;
	private transient Object param;
	private String mode;
	private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

	public CtlButton(String name) {
		this.name = name;
	}

	public CtlButton(String name, CtlText label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public CtlText getLabel() {
		return label;
	}

	public void setLabel(CtlText label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void addActionListener(ActionListener actionListener) {
		actionListeners.add(actionListener);
	}

	/** Runs the listeners with an event carrying this button's param. */
	public void fireActionEvent() {
		ActionEvent event = new ActionEvent(this, param);
		for (ActionListener listener : new ArrayList<ActionListener>(actionListeners)) listener.onClick(event);
	}

	protected String getHref() {
		if (url != null) return url;
		Navigator navigator = getNavigator();
		return navigator == null ? null : "javascript:" + buildFireMessage(getJavascriptId(), "", false);
	}

	public IWritable render() throws RenderException {
		String cssClass = "button" + (mode == null ? "" : " " + mode.trim()) + (getCssClass() == null ? "" : " " + getCssClass());
		String open = "<a" + attr("id", getNavigator() == null ? getSysname() : getJavascriptId()) + attr("name", name) + attr("class", cssClass) + attr("href", getHref()) + ">";
		return out -> {
			out.write(open);
			if (label != null) label.write(out);
			out.write("</a>");
		};
	}
}
