package com.galtefen.vdp.ui.framework.composites.base;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.core.providers.INavigationListenerImpl;
import com.galtefen.vdp.ui.framework.foundation.Widget;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's CtlAbstractNavigation: a screen, with its context, provider and page dependencies. */
public abstract class CtlAbstractNavigation extends Widget implements INavigationListenerImpl {

	private transient INavigateContext context;
	private transient Object provider;
	private final List<String> scriptDependencies = new ArrayList<String>();
	private final List<String> cssDependencies = new ArrayList<String>();

	public INavigateContext getContext() {
		return context;
	}

	public void setContext(INavigateContext context) {
		this.context = context;
	}

	public Object getProvider() {
		return provider;
	}

	public void setProvider(Object provider) {
		this.provider = provider;
	}

	public void addScriptDependency(String script) {
		if (!scriptDependencies.contains(script)) scriptDependencies.add(script);
	}

	public List<String> getScriptDependencies() {
		return scriptDependencies;
	}

	public void addCssDependency(String css) {
		if (!cssDependencies.contains(css)) cssDependencies.add(css);
	}

	public List<String> getCssDependencies() {
		return cssDependencies;
	}

	/** The link and script tags of the dependencies. */
	protected void writeDependencies(Writer out) throws IOException {
		for (String css : cssDependencies) out.write("<link rel=\"stylesheet\" type=\"text/css\"" + attr("href", css) + "/>");
		for (String script : scriptDependencies) out.write("<script type=\"text/javascript\"" + attr("src", script) + "></script>");
	}
}
