package com.galtefen.vdp.ui.framework.composites.base;

import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.composites.IDocumentComposite;
import com.galtefen.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.CtlSubSection;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's CtlAbstractForm: a form screen with a body, subsections and buttons. */
public abstract class CtlAbstractForm extends CtlAbstractNavigation implements IDocumentComposite {

	private boolean editable = true;
	private String template;
	private IWidget body;
	private final List<CtlSubSection> subSections = new ArrayList<CtlSubSection>();
	private final Container buttonsContainer = new Container(new FreeLayout());

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public IWidget getBody() {
		return body;
	}

	public void setBody(IWidget body) {
		this.body = body;
	}

	public List<CtlSubSection> getSubSections() {
		return subSections;
	}

	public Container getButtonsContainer() {
		return buttonsContainer;
	}

	public IWritable render() {
		String cssClass = "form" + (template == null ? "" : " " + template) + (editable ? "" : " readonly") + (getCssClass() == null ? "" : " " + getCssClass());
		return page -> {
			StringWriter out = new StringWriter();
			out.write("<div" + attr("id", getSysname()) + attr("class", cssClass) + ">");
			if (body != null) body.write(out);
			for (CtlSubSection subSection : subSections) subSection.write(out);
			out.write("<div class=\"buttons\">");
			buttonsContainer.write(out);
			out.write("</div></div>");
			writeDependencies(page);
			page.write(out.toString());
		};
	}
}
