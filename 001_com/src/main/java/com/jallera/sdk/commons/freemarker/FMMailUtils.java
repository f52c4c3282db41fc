package com.jallera.sdk.commons.freemarker;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.modules.IPortalModule;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * This helper can be used to create simple emails based on freemarker
 * templates.<br/>
 * 
 * <pre>
 * Template are expected to be located in
 * 'resources/fm/templates/mail/' folder.
 * </pre>
 * 
 * @deprecated Use {@link FreemarkerUtils} instead.
 */

@Deprecated
public class FMMailUtils {

	/**
	 * Private constructor for utility class.
	 */
	private FMMailUtils() {
	}

	/**
	 * Builds an email using a freemarker template.<br/>
	 * The mime type is html and the sender is the configured
	 * 'mail.smtp.from' address.<br/>
	 * 
	 * @param subject
	 *            The email subject
	 * @param templateName
	 *            The template name to use to build the Body. Note that template
	 *            are expected to be located in
	 *            'resources/fm/templates/mail/' folder.
	 * @param parameters
	 *            The values of the parameters used by the template.
	 * 
	 * @throws MessagingException
	 *             If the build or email is not correct
	 * @throws IOException
	 * @throws TemplateException
	 * @return The emails built from the details provided.
	 */
	public static MimeMessage evaluateMessage(final String subject, final String templateName,
			final Map<String, Object> parameters) throws IOException, TemplateException, MessagingException {
		// Same as the four-argument form with the mime type fixed to "text/html".
		return evaluateMessage(subject, templateName, "text/html", parameters);
	}

	/**
	 * Builds an email using a freemarker template.<br/>
	 * The sender is the configured 'mail.smtp.from' address.<br/>
	 * 
	 * @param subject
	 *            The email subject
	 * @param templateName
	 *            The template name to use to build the Body. Note that template
	 *            are expected to be located in
	 *            'resources/fm/templates/mail/' folder.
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
		// Taken before the try so that the finally block always releases it, even when the
		// template or the address fails.
		final IPortalModule portalModule = Modules.getPortalModule();
		try {

			// Template content
			final String body = Templates.getTemplateContent("resources/fm/templates/mail/", templateName, parameters);

			// Message
			final Session session = Session.getDefaultInstance(new Properties());
			// Session.getDefaultInstance returns the process-wide session. The empty properties
			// only take effect if no default session exists yet.
			final MimeMessage message = new MimeMessage(session);
			// The sender comes from the portal configuration. A malformed address raises
			// AddressException, which is a MessagingException.
			message.setFrom(new InternetAddress(portalModule.getConfiguration().getStringProperty("mail.smtp.from")));
			message.setSubject(subject);
			message.setContent(body, mimeType);
			// The message is only built, never sent. Sending is up to the caller.
			return message;
		} finally {
			// Release the module
			Modules.releaseModule(portalModule);
		}

	}

}
