package com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.base;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.backend.bookmarks.IFormulaEvaluator;

/**
 * Base of the formula evaluators: holds the prefix the evaluator is registered under and a logger.
 * Subclasses set their prefix in their constructor and implement the evaluation with arguments.
 */
public abstract class BaseFormulaEvaluator implements IFormulaEvaluator {

	protected final Logger log = Logger.getLogger(getClass());

	private String prefix;

	@Override
	public Object evaluate(final Object context, final String formula) {
		return evaluate(context, formula, new Object[0]);
	}

	@Override
	public abstract Object evaluate(final Object context, final String formula, final Object... arguments);

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public void setPrefix(final String prefix) {
		this.prefix = prefix;
	}

}
