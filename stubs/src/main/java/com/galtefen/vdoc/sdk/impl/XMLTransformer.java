package com.galtefen.vdoc.sdk.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.ILinkedResource;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.ITransformer;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

/**
 * Stand-in: the host's ITransformer of the in-memory workflow module. It writes a resource as
 * {@code <resource name definition protocolURI [label]>} with one {@code <property name [label]>} per property of its
 * definition; a property holds its value as text, or one {@code <value>} per element of a collection. Attachments are
 * {@code <attachment name uri>} (with the content in Base64 when attachment content is included), linked resources and
 * linked workflow instances are nested {@code <resource>} elements when included (left out otherwise; an instance
 * already written above is given by {@code <resource protocolURI>} only), other elements by their name, dates as
 * {@code yyyy-MM-dd HH:mm:ss}.
 */
public class XMLTransformer implements ITransformer {

	private final String language;
	private boolean includeAttachmentsContent;
	private boolean includeLabels;
	private boolean includeLinkedResources;
	private boolean includeLinkedWorkflowInstances;

	public XMLTransformer(String language) {
		this.language = language;
	}

	public void setIncludeAttachmentsContent(boolean includeAttachmentsContent) {
		this.includeAttachmentsContent = includeAttachmentsContent;
	}

	public void setIncludeLabels(boolean includeLabels) {
		this.includeLabels = includeLabels;
	}

	public void setIncludeLinkedResources(boolean includeLinkedResources) {
		this.includeLinkedResources = includeLinkedResources;
	}

	public void setIncludeLinkedWorkflowInstances(boolean includeLinkedWorkflowInstances) {
		this.includeLinkedWorkflowInstances = includeLinkedWorkflowInstances;
	}

	public void resourceToXML(IResource resource, OutputStream outputStream) throws WorkflowModuleException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(toElement(document, resource, Collections.newSetFromMap(new IdentityHashMap<IResource, Boolean>())));
			javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));
		} catch (Exception e) {
			throw new WorkflowModuleException("Unable to write the resource " + resource.getName() + " as XML", e);
		}
	}

	private Element toElement(Document document, IResource resource, Set<IResource> written) throws IOException {
		Element element = document.createElement("resource");
		element.setAttribute("protocolURI", resource.getProtocolURI());
		if (!written.add(resource)) {
			return element;
		}
		element.setAttribute("name", resource.getName());
		ResourceDefinition definition = resource.getDefinition() instanceof ResourceDefinition ? (ResourceDefinition) resource.getDefinition() : null;
		Collection<String> names = new ArrayList<String>();
		if (definition != null) {
			element.setAttribute("definition", definition.getName());
			if (includeLabels && definition.getLabel(language) != null) {
				element.setAttribute("label", definition.getLabel(language));
			}
			names.addAll(definition.getAllPropertiesMap().keySet());
		} else if (resource instanceof GenericResource) {
			names.addAll(((GenericResource) resource).getDocument().getValues().keySet());
		}
		for (String name : names) {
			Element property = document.createElement("property");
			property.setAttribute("name", name);
			Property definitionProperty = definition == null ? null : definition.getProperty(name);
			if (includeLabels && definitionProperty != null && definitionProperty.getLabel(language) != null) {
				property.setAttribute("label", definitionProperty.getLabel(language));
			}
			Object value = resource.getValue(name);
			if (value instanceof Collection<?>) {
				for (Object item : (Collection<?>) value) {
					addValue(document, property, item, "value", written);
				}
			} else {
				addValue(document, property, value, null, written);
			}
			element.appendChild(property);
		}
		written.remove(resource);
		return element;
	}

	/** Adds the value to the parent: as text in a child named textElement (in the parent itself when null), or as an element of its own. */
	private void addValue(Document document, Element parent, Object value, String textElement, Set<IResource> written) throws IOException {
		if (value == null) {
			return;
		}
		if (value instanceof IAttachment) {
			IAttachment attachment = (IAttachment) value;
			Element element = document.createElement("attachment");
			element.setAttribute("name", attachment.getName());
			element.setAttribute("uri", attachment.getURI());
			if (includeAttachmentsContent) {
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				attachment.getContent(content);
				element.setTextContent(Base64.getEncoder().encodeToString(content.toByteArray()));
			}
			parent.appendChild(element);
		} else if (value instanceof IWorkflowInstance) {
			if (includeLinkedWorkflowInstances) {
				parent.appendChild(toElement(document, (IWorkflowInstance) value, written));
			}
		} else if (value instanceof ILinkedResource) {
			if (includeLinkedResources) {
				parent.appendChild(toElement(document, (IResource) value, written));
			}
		} else {
			String text = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value)
					: value instanceof IElement ? ((IElement) value).getName() : String.valueOf(value);
			Element element = textElement == null ? parent : (Element) parent.appendChild(document.createElement(textElement));
			element.setTextContent(text);
		}
	}
}
