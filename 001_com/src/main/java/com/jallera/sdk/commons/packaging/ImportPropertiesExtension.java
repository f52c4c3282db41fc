/*
 * Packaging task that reads an XML file naming one resource definition and adds each listed
 * property the definition lacks. execute loads the file from the "file" parameter, finds the
 * definition by name or by protocol URI, then creates the properties inside one directory-module
 * transaction. getDefaultValue turns typed attributes into the default value, and
 * getAdditionalType maps the additionalType text to a code. A missing file does nothing, and
 * errors after the file is opened are logged, not thrown.
 */
package com.jallera.sdk.commons.packaging;

import com.galtefen.commons.xml.DomReader;
import com.galtefen.studio.providers.fields.FieldProviderHelper;
import com.galtefen.vdoc.directory.domain.DirectoryObject;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdoc.sdk.utils.XMLUtils;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImportPropertiesExtension extends BaseTaskExtension {
    /**
     * Used by getDefaultValue; execute logs through getLogger instead.
     */
    private final static Logger LOG = Logger.getLogger(ImportPropertiesExtension.class);
    
    /**
     * Expected shape: a root element with name or protocolUri and optional language, holding
     * property children with name, label, description, multiple, type, additionalType,
     * storageTable and at most one useful *-value attribute.
     */
    protected void execute(Map<String, String> parameters) throws Exception {
        // Retrieve the xml file containing the properties definition
        String fileName = parameters.get("file");

        if (StringUtils.isEmpty(fileName)) {
            throw new Exception("'file' parameter not found. Properties cannot be imported.");
        }
        
        // Try to load the properties declaration
        File importPropertiesFile = getConfigurationFile(fileName);

        // A missing file is skipped without error; the stream is closed in finally.
        if ((importPropertiesFile != null) && (importPropertiesFile.exists())) {
            FileInputStream fis = new FileInputStream(importPropertiesFile);

            try {
                Document document = DomReader.stdRead(fis);
                Element resourceDefinitionElement = document.getDocumentElement();

                // Retrieve the resource definition
                String language = resourceDefinitionElement.getAttribute("language");
                // An empty language falls back to the workflow's default translation language.
                if (StringUtils.isEmpty(language)) {
                    language = getWorkflowModule().getConfiguration().getStringProperty("services.TranslationService.translation.default_language");
                }    

                IResourceDefinition resourceDefinition = null;
                
                String resourceDefinitionName = resourceDefinitionElement.getAttribute("name");
                if (StringUtils.isNotEmpty(resourceDefinitionName)) {
                    // User and group extended-attribute tables use the project module's sysadmin
                    // context; any other name uses the directory module's.
                    if (DirectoryObject.EXTENDED_ATTRIBUTES_TABLE_USER.equals(resourceDefinitionName)) {
                        resourceDefinition = getDirectoryModule().getResourceDefinition(getProjectModule().getSysadminContext(), resourceDefinitionName);
                    } else if (DirectoryObject.EXTENDED_ATTRIBUTES_TABLE_GROUP.equals(resourceDefinitionName)) {
                        resourceDefinition = getDirectoryModule().getResourceDefinition(getProjectModule().getSysadminContext(), resourceDefinitionName);
                    } else {
                        resourceDefinition = getDirectoryModule().getResourceDefinition(getDirectoryModule().getSysadminContext(), resourceDefinitionName);
                    }
                }

                String resourceDefinitionProtocolUri = resourceDefinitionElement.getAttribute("protocolUri");
                // When present, the protocol URI overrides any definition found by name.
                if(StringUtils.isNotEmpty(resourceDefinitionProtocolUri)) {
                    resourceDefinition = (IResourceDefinition) getWorkflowModule().getElementByProtocolURI(resourceDefinitionProtocolUri);
                }
                
                // Ends the task without throwing.
                if (resourceDefinition == null) {
                    getLogger().error("Unable to retrieve the resource definition! Try to use either its name ("+resourceDefinitionName+") or its protocol URI ("+resourceDefinitionProtocolUri+").");
                    return;
                }
                
                // Retrieved the properties to create from the file
                List<Element> propertiesElementList = XMLUtils.selectChildNodes(resourceDefinitionElement, "property");
                             
                try {
                    // All properties share one transaction, so one failing property rolls back the
                    // whole transaction, and the error is only logged.
                    getDirectoryModule().beginTransaction();
                    for (Element propertyElement : propertiesElementList) {
                        String name = propertyElement.getAttribute("name");
                        String label = propertyElement.getAttribute("label");
                        String description = propertyElement.getAttribute("description");
                        String multiple = propertyElement.getAttribute("multiple");
                        String type = propertyElement.getAttribute("type");
                        String additionalType = propertyElement.getAttribute("additionalType");
                        ResourceDefinition storageTable;

                        // An empty value becomes DEFAULT, which needs no storage table; any other
                        // value looks up the storageTable attribute in the definition's catalog.
                        if (StringUtils.isEmpty(additionalType)) {
                        	additionalType = "DEFAULT";
                        }
                        
                        // An unsupported additionalType makes getAdditionalType throw, which
                        // aborts the whole transaction.
                        if ("DEFAULT".equals(additionalType)) {
                        	storageTable = null;
                        } else {
                        	storageTable = (ResourceDefinition) getWorkflowModule().getResourceDefinition(getWorkflowModule().getSysadminContext(), ((ResourceDefinition) resourceDefinition).getCatalog(), propertyElement.getAttribute("storageTable"));
                        }
                        
                        // Check if the property already exists
                        if (resourceDefinition.getProperty(name) == null) {
                        	 // Create the property on the resource definition
                            Property property = FieldProviderHelper.createProperty(label, description, language, name, type, (ResourceDefinition) resourceDefinition, 
                            				Boolean.parseBoolean(multiple), storageTable, getAdditionalType(additionalType)); 
                      
                            // A null from getDefaultValue, for no value or a malformed one, is set
                            // as is.
                            property.setDefaultValue(getDefaultValue(propertyElement));
                            
                            property.save(getDirectoryModule().getSysadminContext()); 
                        }                   	
                    }
                    getDirectoryModule().commitTransaction();
                } catch (Exception e) {
                    getDirectoryModule().rollbackTransaction();
                    getLogger().error("Cannot create the properties!", e);
                }
            } catch (Exception e) {
                getLogger().error("Cannot import properties file : " + importPropertiesFile, e);
            } finally {
                fis.close();
            }
        }
    }
    
    /**
     * Checks string, float, boolean, int, double and then bigdecimal, and returns the first
     * non-empty attribute converted. For example, float-value="1.5" together with int-value="2"
     * gives Float 1.5. A malformed number is logged and yields null without trying the later
     * attributes; no attribute also yields null.
     */
    protected Object getDefaultValue(Element propertyElement) {
    	try {
    		String stringValue = propertyElement.getAttribute("string-value");
    		
    		if (StringUtils.isNotEmpty(stringValue))
    			return stringValue;
    		
    		String floatValue = propertyElement.getAttribute("float-value");
    		
    		if (StringUtils.isNotEmpty(floatValue))
    			return new Float(floatValue);
    		
    		String booleanValue = propertyElement.getAttribute("boolean-value");
    		
    		// Any text other than "true", ignoring case, gives false and never an error.
    		if (StringUtils.isNotEmpty(booleanValue))
    			return Boolean.parseBoolean(booleanValue);
    		
    		String intValue = propertyElement.getAttribute("int-value");
    		
    		if (StringUtils.isNotEmpty(intValue))
    			return Integer.parseInt(intValue);
    		
    		String doubleValue = propertyElement.getAttribute("double-value");
    		
    		if (StringUtils.isNotEmpty(doubleValue))
    			return Double.parseDouble(doubleValue);
    		
    		String bigDecimalValue = propertyElement.getAttribute("bigdecimal-value");
    		
    		if (StringUtils.isNotEmpty(bigDecimalValue))
    			return new BigDecimal(bigDecimalValue);
    		
    	} catch (NumberFormatException e) {
    		LOG.error("ImportPropertiesExtension : bad default value format for " + propertyElement.getAttribute("name"));
    	}
    	
		return null;
	}
    
    /**
     * Maps DEFAULT to 0, PROTOCOL_URI to 1 and CASCADE_DELETE to 2, matching case exactly; a null
     * argument throws NullPointerException from the switch.
     */
    public static int getAdditionalType(String additionalType) {
    	switch (additionalType) {
    	case "DEFAULT":
    		return 0;
    	case "PROTOCOL_URI":
    		return 1;
    	case "CASCADE_DELETE":
    		return 2;
    	default:
    		throw new SDKException("Not supported additional type. Only DEFAULT, PROTOCOL_URI or CASCADE_DELETE are supported");
    	}
    }
}
