package com.galtefen.vdp.ui.core.providers;

/** Stand-in for the host's ISelectableViewProvider. */
public interface ISelectableViewProvider<T> {
}
