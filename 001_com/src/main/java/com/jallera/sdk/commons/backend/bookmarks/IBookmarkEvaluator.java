/*
 * Turns a bookmark name, quotes removed, into text; null lets another evaluator try.
 */
package com.jallera.sdk.commons.backend.bookmarks;

public interface IBookmarkEvaluator {
	
	String evaluate(String bookmark);

}
