package com.jallera.sdk.commons.freemarker;

import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * This helper can be used to process freemarker templates located relative to
 * the application root.
 * 
 * @deprecated Use {@link FreemarkerUtils} instead.
 */
@Deprecated
public class Templates {

	/**
	 * Process template content into one single string.
	 * 
	 * @param relativePath
	 *            The template folder path to look for template.
	 * @param template
	 *            The template on the given path.
	 * @param parameters
	 *            The parameter map used by template.
	 * @throws IOException
	 *             in case of problems getting the template file
	 * @throws TemplateException
	 *             in case of problems parsing template
	 * @return string content.
	 */
	public static String getTemplateContent(final String relativePath, final String template,
			final Map<String, Object> parameters) throws IOException, TemplateException {
		// An empty list makes the wrapper null, so FreemarkerUtils uses CustomObjectWrapper.
		return getTemplateContent(relativePath, template, new ArrayList<ObjectWrapper>(), parameters);
	}

	/**
	 * Process template content into one single string.
	 * 
	 * @param relativePath
	 *            The template folder path to look for template.
	 * @param template
	 *            The template on the given path.
	 * @param objectWrappers
	 *            The object wrappers used during process; only the first one
	 *            is used.
	 * @param parameters
	 *            The parameter map used by template.
	 * @throws IOException
	 *             in case of problems getting the template file
	 * @throws TemplateException
	 *             in case of problems parsing template
	 * @return string content.
	 */
	public static String getTemplateContent(final String relativePath, final String template,
			final Collection<ObjectWrapper> objectWrappers, final Map<String, Object> parameters)
			throws IOException, TemplateException {

		// Only the first wrapper in iteration order is used. A null or empty collection leaves it
		// null, which selects CustomObjectWrapper.
		ObjectWrapper objectWrapper = null;
		if (objectWrappers != null && !objectWrappers.isEmpty()) {
			objectWrapper = objectWrappers.iterator().next();
		}
		// The prefix climbs three levels above the custom folder. For example "resources/fm/"
		// becomes DEFAULT_CUSTOM + "/../../../resources/fm/".
		return FreemarkerUtils.getTemplateContent("/../../../" + relativePath, template, objectWrapper, parameters);
	}

}
