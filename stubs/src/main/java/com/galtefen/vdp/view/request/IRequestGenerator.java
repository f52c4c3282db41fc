package com.galtefen.vdp.view.request;

import java.util.List;

import com.galtefen.vdp.view.request.constraints.Constraint;

/** Stand-in for the host's IRequestGenerator. */
public interface IRequestGenerator {
	void addConstraint(Constraint constraint);

	void clearAdditionalConstraints();

	List<?> getResults();

	int getStart();

	void setStart(int start);

	int getCount();

	void setCount(int count);

	void setOrderBy(String orderBy);

	void setSortAsc(boolean sortAsc);
}
