package com.jallera.sdk.commons.backend.bookmarks;

import com.galtefen.vdoc.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookmarkHelper {
	protected static final Logger LOG = Logger
			.getLogger(BookmarkHelper.class.getName());
	private String startQuote = "${";
	private String endQuote = "}";
	private static final String WORD_REGEX = "[a-zA-Z0-9\\._@#.]*+";
	private final Map<String, String> defaultValue = new HashMap<String, String>();
	private Pattern pattern;

	/**
	 * Initializes a new BookmarkHelper with the default quotes ${ and }.
	 */
	public BookmarkHelper() {
		this("${", "}");
	}

	/**
	 * Initializes a new BookmarkHelper.
	 *
	 * <pre>
	 * 	Example :
	 * 	startQuote = "${"
	 * 	endQuote = "}"
	 * </pre>
	 *
	 * @param startQuote
	 *            The start quote, i.e. ${
	 * @param endQuote
	 *            The end quote, i.e. }
	 */
	public BookmarkHelper(final String startQuote, final String endQuote) {
		this.startQuote = startQuote;
		this.endQuote = endQuote;
		// Bookmark names may contain only letters, digits, '.', '_', '@' and '#'. "${user.name}"
		// matches and "${a-b}" does not. The quotes are escaped, so any characters can serve as
		// delimiters.
		final String regex = Pattern.quote(startQuote) + WORD_REGEX
				+ Pattern.quote(endQuote);
		pattern = Pattern.compile(regex);
	}

	/**
	 * Replaces variables enclosed by startWith and endWith by the values of the
	 * Map by looking for the keys of the map. Only the variables present in the
	 * map will be replaced
	 *
	 * @param source
	 *            The source string
	 * @param varsValue
	 *            The map of {key - value} to replace
	 * @return The produced String;
	 */
	public String buildString(final String source,
			final Map<String, String> varsValue)
			throws IllegalArgumentException {
		final StringBuilder stringBuilder = new StringBuilder(source);
		final Matcher matcher = pattern.matcher(stringBuilder);
		while (matcher.find()) {
			final String bookmark = matcher.group();
			// Map keys are full bookmarks with quotes, such as "${name}". Bookmarks mapped to null
			// or absent stay in the text.
			if (varsValue.containsKey(bookmark)
					&& varsValue.get(bookmark) != null) {
				stringBuilder.replace(matcher.start(), matcher.end(),
						varsValue.get(bookmark));
				// region() resets the matcher and scanning resumes after the inserted text.
				// Replacement values are therefore never rescanned for bookmarks. Example: in
				// "${a} ${b}" with ${a} mapped to "xy", scanning restarts at index 2.
				matcher.region(
						matcher.start() + varsValue.get(bookmark).length(),
						stringBuilder.length());
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Finds the bookmarks present in the source. Do not clean
	 * bookmark before call this method
	 *
	 * @param source
	 *            The source string
	 * @return The list of bookmark
	 */
	public List<String> findBookmarks(final String source) {
		Matcher m = pattern.matcher(source);
		List<String> vars = new ArrayList<String>();
		while (m.find()) {
			vars.add(m.group());
		}
		return vars;
	}

	/**
	 * Evaluates the given bookmark
	 * 
	 * @param bookmark
	 *            The bookmark to evaluate
	 * 
	 * @return The evaluated bookmark
	 */
	public String evaluatBookmark(String bookmark, IBookmarkEvaluator evaluator) {

		List<IBookmarkEvaluator> listEvaluator = new ArrayList<IBookmarkEvaluator>();
		listEvaluator.add(evaluator);
		return evaluatBookmark(bookmark, listEvaluator);
	}

	/**
	 * Evaluates the given bookmark
	 * 
	 * @param bookmark
	 *            The bookmark to evaluate
	 * 
	 * @return The evaluated bookmark
	 */
	public String evaluatBookmark(final String bookmark,
			final List<IBookmarkEvaluator> evaluator) {
		List<String> listBookmark = new ArrayList<String>();
		listBookmark.add(bookmark);
		return evaluatBookmarks(listBookmark, evaluator).get(bookmark);
	}

	/**
	 * Evaluates the given list of bookmark
	 * 
	 * @param bookmarks
	 *            The list of bookmark to evaluate
	 * 
	 * @return The list of evaluated bookmark
	 */
	public Map<String, String> evaluatBookmarks(final List<String> bookmarks,
			IBookmarkEvaluator evaluator) {
		List<IBookmarkEvaluator> listEvaluator = new ArrayList<IBookmarkEvaluator>();
		listEvaluator.add(evaluator);
		return evaluatBookmarks(bookmarks, listEvaluator);
	}

	/**
	 * Evaluates the given list of bookmark
	 * 
	 * @param lBookmarks
	 *            The list of bookmark to evaluate
	 * 
	 * @return The list of evaluated bookmark
	 */
	public Map<String, String> evaluatBookmarks(
			final List<String> lBookmarks,
			final List<IBookmarkEvaluator> lEvaluator) {
		Map<String, String> mEvaluatedBookmarks = new HashMap<String, String>();
		String evaluatedBookmark;
		for (String bookmark : lBookmarks) {
			evaluatedBookmark = null;

			Iterator<IBookmarkEvaluator> iter = lEvaluator.iterator();
			IBookmarkEvaluator bookmarkEvaluator;
			// Evaluators are tried in list order and the first non-null result wins. An empty
			// string stops the search but can still be replaced by a default.
			while (iter.hasNext() && evaluatedBookmark == null) {
				bookmarkEvaluator = iter.next();
				// Evaluators receive the name without quotes.
				evaluatedBookmark = bookmarkEvaluator
						.evaluate(cleanBookmark(bookmark));
			}
			if ((evaluatedBookmark == null || "".equals(evaluatedBookmark))
					&& defaultValue.get(bookmark) != null) {
				evaluatedBookmark = defaultValue.get(bookmark);
			}
			// Duplicate bookmarks collapse to one entry. Null is stored when neither an evaluator
			// nor a default supplies a value.
			mEvaluatedBookmarks.put(bookmark, evaluatedBookmark);
		}

		return mEvaluatedBookmarks;
	}

	/**
	 * Removes the start and end quotes
	 * 
	 * @param bookmark
	 *            The bookmark to clean
	 * 
	 * @return The cleaned bookmark
	 */
	public String cleanBookmark(String bookmark) {
		// Every occurrence of each quote is removed, not just the ends. "${a}" becomes "a".
		String tmpBookmark = bookmark.replace(startQuote, "");
		return tmpBookmark.replace(endQuote, "");
	}

	/**
	 * Sets the default value used when a bookmark evaluates to nothing.
	 * 
	 * @param key
	 * @param defaultValues
	 * @return the previous default value
	 */
	public String putDefaultValue(final String key, final String defaultValues) {
		// The key should be the quoted bookmark, for example "${name}", to be found during
		// evaluation.
		return defaultValue.put(key, defaultValues);
	}

	/**
	 * Removes the default value of a bookmark.
	 * @param key
	 * @return the removed default value
	 */
	public String remove(final String key) {
		return defaultValue.remove(key);
	}
}
