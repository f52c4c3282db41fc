/*
 * Deprecated placeholder whose only constructor always throws UnsupportedMethodException, so
 * creating a directory selector fails at once and the navigation context and view arguments are
 * never read.
 */
package com.jallera.sdk.commons.ui.document.fields;

import com.galtefen.vdoc.core.exceptions.UnsupportedMethodException;
import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;

/**
 * @deprecated Since 1.10 for VDoc14.0, class is deleted.
 */
@Deprecated
public class AdvancedDirectorySelector {

	public AdvancedDirectorySelector(INavigateContext navigationContext, CtlAbstractView tabAbstract) {
		throw new UnsupportedMethodException("since 1.10 for VDoc14.0 this is not a part of VDocSDK-commons.!");
	}
}
