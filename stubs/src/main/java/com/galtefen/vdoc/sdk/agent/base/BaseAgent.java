package com.galtefen.vdoc.sdk.agent.base;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;

/** Stand-in for the host's BaseAgent. */
public abstract class BaseAgent {

	protected abstract void execute();

	public void run() {
		execute();
	}

	protected IDirectoryModule getDirectoryModule() {
		return Modules.getDirectoryModule();
	}
}
