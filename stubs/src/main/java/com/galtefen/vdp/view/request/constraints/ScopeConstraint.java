package com.galtefen.vdp.view.request.constraints;

/** Stand-in for the host's ScopeConstraint. */
public class ScopeConstraint extends Constraint {
	private final Object scope;

	public ScopeConstraint(Object scope) {
		this.scope = scope;
	}

	public Object getScope() {
		return scope;
	}
}
