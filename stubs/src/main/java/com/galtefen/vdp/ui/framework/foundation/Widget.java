package com.galtefen.vdp.ui.framework.foundation;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.ui.framework.template.TemplateFactory;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Paths;

import org.apache.commons.lang.StringEscapeUtils;

/** Stand-in for the host's Widget: renders itself as plain HTML text. */
public abstract class Widget extends Component implements IWidget {

	private transient Navigator navigator;
	private String sysname;
	private String cssClass;
	private boolean hidden;

	public abstract IWritable render() throws RenderException;

	public void write(Writer out) throws IOException {
		if (hidden) return;
		IWritable writable;
		try {
			writable = render();
		} catch (RenderException e) {
			throw new IOException(e);
		}
		if (writable != null) writable.write(out);
	}

	public Navigator getNavigator() {
		return navigator != null ? navigator : Navigator.getNavigator();
	}

	public void setNavigator(Navigator navigator) {
		this.navigator = navigator;
	}

	public String getSysname() {
		return sysname;
	}

	public void setSysname(String sysname) {
		this.sysname = sysname;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getJavascriptId() {
		Navigator nav = getNavigator();
		if (nav != null) return nav.registerWidget(this);
		return sysname != null ? sysname : "w" + Integer.toHexString(System.identityHashCode(this));
	}

	public String buildFireMessage(String widgetId, String param, boolean validate) {
		return buildFireMessage(widgetId, param, validate, false);
	}

	public String buildFireMessage(String widgetId, String param, boolean validate, boolean async) {
		Navigator nav = getNavigator();
		if (nav == null) throw new IllegalStateException("No navigator for this widget");
		return nav.buildFireMessage(widgetId, param, validate, async);
	}

	public String getStaticString(String key) {
		return LocalizationMap.getString(key, getLanguage());
	}

	protected String getLanguage() {
		Navigator nav = getNavigator();
		return nav != null ? nav.getLocale().getLanguage() : LocalizationMap.getDefaultLocal();
	}

	/** Opens a control template of the host, relative to the storage's controls folder. */
	protected TemplateWriter getCtrlTemplateWriter(String relativePath) throws RenderException {
		return new TemplateWriter(TemplateFactory.create(Paths.get(Constants.DEFAULT_STORAGE, "controls", relativePath).normalize().toString()));
	}

	protected static String escape(String text) {
		return text == null ? "" : StringEscapeUtils.escapeHtml(text);
	}

	protected static String attr(String name, Object value) {
		return value == null ? "" : " " + name + "=\"" + escape(String.valueOf(value)) + "\"";
	}

	protected static IWritable html(String html) {
		return out -> out.write(html == null ? "" : html);
	}
}
