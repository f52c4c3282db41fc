/*
 * Returns the protocol URI of the resource passed as the first source argument, using the workflow
 * module, under the formula prefix "ProtocolURI". The value and bookmark arguments are ignored.
 * The workflow module is uninitialized in a finally block, and a ModuleException is logged and
 * gives null.
 */
package com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.base.BaseFormulaEvaluator;

public class ProtocolURIFormulaEvaluator extends BaseFormulaEvaluator {

	/** la class qui implemente {@link IProtocolSupport} dans la quelle il faut aller chercher l'URI du Ressource. */
	private Class<?> classToGetURI = null;

	public ProtocolURIFormulaEvaluator() {
		setPrefix("ProtocolURI");
	}
	
	@Override
	public Object evaluate(Object value, String bookmark, Object... source) {
		
		// An empty source array, a null first element or one that is not an IResource gives null
		// without acquiring a module.
		if (source.length > 0 && source[0] != null) {
			if (source[0] instanceof IResource) {
				IWorkflowModule workflowModule = Modules.getWorkflowModule();
				try {
					return workflowModule.getProtocolURI((IResource)source[0]);
				} catch (ModuleException e) {
					log.error(e);
				} finally {
					workflowModule.unInitialize();
				}
			}
		}
		return null;
	}

	public Class<?> getClassToGetURI() {
		return classToGetURI;
	}

	public void setClassToGetURI(Class<?> classToGetURI) throws ClassCastException {
		// isAssignableFrom accepts IProtocolSupport itself or any subtype. Any other class throws
		// ClassCastException and keeps the previous value.
		if (IProtocolSupport.class.isAssignableFrom(classToGetURI)) {
			this.classToGetURI = classToGetURI;
		} else {
			throw new ClassCastException(classToGetURI.getSimpleName() + " is not a instance of IProtocolSupport");
		}
	}

}
