package com.jallera.sdk.commons.ui.utils;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.impl.GenericResource;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.core.document.CoreDocument;
import com.galtefen.vdp.ui.core.document.CustomSubFormController;
import com.galtefen.vdp.ui.core.document.GenericDocument;
import com.galtefen.vdp.ui.core.providers.INavigationListenerImpl;
import com.galtefen.vdp.ui.framework.composites.IDocumentComposite;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.xml.XMLView;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.foundation.Controller;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.foundation.parts.NavigationPart;
import com.galtefen.vdp.ui.framework.widgets.blocks.BlockWidget;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ScreenDescriptionComponent;

import javax.servlet.http.HttpSession;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The utils class dedicated to the UI of the navigator.
 */
public class NavigatorUtils {

	/** The logger. */
    protected static final Logger	LOG = Logger.getLogger(NavigatorUtils.class);

    /** Hide the constructor */
    private NavigatorUtils() {
    }

    /**
     * Searches for the resource of the document displayed by the current
     * {@link Navigator}. If none is found, the parent {@link Navigator} is
     * searched instead.
     *
     * @param workflowModule the {@link IWorkflowModule} that manages the Workflow
     *
     * @return the current resource, null if not found.
     */
    public static IResource getCurrentResource(IWorkflowModule workflowModule) {
        // First try with the current Navigator
        try {
            // The current navigator is tried first; a null result or any exception falls through
            // to the parent.
            IResource resource = getCurrentResource(workflowModule, Navigator.getNavigator());

            //An implementation may be valid but return null
            if (resource != null) {
                return resource;
            }
        } catch (Exception e) {
            // Also covers the "no current screen" SDKException and a failed cast of the current
            // navigation.
            LOG.error(e);
        }

        // otherwise try with the parent Navigator
        if (Navigator.getNavigator().getParentNavigator() != null) {
            try {
                // The parent's result is returned as is, null included; its errors are logged and
                // give null.
                return getCurrentResource(workflowModule, Navigator.getNavigator().getParentNavigator());
            } catch (Exception e) {
                LOG.error(e);
                return null;
            }
        }

        return null;
    }

    /**
     * Gets the current resource in the navigator.
     *
     * @param workflowModule the {@link IWorkflowModule} that manages the Workflow
     * @param navigator      the {@link Navigator} that has the resource
     *
     * @return the resource of the document held by the provider of the {@link Navigator}'s current
     *         screen; null otherwise.
     *
     * @throws NoSuchMethodException     if the method getProvider doesn't exist.
     * @throws SecurityException         if the method getProvider / getDocument can't be called.
     * @throws IllegalAccessException    if the method getProvider / getDocument can't be called.
     * @throws IllegalArgumentException  if the method getProvider / getDocument can't be called.
     * @throws InvocationTargetException if the method getProvider / getDocument can't be called.
     * @throws WorkflowModuleException   if the resource can't be get
     */
    protected static IResource getCurrentResource(IWorkflowModule workflowModule, Navigator navigator) throws NoSuchMethodException, SecurityException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, WorkflowModuleException {
        // Throws ClassCastException if the current screen is not an INavigationListenerImpl.
        INavigationListenerImpl impl = (INavigationListenerImpl) navigator.getCurrentNavigation();
        if (impl == null) {
            throw new SDKException("Unable to get current screen");
        }

        // Find the document through the provider of the current screen
        Method getProviderMethod = impl.getClass().getMethod("getProvider");
        if(getProviderMethod != null){
	        Object provider = getProviderMethod.invoke(impl);
	        Method getResourceMethod = null;
	        if(provider != null){
	           try{
	        	   // A provider without a public getDocument is not an error; the method then
	        	   // yields null.
	        	   getResourceMethod = provider.getClass().getMethod("getDocument");
	           }catch (NoSuchMethodException nsme) {}
	        }
	        if (getResourceMethod != null) {
	            Object objectResource= getResourceMethod.invoke(provider);
	            // A GenericDocument is wrapped directly. A CoreDocument with no workflow instance
	            // resolves to a plain resource, otherwise to its workflow instance. Any other
	            // object yields null.
	            if(objectResource instanceof GenericDocument){
	            	return new GenericResource(workflowModule, (GenericDocument) objectResource);
	            }else if(objectResource instanceof CoreDocument){
	            	if(((CoreDocument)objectResource).getWorkflowInstance() == null){
	            		return workflowModule.getResource(objectResource);
	            	}else{
	            		return workflowModule.getWorkflowInstance(objectResource);
	            	}
	            }
	        }
        }
        return null;
    }

    /**
     * Gets the current workflow instance.
     *
     * @param workflowModule the {@link IWorkflowModule} that manages the Workflow
     *
     * @return the current workflow Instance.
     */
    public static IWorkflowInstance getCurrentWorkflowInstance(IWorkflowModule workflowModule) {
        IResource resource = getCurrentResource(workflowModule);
        // A null resource fails this test too, so "not found" also ends in the exception below.
        if (resource instanceof IWorkflowInstance) {
            return (IWorkflowInstance)resource;
        }
        throw new SDKException("Current resource is not a workflow instance.");
    }

    /**
     * Returns the first embedded XMLView in the current form whose element "name" equals plugin
     * and "action" equals method. plugin and method must be non-null. Throws
     * NoSuchElementException when nothing matches or the lookup fails.
     */
    public static CtlAbstractView findFormEmbeddedView(String plugin, String method){
        try {
            IDocumentComposite idc;
            try{
            	idc = (IDocumentComposite)  Navigator.getNavigator().getCurrentNavigation();
            } // FIXME: ClassCastException workaround
            catch(ClassCastException cce) {
                // When the current navigation is not a document composite, the form is taken from
                // the root navigator's "ezs" part.
                idc = (IDocumentComposite) Navigator.getNavigator()
                        .getRootNavigator()
                        .getPartByName("ezs")
                        .getCurrentNavigation();
            }

			// The sub-form entries are private, so they are read by reflection; the form body must
			// be a CustomSubFormController.
			Field list = CustomSubFormController.class.getDeclaredField("entries");
			list.setAccessible(true);
			List controllerList = (List) list.get(idc.getBody());
			Iterator controllerIt = controllerList.iterator();
            while (controllerIt.hasNext()) {
                Object generic = controllerIt.next();
                if (generic instanceof BlockWidget) {
                    BlockWidget blockWidget = (BlockWidget) generic;
                    // Recursive, so screen description components nested at any depth are found.
                    List<IWidget> widgetList = blockWidget.getChildrenRecursively();
                    Iterator widetIt = widgetList.iterator();
                    while (widetIt.hasNext()) {
                        IWidget widget = (IWidget) widetIt.next();
                        if (widget instanceof ScreenDescriptionComponent) {
                            ScreenDescriptionComponent screenDescriptionComponent = (ScreenDescriptionComponent) widget;
                            // The component's navigation part is private and read by reflection.
                            Field f = ScreenDescriptionComponent.class.getDeclaredField("part");
                            f.setAccessible(true);
                            NavigationPart np = (NavigationPart) f.get(screenDescriptionComponent);
                            // Only XML views carry the name and action attributes compared below.
                            if (np.getCurrentNavigation() instanceof XMLView) {
                                XMLView xmlView = (XMLView) np.getCurrentNavigation();
                                if (plugin.equals(xmlView.getElement().getAttribute("name")) && method.equals(xmlView.getElement().getAttribute("action"))) {
                                    return xmlView;
                                }
                            }
                        }
                    }
                }
            }
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
			// Reflection failures are logged and end in the same not-found exception.
			LOG.error("Can't find form embeded view!", e);
		}
        throw new NoSuchElementException("Unable to find view in current form with input configuration");
    }

	/**
	 * Gets the document of the navigator
	 * @param workflowModule
	 * @param navigator
	 * @return the document
	 */
	private static AbstractDocument getDocument(IWorkflowModule workflowModule, Navigator navigator) throws NoSuchMethodException, SecurityException, IllegalAccessException,
    	IllegalArgumentException, InvocationTargetException, WorkflowModuleException {

		// Unlike getCurrentResource, no null checks here: a missing screen or provider throws
		// NullPointerException, and a provider without getDocument throws NoSuchMethodException.
		INavigationListenerImpl impl = (INavigationListenerImpl) navigator.getCurrentNavigation();

        // Find the document through the provider of the current screen
        Method getProviderMethod = impl.getClass().getMethod("getProvider");
        if(getProviderMethod != null){
	        Object provider = getProviderMethod.invoke(impl);
            Method getResourceMethod = provider.getClass().getMethod("getDocument");
            if (getResourceMethod != null) {
	            // The result must be an AbstractDocument, otherwise ClassCastException.
	            return (AbstractDocument)getResourceMethod.invoke(provider);
	        }
        }

        return null;
	}

	/**
	 * Gets the workflow instance of the document loaded in the navigator with the given id.
	 * @param navigatorId The id of the navigator the document is loaded into
	 * @param workflowModule
	 * @return the workflow instance corresponding to the specified navigator
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException if the navigator id is null
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws WorkflowModuleException
	 */
	public static IWorkflowInstance getWorkflowInstanceByNavigatorId(String navigatorId, IWorkflowModule workflowModule)
	    	throws WorkflowModuleException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		IWorkflowInstance instance = null;
		if(navigatorId==null){
			throw new IllegalArgumentException("The navigatorId is null");
		}

		// The navigator is looked up in the current request's session, so only navigators of the
		// same session are found.
		HttpSession session = Navigator.getNavigator().getExecutionContext().getRequest().getSession();

		Navigator originalNavigator = Controller.getNavigator(null, session, navigatorId);

		// Errors from the lookup propagate to the caller instead of being logged.
		instance = workflowModule.getWorkflowInstance(getDocument(workflowModule, originalNavigator));
		return instance;
	}

	/**
	 * Gets the document loaded in the navigator with the given id.
	 * @param navigatorId The id of the navigator the document is loaded into
	 * @param workflowModule
	 * @return the document loaded in the specified navigator, null otherwise
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException if the navigator id is null
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws WorkflowModuleException
	 */
	public static AbstractDocument getDocumentByNavigatorId(String navigatorId, IWorkflowModule workflowModule)
	    	throws WorkflowModuleException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		AbstractDocument doc = null;
		if(navigatorId==null){
			throw new IllegalArgumentException("The navigatorId is null");
		}

		HttpSession session = Navigator.getNavigator().getExecutionContext().getRequest().getSession();

		Navigator originalNavigator = Controller.getNavigator(null, session, navigatorId);
		doc = getDocument(workflowModule, originalNavigator);
		return doc;
	}
}
