package com.galtefen.vdp.ui.framework.foundation;

import com.galtefen.vdp.ui.framework.foundation.parts.NavigationPart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host's RootNavigator: holds the named parts, alerts and page scripts. */
public class RootNavigator extends Navigator {

	private final Map<String, NavigationPart> parts = new LinkedHashMap<String, NavigationPart>();
	private int containerType;
	private final List<String> alertMessages = new ArrayList<String>();
	private final List<String> renderScriptsBeforeLoad = new ArrayList<String>();
	private final List<String> renderScriptsAfterLoad = new ArrayList<String>();

	public NavigationPart getPartByName(String name) {
		return parts.get(name);
	}

	public void addPart(NavigationPart part) {
		part.setParentNavigator(this);
		parts.put(part.getName(), part);
	}

	public int getContainerType() {
		return containerType;
	}

	public void setContainerType(int containerType) {
		this.containerType = containerType;
	}

	public void showAlertBox(String message) {
		alertMessages.add(message);
	}

	public List<String> getAlertMessages() {
		return alertMessages;
	}

	public void addRenderScriptBeforeLoad(String script) {
		renderScriptsBeforeLoad.add(script);
	}

	public List<String> getRenderScriptsBeforeLoad() {
		return renderScriptsBeforeLoad;
	}

	public void addRenderScriptAfterLoad(String script) {
		renderScriptsAfterLoad.add(script);
	}

	public List<String> getRenderScriptsAfterLoad() {
		return renderScriptsAfterLoad;
	}
}
