/*
 * Runs directory queries for users, organizations, localizations or groups. Constraints and paging
 * settings build up on a request generator created in the constructor. Each evaluate call clears
 * the previous scope constraints, adds its own, fetches the matching node ids and loads each one
 * from the directory module. When security is switched on, elements that support security are kept
 * only if the user resolved at construction passes a permission check, and start and count are
 * then applied in memory to that filtered list. Catalog, workflow, task, resource and library
 * scopes are not supported and throw.
 */
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.directory.views.request.DirectoryObjectRequestGenerator;
import com.galtefen.vdoc.core.domain.LongStorageKey;
import com.galtefen.vdoc.core.exceptions.UnsupportedMethodException;
import com.galtefen.vdoc.sdk.exceptions.DirectoryModuleException;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.ITask;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.interfaces.IViewController;
import com.galtefen.vdoc.sdk.interfaces.IWorkflow;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowContainer;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IModule;
import com.galtefen.vdoc.sdk.supports.ISecuritySupport;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.view.request.IRequestGenerator;
import com.galtefen.vdp.view.request.constraints.PropertyConstraint;
import com.galtefen.vdp.view.request.constraints.ScopeConstraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DirectoryViewController<T> extends AbstractElement implements IViewController<T> {

	private static final Logger LOG =Logger.getLogger(DirectoryViewController.class);	

	/**
	 * One of the four directory interfaces accepted by the constructor; it chooses which module
	 * getter loadElement calls.
	 */
	protected Class<?> natureClass;
	
	protected IRequestGenerator requestGenerator;
	
	/**
	 * The user whose permissions are checked when securityApplied is true; it is resolved once, at
	 * construction.
	 */
	protected IUser iUser;
	
	/**
	 * False by default, so no permission filtering happens unless setSecurityApplied(true) is
	 * called before evaluating.
	 */
	protected boolean securityApplied = false;
	
	public DirectoryViewController(IModule module) {
		// Without a context, the user comes from the module's logged-on user, falling back to
		// sysadmin.
		this(module, null, IUser.class);
	}
	
	public DirectoryViewController(IModule module, IContext context, Class natureClass) {
		super(module);

		// The user is resolved before natureClass is validated, so module lookups still run even
		// when the constructor then throws.
		retrieveUserFromContext(module, context);
		
		// A null natureClass fails every comparison here and gets the same
		// IllegalArgumentException.
		if(natureClass != IUser.class && 
				natureClass != IOrganization.class && 
				natureClass != ILocalization.class &&
				natureClass != IGroup.class) {
			throw new IllegalArgumentException("The natureClass argument is not valid or null");
		}
		
		// The module must be an IDirectoryModule, or this cast throws ClassCastException.
		this.requestGenerator = new DirectoryObjectRequestGenerator(((IDirectoryModule) module), natureClass);
		this.natureClass = natureClass;
	}
	
	private void retrieveUserFromContext(IModule module, IContext context) {
		if(context == null) {
			// Any exception from getLoggedOnUser is swallowed, so a failed lookup falls through to
			// the sysadmin fallback below.
			try {
				iUser = module.getLoggedOnUser();
			}
			catch (Exception e) {
			}
			if(iUser == null) {
				iUser = module.getSysadmin();
			}
		}
		else {
			// A context supplies the user directly, and getLoggedOnUser is not consulted on this
			// branch.
			iUser = context.getUser();
			if(iUser == null) {
				iUser = module.getSysadmin();
			}
		}
	}
	
	/**
	 * Property constraints go through addConstraint, not the additional-constraint list that
	 * commonEvaluate clears, so they apply to every later evaluation.
	 */
	public void addEqualsConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 1, value));		
	}
	
	public void addGreaterConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 3, value));		
	}
	
	public void addGreaterOrEqualConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 4, value));		
	}
	
	public void addInConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 19, value));		
	}
	
	public void addLessConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 5, value));		
	}
	
	public void addLessOrEqualsConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 6, value));		
	}
	
	public void addLikeConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 14, value));		
	}
	
	public void addNotEqualsConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 2, value));		
	}
	
	public void addNotInConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 21, value));		
	}
	
	public void addNotLikeConstraint(String name, Object value) {
		requestGenerator.addConstraint(new PropertyConstraint(name, 20, value));		
	}
		
	public void setStart(int start) {
		this.requestGenerator.setStart(start);
	}
	
	public void setCount(int count) {
		this.requestGenerator.setCount(count);
	}
	
	@Deprecated
	public void setOrberBy(String orberBy, Class orderByType, boolean ascendant) {
		setOrderBy(orberBy, orderByType, ascendant);
	}
	
	/**
	 * orderByType is accepted but not passed to the generator; only the property name and
	 * direction are.
	 */
	public void setOrderBy(String orderBy, Class orderByType, boolean ascendant) {
		requestGenerator.setOrderBy(orderBy);
		requestGenerator.setSortAsc(ascendant);
	}
	
	/**
	 * Adds an equals constraint on the status column, the one the generator reads.
	 */
	public void setStatus(int status) {
		requestGenerator.addConstraint(new PropertyConstraint("status", 1, status));		

	}

	public Collection evaluate() {
		return commonEvaluate(false);
	}
	
	public int evaluateSize() {
		// Passing true skips the start/count slicing, so the size counts every permitted element
		// whatever paging is set.
		Collection c = commonEvaluate(true);
		return (c == null || c.isEmpty()) ? 0 : c.size();		
	}
	
	public Collection evaluate(IOrganization organization) {
		return commonEvaluate(false, organization);
	}
	
	public int evaluateSize(IOrganization organization) {
		// The same scope as evaluate(IOrganization): the generator adds the sub-organizations
		// itself, and scopes given together must all hold.
		Collection c = commonEvaluate(true, organization);
		return (c == null || c.isEmpty()) ? 0 : c.size();		
	}
	
	public Collection evaluate(ILocalization localization) {
		return commonEvaluate(false, localization);
	}
	
	public int evaluateSize(ILocalization localization) {
		Collection c = commonEvaluate(true, localization);
		return (c == null || c.isEmpty()) ? 0 : c.size();		
	}
	
	/**
	 * Null entries among the scopes are skipped, so evaluate(null, org) behaves like
	 * evaluate(org).
	 */
	public Collection evaluate(Object... scopes) {
		return commonEvaluate(false, scopes);
	}
	
	public int evaluateSize(Object... scopes) {
		Collection c = commonEvaluate(true, scopes);
		return (c == null || c.isEmpty()) ? 0 : c.size();
	}
	
	protected Collection commonEvaluate(boolean onlyCount, Object... scopes) {
		// Clearing first keeps scopes from an earlier evaluate call from narrowing this one.
		requestGenerator.clearAdditionalConstraints();
		if(scopes != null) {
			for (Object scope : scopes) {
				if(scope != null) {
					((DirectoryObjectRequestGenerator) requestGenerator).addAdditionalConstraint(new ScopeConstraint(scope));
				}
			}
		}
		Collection c = null;
		
		// The checked DirectoryModuleException is rethrown wrapped in an unchecked SDKException.
		try {
			c = resultToAPIElements(onlyCount);
		} catch (DirectoryModuleException e) {
			throw new SDKException(e);
		}
		
		return c;
	}
	
	protected Collection resultToAPIElements(boolean onlyCount) throws DirectoryModuleException {
		ArrayList cElement = new ArrayList();
		// Results are expected to be Long node ids; each is loaded into a full element below.
		Collection requestResults = requestGenerator.getResults();
		
		IDirectoryModule directoryModule = (IDirectoryModule) getModule();

		
		Iterator iterator = requestResults.iterator();
		while(iterator.hasNext()) {
			Long nodeID = (Long) iterator.next();
			
			if(natureClass == IUser.class || 
					natureClass == IOrganization.class ||
					natureClass == ILocalization.class ||
					natureClass == IGroup.class) {
				
				IElement element = loadElement(natureClass, nodeID);
				
				boolean checkSecurity = true;
				// Only elements that implement ISecuritySupport are checked; other elements are
				// always kept.
				if(securityApplied && element instanceof ISecuritySupport) {
					//Securisation permission 
					ISecurityController securityController = directoryModule.getSecurityController((ISecuritySupport)element);
					checkSecurity = securityController.checkPermission(iUser, 10);
				}
				
				if(checkSecurity) {
					cElement.add(element);
				}
			}
		}
		
		// Paging is applied after security filtering, so start and count index the permitted
		// elements rather than the raw results.
		if(!onlyCount) {				
			// A count of zero or less means no paging: every permitted element is returned.
			if(requestGenerator.getCount() <=0) {
				return cElement;
			}
			else if(requestGenerator.getStart() > cElement.size()-1) {
				return new ArrayList();
			}			
			// The end index is capped at the list size. For example, 7 elements with start 5 and
			// count 5 give 10, capped to 7, so elements 5 and 6 are returned.
			int indexCount = requestGenerator.getStart()+requestGenerator.getCount();
			if(indexCount > cElement.size()) {
				indexCount = cElement.size();
			}
			List subCol = cElement.subList(requestGenerator.getStart(), indexCount);
			// Copying the subList gives a standalone list rather than a view backed by cElement.
			cElement = new ArrayList(subCol);
			
		}
		return cElement;
	}
	
	private IElement loadElement(Class natureClass, Long nodeID) throws DirectoryModuleException {
		IDirectoryModule directoryModule = (IDirectoryModule) getModule();
		IStorageKey storageKey = new LongStorageKey(nodeID);	
		
		if(natureClass == IUser.class) {
			return directoryModule.getUser(storageKey);
		}
		else if(natureClass == IOrganization.class) {
			return directoryModule.getOrganization(storageKey);
		}
		else if(natureClass == ILocalization.class) {
			return directoryModule.getLocalization(storageKey);
		}		
		else if(natureClass == IGroup.class) {
			return directoryModule.getGroup(storageKey);
		}
		// Reached only for a nature outside the four branches above, which the constructor does
		// not accept.
		return null;
	}
	
	
	
	/**
	 * Call this before evaluate or evaluateSize; the flag is read only while results are
	 * converted.
	 */
	public void setSecurityApplied(boolean securityApplied) {
		this.securityApplied = securityApplied;
	}



	/**
	 * This and each of the other unsupported scope overloads below throw
	 * UnsupportedMethodException.
	 */
	public Collection evaluate(ICatalog catalog) {
		throw new UnsupportedMethodException();
	}

	public Collection evaluate(IWorkflowContainer workflowContainer) {
		throw new UnsupportedMethodException();
	}

	public Collection evaluate(IWorkflow workflow) {
		throw new UnsupportedMethodException();
	}

	public Collection evaluate(ITask task) {
		throw new UnsupportedMethodException();
	}

	public Collection evaluate(IResourceDefinition resourceDefinition) {
		throw new UnsupportedMethodException();
	}

	public Collection evaluate(ILibrary library) {
		throw new UnsupportedMethodException();
	}

	public int evaluateSize(ICatalog catalog) {
		throw new UnsupportedMethodException();
	} 

	public int evaluateSize(IWorkflowContainer workflowContainer) {
		throw new UnsupportedMethodException();
	}

	public int evaluateSize(IWorkflow workflow) {
		throw new UnsupportedMethodException();
	}

	public int evaluateSize(ITask task) {
		throw new UnsupportedMethodException();
	}

	public int evaluateSize(IResourceDefinition resourceDefinition) {
		throw new UnsupportedMethodException();
	}

	public int evaluateSize(ILibrary library) {
		throw new UnsupportedMethodException();
	}

	/**
	 * System catalogs do not apply to directory views, so this throws like the unsupported scopes.
	 */
	public void setAllowSystemCatalogs(boolean allowSystemCatalogs) {
		throw new UnsupportedMethodException();		
	}

}
