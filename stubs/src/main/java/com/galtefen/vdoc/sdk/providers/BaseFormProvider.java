package com.galtefen.vdoc.sdk.providers;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.foundation.Navigator;

import java.io.Serializable;

/** Stand-in for the host's BaseFormProvider: drives a form showing a document; the form knows it as its provider. */
public class BaseFormProvider implements Serializable {

	protected transient INavigateContext context;
	private final AbstractDocument document;
	private final CtlAbstractForm form;

	public BaseFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm form) {
		this.context = context;
		this.document = document;
		this.form = form;
		if (form != null) {
			form.setProvider(this);
			if (form.getContext() == null) form.setContext(context);
		}
	}

	public INavigateContext getContext() {
		return context;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public CtlAbstractForm getForm() {
		return form;
	}

	public Navigator getNavigator() {
		return form != null ? form.getNavigator() : Navigator.getNavigator();
	}

	/** Asks the navigator to go to the screen with the action and parameter. */
	public void navigate(String screen, String action, Object parameter) {
		getNavigator().navigate(screen, action, parameter);
	}

	/** Called once the form is built, before it is shown; nothing to do here. */
	public void readyState() {
	}
}
