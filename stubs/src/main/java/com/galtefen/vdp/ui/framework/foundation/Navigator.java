package com.galtefen.vdp.ui.framework.foundation;

import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the host's Navigator: the current one is kept per thread and set by the host's part. */
public class Navigator implements Serializable {

	private static final ThreadLocal<Navigator> CURRENT = new ThreadLocal<Navigator>();
	private static final AtomicInteger COUNTER = new AtomicInteger();

	private final String id = "nav" + COUNTER.incrementAndGet();
	private Navigator parentNavigator;
	private transient IExecutionContext executionContext;
	private CtlAbstractNavigation currentNavigation;
	private boolean mobile;
	private final Map<String, IWidget> widgets = new LinkedHashMap<String, IWidget>();
	private final List<Navigation> navigations = new ArrayList<Navigation>();

	public Navigator() {
	}

	public Navigator(Navigator parentNavigator) {
		this.parentNavigator = parentNavigator;
	}

	public static Navigator getNavigator() {
		return CURRENT.get();
	}

	public static void setNavigator(Navigator navigator) {
		if (navigator == null) CURRENT.remove();
		else CURRENT.set(navigator);
	}

	public String getId() {
		return id;
	}

	public Navigator getParentNavigator() {
		return parentNavigator;
	}

	public void setParentNavigator(Navigator parentNavigator) {
		this.parentNavigator = parentNavigator;
	}

	public RootNavigator getRootNavigator() {
		Navigator nav = this;
		while (!(nav instanceof RootNavigator) && nav.parentNavigator != null) nav = nav.parentNavigator;
		return nav instanceof RootNavigator ? (RootNavigator) nav : null;
	}

	public IExecutionContext getExecutionContext() {
		if (executionContext == null && parentNavigator != null) return parentNavigator.getExecutionContext();
		return executionContext;
	}

	public void setExecutionContext(IExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public Locale getLocale() {
		IExecutionContext context = getExecutionContext();
		Locale locale = context != null ? context.getLocale() : null;
		return locale != null ? locale : Locale.getDefault();
	}

	public CtlAbstractNavigation getCurrentNavigation() {
		return currentNavigation;
	}

	public void setCurrentNavigation(CtlAbstractNavigation currentNavigation) {
		this.currentNavigation = currentNavigation;
		if (currentNavigation != null) currentNavigation.setNavigator(this);
	}

	public boolean isMobile() {
		return mobile;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}

	/** Registers the widget (once) and returns the id that fire messages target. */
	public String registerWidget(IWidget widget) {
		for (Map.Entry<String, IWidget> entry : widgets.entrySet()) {
			if (entry.getValue() == widget) return entry.getKey();
		}
		String widgetId = id + "_w" + (widgets.size() + 1);
		widgets.put(widgetId, widget);
		if (widget instanceof Widget) ((Widget) widget).setNavigator(this);
		return widgetId;
	}

	public IWidget getWidget(String widgetId) {
		return widgets.get(widgetId);
	}

	/** Runs the event a fire message sent for the registered widget: a button's listeners. */
	public void fire(String widgetId) {
		IWidget widget = widgets.get(widgetId);
		if (!(widget instanceof CtlButton)) throw new IllegalArgumentException("No button registered under " + widgetId);
		Navigator previous = getNavigator();
		setNavigator(this);
		try {
			((CtlButton) widget).fireActionEvent();
		} finally {
			setNavigator(previous);
		}
	}

	public String buildFireMessage(String widgetId, String param, boolean validate, boolean async) {
		return "fireEvent('" + js(id) + "','" + js(widgetId) + "','" + js(param) + "'," + validate + "," + async + ");";
	}

	public void processErrors(Exception exception, boolean display) {
		Component.LOGGER.error(exception);
		if (display && getRootNavigator() != null) getRootNavigator().showAlertBox(String.valueOf(exception.getMessage()));
	}

	/** Records a request to go to a screen, kept in order. */
	public void navigate(String screen, String action, Object parameter) {
		navigations.add(new Navigation(screen, action, parameter));
	}

	public List<Navigation> getNavigations() {
		return navigations;
	}

	public FormatService getDefaultFormatService() {
		return new FormatService(getLocale());
	}

	private static String js(String text) {
		return text == null ? "" : text.replace("\\", "\\\\").replace("'", "\\'");
	}

	/** Formats of the navigator's locale. */
	public static class FormatService implements Serializable {

		private final Locale locale;

		public FormatService(Locale locale) {
			this.locale = locale;
		}

		public DateFormat getShortDateFormat() {
			return DateFormat.getDateInstance(DateFormat.SHORT, locale);
		}
	}

	/** A navigation request: screen, action and parameter. */
	public static class Navigation implements Serializable {

		private final String screen;
		private final String action;
		private final transient Object parameter;

		public Navigation(String screen, String action, Object parameter) {
			this.screen = screen;
			this.action = action;
			this.parameter = parameter;
		}

		public String getScreen() {
			return screen;
		}

		public String getAction() {
			return action;
		}

		public Object getParameter() {
			return parameter;
		}
	}
}
