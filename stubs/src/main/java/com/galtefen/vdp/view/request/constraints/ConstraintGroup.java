package com.galtefen.vdp.view.request.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the host's ConstraintGroup. */
public class ConstraintGroup extends Constraint {
	private final List<Constraint> constraints = new ArrayList<Constraint>();
	private final int groupOperator;

	public ConstraintGroup() {
		this(1);
	}

	public ConstraintGroup(int groupOperator) {
		this.groupOperator = groupOperator;
	}

	public void addConstraint(Constraint constraint) {
		constraints.add(constraint);
	}

	public void clear() {
		constraints.clear();
	}

	public Collection<Constraint> getConstraints() {
		return constraints;
	}

	public int getGroupOperator() {
		return groupOperator;
	}
}
