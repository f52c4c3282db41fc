/*
 * Binds the shared model view provider, with its selectable rows and per-line action cells, to the
 * collection view provider contract; it adds no behaviour and only passes the context and view to
 * the parent constructor.
 */
package com.jallera.sdk.commons.ui.provider.view;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.core.providers.ICollectionViewProvider;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;

/**
 * Abstract collection model view provider implementation
 *
 * @param <T> AbstractWebModelViewProvider model type
 */
public abstract class AbstractWebCollectionModelViewProvider<T> extends AbstractWebModelViewProvider<T> implements ICollectionViewProvider<T> {

	public AbstractWebCollectionModelViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}
}
