/*
 * Packaging task that reads an XML catalog description and creates each listed table, a resource
 * definition, that the catalog lacks. execute loads the file from the "file" parameter and picks
 * the catalog: the directory catalog for sys_Directory, otherwise the one given by the protocolUri
 * attribute. It then creates the tables in one workflow-module transaction, labelled in the file's
 * language or the default language. A missing file does nothing, and errors after the file is
 * opened are logged, not thrown.
 */
package com.jallera.sdk.commons.packaging;

import com.galtefen.commons.xml.DomReader;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdoc.sdk.utils.XMLUtils;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImportTablesExtension extends BaseTaskExtension {
	private final static Logger LOG = Logger.getLogger(ImportTablesExtension.class);
	
	/**
	 * Catalog name that sends the lookup to the directory module's own catalog instead of a
	 * protocol URI.
	 */
	private final static String SYSTEM_DIRECTORY_CATALOG = "sys_Directory";
	
    protected void execute(Map<String, String> parameters) throws Exception {
        // Retrieve the xml file containing the tables definition
        String fileName = parameters.get("file");

        if (StringUtils.isEmpty(fileName)) {
            throw new Exception("'file' parameter not found. Tables cannot be imported.");
        }
        
        // Try to load the tables declaration
        File importTablesFile = getConfigurationFile(fileName);

        if ((importTablesFile != null) && (importTablesFile.exists())) {
            // A missing file ends the task without error; the stream is closed in finally.
            FileInputStream fis = new FileInputStream(importTablesFile);

            try {
                Document document = DomReader.stdRead(fis);
                Element catalogElement = document.getDocumentElement();

                // Retrieve the catalog
                String language = catalogElement.getAttribute("language");
                if (StringUtils.isEmpty(language)) {
                    language = getWorkflowModule().getConfiguration().getStringProperty("services.TranslationService.translation.default_language");
                }    
                    
                String catalogName = catalogElement.getAttribute("name");
                
                ICatalog catalog = null;
                if (SYSTEM_DIRECTORY_CATALOG.equals(catalogName)) {
                	// If catalogName is sys_Directory, pick the real Directory catalog from the DirectoryModule
                	catalog = getDirectoryModule().getCatalog();
                } else {
                	// For any other name, only the protocolUri attribute decides the catalog; the
                	// name is not used.
                	catalog = (ICatalog) getWorkflowModule().getElementByProtocolURI(catalogElement.getAttribute("protocolUri"));
                }
                
                // Retrieved the tables to create from the file
                List<Element> tableElementList = XMLUtils.selectChildNodes(catalogElement, "table");
                             
                try {
                	// One transaction covers every table, so a failure rolls back the whole
                	// transaction, skips the remaining tables and is only logged.
                	getWorkflowModule().beginTransaction();
                	for (Element tableElement : tableElementList) {
                        String name = tableElement.getAttribute("name");
                        String label = tableElement.getAttribute("label");
                        String description = tableElement.getAttribute("description");
                        
                        // Check if the resource definition already exists
                        if (getWorkflowModule().getResourceDefinition(getWorkflowModule().getSysadminContext(), catalog, name) == null) {
                            ResourceDefinition resourceDefinition = ResourceDefinition.newInstance(name, (Catalog) catalog, false);
                            // Label and description are set for the one chosen language only.
                            resourceDefinition.setLabel(language, label);
                            resourceDefinition.setDescription(language, description);

                            resourceDefinition.save(getWorkflowModule().getSysadminContext());                   	
                        }
                	}
                	getWorkflowModule().commitTransaction();
                } catch (Exception e) {
                	getWorkflowModule().rollbackTransaction();
                	getLogger().error("Cannot create the tables!", e);
                }
                
            } catch (Exception e) {
                getLogger().error("Cannot import tables file : " + importTablesFile, e);
            } finally {
                fis.close();
            }
        }
    }
}
