package com.jallera.sdk.commons.ui.document.fields;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.document.fields.base.BaseField;
import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdp.ui.core.document.fields.ICoreField;
import com.galtefen.vdp.ui.framework.components.listeners.ActionListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.foundation.Widget;
import com.galtefen.vdp.ui.framework.template.TemplateFactory;
import com.galtefen.vdp.ui.framework.template.TemplateWriter;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.galtefen.vdp.utils.HTMLUtils;
import com.jallera.sdk.commons.utils.DependencyUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Field base that buffers its value in storedValue and renders registered JavascriptEvents and
 * Dependencies into a control template.
 */
public abstract class BaseAdvancedField extends BaseField {

	private static final long serialVersionUID = 8911477101297637496L;

	/**
	 * Logger
	 */
	protected static final Logger LOG = Logger.getLogger(BaseAdvancedField.class);

	/**
	 * Stores the current workflow instance.
	 */
	private IResource resource;

	/**
	 * These stay null unless init ran with an ICoreField behind this field.
	 */
	private IPortalModule portalModule;
	private IDirectoryModule directoryModule;
	private IProjectModule projectModule;


    /**
	 * Add the possibility for the developper of multiple client-side trigger.
	 *
	 * A client and a server side (like javascript call or GET Method call).
	 *
	 */
	public class JavascriptEvent {

		public static final int INCLUDETYPE_HTML_ATTR = 1;
		public static final int INCLUDETYPE_JS = 2;

		protected String eventName = "";

		protected int includeType = INCLUDETYPE_HTML_ATTR;

		protected CtlButton buttonEvent;

		protected ActionListener actionListener;

		protected Map<String, Object> mOutputContent;

		protected int eventDelay;

		/**
		 * JavascriptEvent object represent a javascript event attached to the template field.
		 *
		 * @param eventName       designate the event to setup (will be rendered like "callEvent_" + name in control template file
		 *                        (eg : eventName="parent-validate" => "callEvent_parent-validate")
		 * @param includeType    how this event is included in the temlate (html attribute or javascript code)
		 * @param actionListener the logic executed on server side
		 */
		public JavascriptEvent(String eventName, int includeType, ActionListener actionListener) {
			// The button is the server-side target of the event; passing this as its param lets
			// the listener get the JavascriptEvent back.
			buttonEvent = new CtlButton(eventName);
			buttonEvent.addActionListener(actionListener);
			buttonEvent.setParam(this);
			this.actionListener = actionListener;
			this.eventName = eventName;
			this.includeType = includeType;
			// Keys become template entry names; values must be String, IWritable or LinkedList, or
			// autoRender throws RenderException.
			mOutputContent = new HashMap<String, Object>();
		}

		/**
		 * JavascriptEvent object represent a javascript event attached to the template field.
		 *
		 * @param eventName      designate the event to setup (will be rendered like "callEvent_" + name in control template file
		 *                       (eg : eventName="parent-validate" => "callEvent_parent-validate")
		 * @param includeType    how this event is included in the template (html attribute or javascript code)
		 * @param actionListener the logic executed on server side
		 * @param eventDelay     the time delay before calling the event (for example: if you want to call a event with delay)
		 */
		public JavascriptEvent(String eventName, int includeType, ActionListener actionListener, int eventDelay) {
			// Same as the other constructor, but the generated setTimeout waits eventDelay
			// milliseconds instead of 0.
			buttonEvent = new CtlButton(eventName);
			buttonEvent.addActionListener(actionListener);
			buttonEvent.setParam(this);
			this.actionListener = actionListener;
			this.eventName = eventName;
			this.includeType = includeType;
			this.eventDelay = eventDelay;
			mOutputContent = new HashMap<String, Object>();
		}

		public String getEventName() {
			return eventName;
		}

		public int getIncludeType() {
			return includeType;
		}

		public ActionListener getActionListener() {
			return actionListener;
		}

		public void setActionListener(ActionListener actionListener) {
			this.actionListener = actionListener;
		}

		private Widget getWidget() {
			return buttonEvent;
		}

		public int getEventDelay() {
			return eventDelay;
		}

		public Map<String, Object> getmOutputContent() {
			return mOutputContent;
		}
	}

	private IWorkflowModule workflowModule;

	private Object storedValue;


	private Map<String, JavascriptEvent> mJavascriptEvents;
	private Map<String, Dependency> mDependencies;

	/**
	 * Represent an external dependency
	 * - css or javascript script
	 * - explained by name and type
	 */
	public class Dependency {

		/**
		 * Any other type makes autoRender throw IllegalArgumentException.
		 */
		public static final int TYPE_CSS = 1;
		public static final int TYPE_JS = 2;

		protected String name = "";
		protected String version = "";
		protected int type = 0;
		protected String src = "";

		public Dependency(String name, String version, int type, String src) {
			this.name = name;
			this.version = version;
			this.type = type;
			this.src = src;
		}

		/**
		 * Version keeps its "" default here.
		 */
		public Dependency(String name, int type, String src) {
			this.name = name;
			this.type = type;
			this.src = src;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}
	}


	public BaseAdvancedField() {
		super();

		mJavascriptEvents = new HashMap<String, JavascriptEvent>();
		mDependencies = new HashMap<String, Dependency>();
	}

	@Override
	public void init(Element element) {
		// Events registered before init are dropped here; dependencies are not reset.
		mJavascriptEvents = new HashMap<String, JavascriptEvent>();

		IAbstractField field = getAbstractField();
		// Modules and the resource are only loaded for core fields; otherwise their getters return
		// null.
		if (    field != null &&
				field instanceof ICoreField) {
			try {
				portalModule = Modules.getPortalModule();
				directoryModule = Modules.getDirectoryModule();
				projectModule = Modules.getProjectModule();

				workflowModule = Modules.getWorkflowModule();


				resource = workflowModule.getResource(getField().getDocument());

			} catch (WorkflowModuleException e) {
				// On failure the error goes to the navigator and resource stays unset, while the
				// modules fetched before it stay set.
				Navigator.getNavigator().processErrors(e, true);
			}
		}
	}

	@Override
	public void updateControl() {
		// storedValue is the buffer between the control and the field: updateControl reads the
		// field into it, updateValue writes it back.
		storedValue = getValue();
	}

    @Override
    public void updateValue() {
        setValue(storedValue);
    }

	/*
	 * @see com.galtefen.vdp.ui.framework.document.fields.IAbstractField#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// by default it is empty when the value has not been set.
		if (storedValue instanceof String) {
			// An empty string counts as empty, not only null.
			return StringUtils.isEmpty((String) storedValue);
		} else {
			return storedValue == null;
		}
	}

	public Object getStoredValue() {
		return storedValue;
	}

	public void setStoredValue(Object storedValue) {
		this.storedValue = storedValue;
		// Tells the Aggregate that an update has been performed in the field.
        aggregate.safeUpdateValue();
	}

	protected JavascriptEvent getJavascriptEvent(String eventName) {
		return mJavascriptEvents.get(eventName);
	}

	protected void putJavascriptEvent(String eventName, JavascriptEvent javascriptEvent) {
		// A second event with the same name replaces the first.
		mJavascriptEvents.put(eventName, javascriptEvent);
	}


	protected Dependency getDependency(String dependencyName) {
		return mDependencies.get(dependencyName);
	}

	protected void putDependency(String dependencyName, Dependency dependency) {
		mDependencies.put(dependencyName, dependency);
	}

	/**
	 * Auto render javascript actions as TemplateWriter Entries and Linked List.
	 *
	 * @param templateWriter
	 * @throws RenderException
	 */
	protected void autoRender(TemplateWriter templateWriter) throws RenderException {
		/*
		 * Manage the dynamic generation of template common system.
		 * For all output content and event, generate the javascript call in the template writer
		 * for all real call methods, call buildFireMessage to fill javascript call content
		 */
		if (mJavascriptEvents != null &&
				!mJavascriptEvents.isEmpty()) {
			// HashMap iteration, so events and dependencies render in no fixed order.
			for (String eventName : mJavascriptEvents.keySet()) {
				JavascriptEvent javascriptEvent = mJavascriptEvents.get(eventName);

				// Registering the button widget gives the id the fire message targets.
				String triggerWidgetId = getNavigator().registerWidget(javascriptEvent.getWidget());
				// The fire message sits inside double quotes, so it is JS-escaped; with delay 0
				// this yields setTimeout("<message>",0);.
				String javascriptEntry = "setTimeout(\"" + HTMLUtils.getJSString(buildFireMessage(triggerWidgetId, "", false)) + "\"," + javascriptEvent.getEventDelay() + ");";
				if (javascriptEvent.getIncludeType() == JavascriptEvent.INCLUDETYPE_HTML_ATTR) {
					// For HTML attributes the call is prefixed with "javascript:" and
					// attribute-escaped.
					javascriptEntry = HTMLUtils.getHTMLAttrString("javascript:" + javascriptEntry);
				}

				if (javascriptEvent.getmOutputContent() != null) {
					for (String outputContentKey : javascriptEvent.getmOutputContent().keySet()) {
						Object outputContent = javascriptEvent.getmOutputContent().get(outputContentKey);
						if (outputContent instanceof String) {
							templateWriter.setEntry(outputContentKey, (String) outputContent);
						} else if (outputContent instanceof IWritable) {
							templateWriter.setEntry(outputContentKey, (IWritable) outputContent);
						} else if (outputContent instanceof LinkedList<?>) {
							templateWriter.setEntry(outputContentKey, (LinkedList<String>) outputContent);
						} else {
							throw new RenderException("Unable to set entry (wrong type) for output content '" + outputContentKey + "'");
						}
					}
				}
				// Templates reference the event as callEvent_<name>, e.g. "parent-validate" gives
				// callEvent_parent-validate.
				templateWriter.setEntry("callEvent_" + javascriptEvent.getEventName(), javascriptEntry);
			}
		}

		// Manage the dependency for the current field
		if (mDependencies != null &&
				!mDependencies.isEmpty()) {
			for (String dependencyName : mDependencies.keySet()) {
				Dependency dependency = mDependencies.get(dependencyName);

				String type = String.valueOf(dependency.getType());
				switch (dependency.getType()) {
					case Dependency.TYPE_CSS:
						// The cast assumes the current navigation is a CtlAbstractNavigation.
						DependencyUtils.addCssDependency(((CtlAbstractNavigation) getNavigator().getCurrentNavigation()), dependency.getSrc());
						break;
					case Dependency.TYPE_JS:
						DependencyUtils.addScriptDependency(((CtlAbstractNavigation) getNavigator().getCurrentNavigation()), dependency.getSrc());
						break;
					default:
						throw new IllegalArgumentException("Unsupported value : '" + type + "'");
				}
			}
		}

		String initializeScripts = "\n";
        initializeScripts = initializeScripts +
                "jQuery(document).ready(function() { " +
                "setTimeout(\"init_" + getWidgetUniqueIdentifier() + "()\", " + this.getInitDelay() + "); " +
                "});";
        initializeScripts = initializeScripts + "\n";
		templateWriter.setEntry("autoRender", initializeScripts);
		templateWriter.setEntry("__uniqueidentifier", this.getWidgetUniqueIdentifier());

		templateWriter.setEntry("errorMessage", renderErrorMessage());
	}

	protected String getLoadMethodContent() {
		// The generated JS adds a tag only when no element with that id and a type attribute
		// exists, so repeated loads of the same id add one tag.
		String result = "function loadDependency_" + getWidgetUniqueIdentifier() + "(id, type, src) {";
		result += " if (typeof (jQuery(\"#\" + id).attr(\"type\")) === \"undefined\")\t{ ";
		result += "if (type == \"text/javascript\") { ";
		result += "var script_tag = document.createElement('script');\t";
		result += "script_tag.setAttribute(\"type\", type); ";
		result += "script_tag.setAttribute(\"src\", src);\t";
		result += "script_tag.setAttribute(\"id\", id); ";
		result += "document.getElementsByTagName(\"head\")[0].appendChild(script_tag); ";
		// Types other than text/javascript and text/css add nothing.
		result += "} else if (type == \"text/css\") {\t";
		result += "var link_tag = document.createElement('link'); ";
		result += "link_tag.setAttribute(\"rel\", \"stylesheet\"); ";
		result += "link_tag.setAttribute(\"type\", type); ";
		result += "link_tag.setAttribute(\"href\", src);\t";
		result += "link_tag.setAttribute(\"id\", id); ";
		result += "document.getElementsByTagName(\"head\")[0].appendChild(link_tag); ";
		result += "}";
		result += " }";
		result += " }";

		return result;
	}

	protected String getWidgetUniqueIdentifier() {
		// Registers once and reuses the id, so every template entry and the init_ function name
		// match.
		if (widgetUniqueIdentifier == null) {
			widgetUniqueIdentifier = getNavigator().registerWidget(this);
		}
		return widgetUniqueIdentifier;
	}

	protected int getInitDelay() {
		return this.initDelay;
	}

	protected void setInitDelay(int initDelay) {
		this.initDelay = initDelay;
	}

	protected void cleanTemplateWriterCache() {
		// The cache is static, so this clears it for every template, not just this field's.
		TemplateFactory.clearCache();
	}

	protected Object getRequestParameterValue(String inputName) {
		// Returns the raw map entry for the name, or null when the request does not carry it.
		return getNavigator().getExecutionContext().getRequest().getParameterMap().get(inputName);
	}

	protected IWorkflowModule getWorkflowModule() {
		return workflowModule;
	}

	protected final IPortalModule getPortalModule() {
		return portalModule;
	}

	protected final IDirectoryModule getDirectoryModule() {
		return directoryModule;
	}

	protected final IProjectModule getProjectModule() {
		return projectModule;
	}

	/**
	 * Milliseconds before init_<id>() runs.
	 */
	private int initDelay = 100;

	protected String widgetUniqueIdentifier;

	protected IWorkflowInstance getWorkflowInstance() {
		// The cast fails if the resource is not a workflow instance; null when init did not load
		// it.
		return (IWorkflowInstance) resource;
	}

	protected IResource getResource() {
		return this.resource;
	}
}
