package com.jallera.sdk.commons.freemarker;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.Constants;

import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.Validate;

/**
 * This helper can be used to create text content based on freemarker
 * templates.<br/>
 * <br/>
 * The templates are loaded from the file system, relative to the custom
 * folder.
 */
public class FreemarkerUtils {

	private static final Logger LOG = Logger.getLogger(FreemarkerUtils.class);

	/**
	 * Private constructor for utility class.
	 */
	private FreemarkerUtils() {
	}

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
	public static String getTemplateContent(String relativePath, String template, final Map<String, Object> parameters)
			throws IOException, TemplateException {
		// A null wrapper makes the four-argument form fall back to CustomObjectWrapper.
		return getTemplateContent(relativePath, template, null, parameters);
	}

	/**
	 * Process template content into one single string.
	 * 
	 * @param relativePath
	 *            The template folder path to look for template.
	 * @param template
	 *            The template on the given path.
	 * @param objectWrapper
	 *            The object wrapper used during process.
	 * @param parameters
	 *            The parameter map used by template.
	 * @throws IOException
	 *             in case of problems getting the template file
	 * @throws TemplateException
	 *             in case of problems parsing template
	 * @return string content.
	 */
	public static String getTemplateContent(String relativePath, String template, final ObjectWrapper objectWrapper,
			final Map<String, Object> parameters) throws IOException, TemplateException {
		// Null or empty path or name raises IllegalArgumentException before any file access.
		Validate.notEmpty(relativePath);
		Validate.notEmpty(template);

		// make sure the templates path
		// are consistent even if developer made an error
		if (!relativePath.startsWith("/")) {
			relativePath = "/" + relativePath;
		}
		if (!relativePath.endsWith("/")) {
			relativePath = relativePath + "/";
		}

		// Configuration
		final Configuration fmConfiguration = new Configuration();
		fmConfiguration.setDirectoryForTemplateLoading(new File(Constants.DEFAULT_CUSTOM + relativePath));
		fmConfiguration.setObjectWrapper(objectWrapper != null ? objectWrapper : new CustomObjectWrapper());

		// A missing template surfaces here as an IOException.
		final Template fmTemplate = fmConfiguration.getTemplate(template);
		// The result is read before the writer closes. Closing a StringWriter has no effect on its
		// content.
		try (StringWriter stringWriter = new StringWriter()) {
			fmTemplate.process(parameters, stringWriter);

			// We return the evaluated content
			return stringWriter.toString();
		}
	}

	/**
	 * Builds an email using a freemarker template.<br/>
	 * The mime type is html and the sender is the configured
	 * 'mail.smtp.from' address.<br/>
	 * 
	 * @param subject
	 *            The email subject
	 * @param templateName
	 *            The template name to use to build the Body.
	 * @param parameters
	 *            The values of the parameters used by the template.
	 * 
	 * @throws MessagingException
	 *             If the build or email is not correct
	 * @throws IOException
	 * @throws TemplateException
	 * @return The emails built from the details provided.
	 */
	public static MimeMessage evaluateHtmlMessage(final String subject, final String templateName,
			final Map<String, Object> parameters) throws IOException, TemplateException, MessagingException {
		// Same as evaluateMessage with the mime type fixed to "text/html".
		return evaluateMessage(subject, templateName, "text/html", parameters);
	}

	/**
	 * Builds an email using a freemarker template.<br/>
	 * The sender is the configured 'mail.smtp.from' address.<br/>
	 * 
	 * @param subject
	 *            The email subject
	 * @param templateName
	 *            The template name to use to build the Body.
	 * @param mimeType
	 *            the mime type of the mail.
	 * @param parameters
	 *            The values of the parameters used by the template.
	 * @throws MessagingException
	 *             If the build or email is not correct
	 * @throws IOException
	 * @throws TemplateException
	 * @return The emails built from the details provided.
	 */
	public static MimeMessage evaluateMessage(final String subject, final String templateName, final String mimeType,
			final Map<String, Object> parameters) throws IOException, TemplateException, MessagingException {
		// Obtained before the try so that the finally block releases it whatever fails.
		final IPortalModule portalModule = Modules.getPortalModule();
		try {

			// Template content
			final String body = getTemplateContent("configuration/freemarker/mail/", templateName, parameters);

			// Message
			final Session session = Session.getDefaultInstance(new Properties());
			// The default session is shared process-wide, so these empty properties apply only if
			// none existed yet.
			final MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(portalModule.getConfiguration().getStringProperty("mail.smtp.from")));
			message.setSubject(subject);
			message.setContent(body, mimeType);
			// Built only, not sent. The caller sends the message.
			return message;
		} finally {
			// Release the module
			Modules.releaseModule(portalModule);
		}

	}

}
