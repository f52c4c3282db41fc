package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.ui.framework.template.Template;
import com.galtefen.vdp.ui.framework.template.TemplateFactory;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.utils.PathUtils;

/**
 * Utility class for widgets.
 */
public class WidgetUtils {

	private WidgetUtils() {
	}

	/**
	 * Gets a template writer on a control template. Templates are resolved under the custom controls
	 * folder: "CtlAbstractJavascriptButton.htm" becomes Constants.DEFAULT_STORAGE +
	 * "/custom/controls/CtlAbstractJavascriptButton.htm" before normalization.
	 * 
	 * @param relativePath the template path, relative to the custom controls folder
	 * @return a new template writer on the template
	 * @throws RenderException if the template cannot be read
	 */
	public static TemplateWriter getTemplateWriter(String relativePath) throws RenderException {
		Template template = TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_STORAGE + "/custom/controls/" + relativePath));
		return new TemplateWriter(template);
	}

}
