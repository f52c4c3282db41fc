/*
 * Tests BookmarkHelper against one template that holds two ${...} placeholders. The tests cover
 * finding the placeholders in order, evaluating them through an IBookmarkEvaluator into a map, and
 * substituting a map of values back into the template. A fresh helper is built before each test,
 * so no helper state carries from one test to the next.
 */
package com.jallera.sdk.commons.test.bookmarks;

import com.jallera.sdk.commons.backend.bookmarks.BookmarkHelper;
import com.jallera.sdk.commons.backend.bookmarks.IBookmarkEvaluator;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public class BookmarkTest {
	private BookmarkHelper	bookmarkHelper	= null;
	private String			source			= "Test de ${name} du ${date} pour VDoc.";
	
	/**
	 * Listed in the order they appear in source, because findBookmarksTest compares with
	 * List.equals and so is sensitive to order.
	 */
	private List<String>	bookmarks		= Arrays.asList(new String[] { "${name}", "${date}" });
	
	@Before
	public void before() {
		bookmarkHelper = new BookmarkHelper();
	}
	
	@Test
	public void findBookmarksTest() {
		List<String> findedBookmark = bookmarkHelper.findBookmarks(source);
		Assert.assertTrue(findedBookmark.equals(bookmarks));
	}
	
	@Test
	public void evaluatBookmarksTest() {
		Date creationDate = new Date();
		IBookmarkEvaluator evaluator = new SimpleEvaluator(creationDate);
		Map<String, String> evaluatedBookmark = new HashMap<String, String>();
		// Keys keep the ${} wrapping while SimpleEvaluator matches bare names like "date". This
		// expectation therefore assumes evaluatBookmarks strips the delimiters before calling
		// evaluate and keys its result by the full token.
		evaluatedBookmark.put("${date}", DateFormat.getTimeInstance().format(creationDate));
		evaluatedBookmark.put("${name}", SimpleEvaluator.class.getName());
		
		Map<String, String> resultBookmark = bookmarkHelper.evaluatBookmarks(bookmarks, evaluator);
		Assert.assertTrue(resultBookmark.equals(evaluatedBookmark));
	}
	
	@Test
	public void simpleBookmarkTest() {
		Map<String, String> varsValue = new HashMap<String, String>();
		// Formatted once and reused in both the value map and the expected string, so the
		// comparison holds even if the clock ticks between the two.
		String currentDate = DateFormat.getDateTimeInstance().format(new Date());
		
		varsValue.put("${name}", "BookmarkHelper");
		varsValue.put("${date}", currentDate);
		
		String result = bookmarkHelper.buildString(source, varsValue);
		Assert.assertEquals("Test de BookmarkHelper du " + currentDate + " pour VDoc.", result);
	}
}
