package com.galtefen.vdp.ui.core.providers;

/** Stand-in for the host's INavigationListenerImpl: a screen driven by a provider. */
public interface INavigationListenerImpl {

	Object getProvider();

}
