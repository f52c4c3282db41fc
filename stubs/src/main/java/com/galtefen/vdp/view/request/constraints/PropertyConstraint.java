package com.galtefen.vdp.view.request.constraints;

/** Stand-in for the host's PropertyConstraint. */
public class PropertyConstraint extends Constraint {
	private final String completeName;
	private final int operator;
	private final Object value;

	public PropertyConstraint(String completeName, int operator, Object value) {
		this.completeName = completeName;
		this.operator = operator;
		this.value = value;
	}

	public String getCompleteName() {
		return completeName;
	}

	public int getOperator() {
		return operator;
	}

	public Object getValue() {
		return value;
	}
}
