package com.galtefen.easysite.ui.runtime;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's ContextHandler. */
public class ContextHandler {
	private final Map<String, Object> variables = new HashMap<String, Object>();
	private ExecutionContext executionContext;

	public ContextHandler() {
		this(new ExecutionContext());
	}

	public ContextHandler(ExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public ExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(ExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	public Object getVariable(String name) {
		return variables.get(name);
	}

	/** Replaces each ${name} by the value of that variable; unknown names are left as they are. */
	public String evaluateExpressions(String text) {
		if (text == null)
			return null;
		StringBuilder result = new StringBuilder();
		int from = 0;
		int start;
		while ((start = text.indexOf("${", from)) >= 0) {
			int end = text.indexOf('}', start + 2);
			if (end < 0)
				break;
			String name = text.substring(start + 2, end).trim();
			result.append(text, from, start);
			result.append(variables.containsKey(name) ? String.valueOf(variables.get(name)) : text.substring(start, end + 1));
			from = end + 1;
		}
		return result.append(text.substring(from)).toString();
	}
}
