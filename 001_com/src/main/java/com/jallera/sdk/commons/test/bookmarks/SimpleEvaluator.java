/*
 * Answers bookmark names for tests: "date" gives the stored date formatted as a time only, "name"
 * gives this class's name, and any other name gives null.
 */
package com.jallera.sdk.commons.test.bookmarks;

import com.jallera.sdk.commons.backend.bookmarks.IBookmarkEvaluator;

import java.text.DateFormat;
import java.util.Date;

public class SimpleEvaluator implements IBookmarkEvaluator {
	private Date	creationDate	= null;
	
	public SimpleEvaluator(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String evaluate(String bookmark) {
		if (bookmark.equals("date")){
			// Uses the time-only format because BookmarkTest builds its expected value with the
			// same formatter.
			return DateFormat.getTimeInstance().format(creationDate);
		}
		if (bookmark.equals("name")){
			return SimpleEvaluator.class.getName();
		}
		return null;
	}
}
