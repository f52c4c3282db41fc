package com.galtefen.vdp.ui.core.providers;

/** Stand-in for the host's ICollectionViewProvider. */
public interface ICollectionViewProvider<T> {
}
