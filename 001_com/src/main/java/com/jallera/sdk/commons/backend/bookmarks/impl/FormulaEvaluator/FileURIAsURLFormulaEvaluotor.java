/*
 * Looks up the library element whose protocol URI is the bookmark's value, registered under the
 * formula prefix "FileURIAsURL". Non-string or empty values return null straight away. A module
 * error is logged and also gives null.
 */
package com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.base.BaseFormulaEvaluator;

import org.apache.commons.lang.StringUtils;

public class FileURIAsURLFormulaEvaluotor extends BaseFormulaEvaluator {

    public FileURIAsURLFormulaEvaluotor(){
        // A bookmark names this prefix before the formula delimiter to pick this evaluator.
        setPrefix("FileURIAsURL");
    }

    @Override
    public Object evaluate(Object value, String bookmark, Object... source) {
        if (value instanceof String) {
            String sValue = (String) value;
			if (StringUtils.isNotEmpty(sValue)) {
                ILibraryModule libraryModule = Modules.getLibraryModule();
                try {
                    return libraryModule.getElementByProtocolURI((String) value);
                } catch (ModuleException e) {
                    log.error("Error in FileURLAsURIFormulaEvaluotor evaluate method : " + e.getClass() + " - " + e.getMessage(), e);
                } finally {
                    // This runs after the return expression is computed, so the module is released
                    // on success and on failure.
                    Modules.releaseModule(libraryModule);
                }
            }
        }
        return null;
    }

}
