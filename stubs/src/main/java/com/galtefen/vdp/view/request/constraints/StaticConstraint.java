package com.galtefen.vdp.view.request.constraints;

/** Stand-in for the host's StaticConstraint. */
public class StaticConstraint extends Constraint {
	private final String sqlConstraint;

	public StaticConstraint(String sqlConstraint) {
		this.sqlConstraint = sqlConstraint;
	}

	public String getSqlConstraint() {
		return sqlConstraint;
	}
}
