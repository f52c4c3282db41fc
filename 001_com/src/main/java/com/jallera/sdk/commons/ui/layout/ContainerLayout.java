/*
 * Renders a container's widgets as HTML markup, with an outer tag carrying the configured
 * attributes. When an inner tag is set, each widget is wrapped in its own element, whose id is the
 * widget's sysname and whose class is its lowercased simple class name. The output is one
 * SingleEntryWriter holding the HTML fragments interleaved with the widgets.
 */
package com.jallera.sdk.commons.ui.layout;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdp.ui.framework.foundation.layouts.AbstractLayout;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.template.SingleEntryWriter;
import com.galtefen.vdp.ui.framework.widgets.CtlHtml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout container di widgets
 */
public class ContainerLayout extends AbstractLayout {
	
	protected String containerName = "";
	protected String insideTag = "";
	protected Map<String, String> containerAttributes;
	
	public ContainerLayout(String containerName, Map<String, String> containerAttributes) {
		this.containerName = containerName;
		this.containerAttributes = containerAttributes;
		// A null map is replaced by an empty one, so lookups such as get("not-first-class") in
		// render work without a null check.
		if (this.containerAttributes == null) this.containerAttributes = new HashMap<String, String>();
	}
	
	public ContainerLayout(String containerName, String insideTag, Map<String, String> containerAttributes) {
		this(containerName, containerAttributes);
		this.insideTag = insideTag;
	}
	
	@SuppressWarnings("unchecked")
	public IWritable render(Container container) throws RenderException {
		SingleEntryWriter writer = null;
		List<IWidget> widgets = container.getWidgets();
		// With no widgets, the method returns null rather than empty markup.
		if (!widgets.isEmpty()) {
			writer = new SingleEntryWriter();
			writer.add(new CtlHtml("<" + containerName + serializeAttributes() + ">"));
			
			for (IWidget widget : widgets) {
				if (StringUtils.isNotEmpty(insideTag)) {
					String notFirstClass = "";
					// Every widget after the first gets the "not-first-class" attribute value as
					// an extra class. Because indexOf matches by equals, a widget listed twice
					// gets the index of its first occurrence.
					if (widgets.indexOf(widget) > 0) {
						notFirstClass = (containerAttributes.get("not-first-class") == null ? "" : containerAttributes.get("not-first-class"));
					}
					// For sysname "w1" and a CtlHtml widget with no extra class, this writes <li
					// id="w1" class="ctlhtml ">.
					writer.add(new CtlHtml("<" + insideTag + " id=\"" + widget.getSysname() + "\" class=\"" + widget.getClass().getSimpleName().toLowerCase() + " " + notFirstClass + "\">"));
				}
				writer.add(widget);
				if (StringUtils.isNotEmpty(insideTag)) writer.add(new CtlHtml("</" + insideTag + ">"));
			}
			writer.add(new CtlHtml("</" + containerName + ">"));
		}
		
		return writer;
	}
	
	
	
		
	/* =======* get-set *======= */
	
	public Map<String, String> getContainerAttributes() {
		return containerAttributes;
	}	
	
	
	
	
	/* =======* private *======= */
	
	private String serializeAttributes() {
		StringBuilder sb = new StringBuilder();
		if (containerAttributes != null) {
			for (Map.Entry<String, String> entry : containerAttributes.entrySet()) {
				// Every entry, "not-first-class" included, is written as ` key="value" ` with the
				// value inserted as is; {class=menu} gives <ul class="menu" >.
				sb.append(" ")
				  .append(entry.getKey())
				  .append("=\"")
				  .append(entry.getValue())
				  .append("\" ");
			}
		}
		return sb.toString();
	}

}
