/*
 * Turns a form into a read-only display once it is ready: it hides the save and save-and-close
 * buttons, marks the form and each of its subsections non-editable, then hands over to the base
 * provider's ready-state handling.
 */
package com.jallera.sdk.commons.ui.provider.form;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdoc.sdk.providers.BaseFormProvider;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.widgets.CtlSubSection;
import com.galtefen.vdp.ui.framework.widgets.INamedWidget;

import java.util.List;

/**
 * Base form provider to set form in read only and remove action buttons
 */
public class BaseReadOnlyFormProvider extends BaseFormProvider {

	private static final long serialVersionUID = -2240741530837348205L;

	public BaseReadOnlyFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm form) {
		super(context, document, form);
	}

	@Override
	public void readyState() {
		//Remove buttons
		removeButton("saveandclose");
		removeButton("save");

		getForm().setEditable(false);
		List<CtlSubSection> subsectionList = getForm().getSubSections();
		if(subsectionList!=null && !subsectionList.isEmpty()){
			for(CtlSubSection subSection : subsectionList){
				subSection.setEditable(false);
			}
		}
		// Runs only after the buttons are hidden and the editable flags are cleared, so the base
		// handling sees the form already read-only.
		super.readyState();
	}

	/**
	 * Hides the named button instead of removing it from the container; a name with no matching
	 * button is silently ignored.
	 */
	private void removeButton(String buttonName){
		INamedWidget button = this.getForm().getButtonsContainer().get(buttonName);
		if(button != null){
			button.setHidden(true);
		}
	}
}
