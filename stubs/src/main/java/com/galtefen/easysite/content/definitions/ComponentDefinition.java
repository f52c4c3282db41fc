package com.galtefen.easysite.content.definitions;

import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFieldComponentDefinition;

/** Stand-in for the host's ComponentDefinition. */
public class ComponentDefinition implements IFieldComponentDefinition {
	private final Def def = new Def();
	private String name;
	private boolean editable = true;
	private IProperty property;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Def getDef() {
		return def;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public IProperty getProperty() {
		return property;
	}

	public void setProperty(IProperty property) {
		this.property = property;
	}

	@Override
	public String toString() {
		return "ComponentDefinition[" + name + "]";
	}

	/** The component type: the widget that renders it. */
	public static class Def {
		private String widget;

		public String getWidget() {
			return widget;
		}

		public void setWidget(String widget) {
			this.widget = widget;
		}
	}
}
