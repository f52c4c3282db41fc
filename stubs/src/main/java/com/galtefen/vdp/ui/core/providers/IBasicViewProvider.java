package com.galtefen.vdp.ui.core.providers;

/** Stand-in for the host's IBasicViewProvider. */
public interface IBasicViewProvider<T> {
}
