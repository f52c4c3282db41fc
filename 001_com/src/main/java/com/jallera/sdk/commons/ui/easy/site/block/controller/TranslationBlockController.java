/*
 * Rewrites the page's SEO title and replaces "@{key}" markers in block content with translations
 * from the site module. prepareBlock is the entry point: it first calls translateTitle, but only
 * when the block's "translateTitle" property is enabled, and then hands the block's content
 * components to browseBlock. browseBlock visits each property of each component and descends into
 * nested blocks. Each property goes through translatePropertyValue, which runs its value or values
 * through doTranslate.
 */
package com.jallera.sdk.commons.ui.easy.site.block.controller;

import com.galtefen.easysite.dao.domain.impl.ContentNodeImpl;
import com.galtefen.easysite.dao.domain.impl.PropertyImpl;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.impl.EzsBlock;
import com.galtefen.vdoc.sdk.impl.EzsContentComponent;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.impl.base.BaseBlockController;
import com.galtefen.vdoc.sdk.interfaces.IBlock;
import com.galtefen.vdoc.sdk.interfaces.IPlugin;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdoc.sdk.supports.ISeoSupport;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.utils.InternationalizationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TranslationBlockController extends BaseBlockController {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(TranslationBlockController.class);

	protected int prepareBlock() {
		EzsBlock block = new EzsBlock(getSiteModule(), getBlockInstance());

		// Only the exact string "true" enables the title step; a null, "TRUE" or any other value
		// skips it.
		if ("true".equals(getBlockInstance().getPropertyValue("translateTitle"))) {
			translateTitle();
		}

		browseBlock(((IBlock) block).getContentComponents());

		return 2;
	}

	@Override
	protected void prepareModel(final IRenderModel renderModel) {

	}

	@Override
	protected void processEvent(final String eventName, final String eventValue) {

	}

	private boolean isBackEndTemplate(final IPlugin plugin) {
		return false;
	}

	private void translateTitle() {

		// The request URI is read before any checks because the helper that builds a title from
		// the stored empty title needs it.
		final String uri = ((EzsExecutionContext) getSiteModule().getExecutionContext()).getContextHandler()
				.getExecutionContext().getUri();

		if (getSiteModule().getExecutionContext().getSite() != null) {
			Object target = null;
			// A page container takes precedence over a plugin; with neither there is no SEO to
			// rewrite, so the method returns quietly.
			if (getSiteModule().getExecutionContext().getPageContainer() != null) {
				target = getSiteModule().getExecutionContext().getPageContainer();
			} else if (getSiteModule().getExecutionContext().getPlugin() != null) {
				target = getSiteModule().getExecutionContext().getPlugin();
			}

			if (target == null) {
				return;
			}

			ISeoSupport originalSeoSupport = null;
			try {
				// Loads the stored element for the target's protocol URI, so its SEO title can be
				// compared with the runtime one; a lookup failure is logged and turned into an
				// unchecked IllegalStateException.
				originalSeoSupport = (ISeoSupport) getSiteModule()
						.getElementByProtocolURI(((IProtocolSupport) target).getProtocolURI());
			} catch (ModuleException e) {
				LOG.error(e);
				throw new IllegalStateException();
			}

			final SEO seo = ((ISeoSupport) target).getSEO();
			final SEO originalSEO = originalSeoSupport.getSEO();

			if (seo != null) {
				// The site's SEO title is the prefix; an empty one falls back to the site label,
				// and an "LG_" key is resolved through getStaticString.
				String prefix = getSiteModule().getExecutionContext().getSite().getSEO().getTitle();
				if (StringUtils.isEmpty(prefix)) {
					prefix = getSiteModule().getExecutionContext().getSite().getLabel();
				} else if (prefix.startsWith("LG_")) {
					prefix = getSiteModule().getStaticString(prefix);
				}

				// The stored title picks the case. An empty title gets a generated one. An "LG_"
				// key becomes prefix + " - " + its static string. Otherwise the text after the
				// first " - " in the current title is kept: prefix "Home" and current "Old -
				// About" give "Home - About".
				if (StringUtils.isEmpty(originalSEO.getTitle())) {
					final String translatedTitle = InternationalizationUtils
							.getTranslationPageTitleWithPrefix(getSiteModule(), prefix, uri);
					seo.setTitle(translatedTitle);
				} else if (originalSEO.getTitle().startsWith("LG_")) {
					seo.setTitle(prefix + " - " + getSiteModule().getStaticString(originalSEO.getTitle()));
				} else {
					seo.setTitle(prefix + " - " + StringUtils.substringAfter(seo.getTitle(), " - "));
				}
			}
		}

	}

	@SuppressWarnings("unchecked")
	protected void browseBlock(final Collection components) {
		for (final Object contentComponent : components) {
			if (contentComponent instanceof EzsContentComponent) {
				final ContentNodeImpl contentNodeImpl = (ContentNodeImpl) ((EzsContentComponent) contentComponent)
						.getNativeObject();

				final List<PropertyImpl> propertyList = contentNodeImpl.getProperties();

				for (final PropertyImpl propertyImpl : propertyList) {
					translatePropertyValue(propertyImpl);
				}

				if (contentComponent instanceof EzsBlock) {
					final EzsBlock subBlock = (EzsBlock) contentComponent;
					browseBlock(subBlock.getContentComponents());
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void translatePropertyValue(final PropertyImpl propertyImpl) {
		// Multi-valued properties are rebuilt into a new list, with each value cast to String;
		// single values are replaced in place.
		if (propertyImpl.isMultiple()) {
			final List<String> newValueList = new ArrayList<String>();
			for (final Object value : propertyImpl.getValues()) {
				newValueList.add(doTranslate((String) value));
			}

			propertyImpl.setValues(newValueList);
		} else {
			propertyImpl.setValue(doTranslate(propertyImpl.getValue()));
		}
	}

	private String doTranslate(final String bookmark) {
		// A null input is returned as null; text without markers comes back unchanged.
		String translated = bookmark;
		if (bookmark != null) {
			final List<String> toTranslateList = com.galtefen.vdoc.sdk.utils.StringUtils.findNoRegEx(bookmark, "@{",
					"}");

			for (final String toTranslateItem : toTranslateList) {
				// The key is the text between the item's first "@{" and its last "}", e.g.
				// "@{welcome}" gives "welcome".
				final String translationKey = toTranslateItem.substring(toTranslateItem.indexOf("@{") + 2,
						toTranslateItem.lastIndexOf('}'));

				// An empty "@{}" is left as written; String.replace swaps every occurrence of the
				// same marker at once.
				if (translationKey.length() > 0) {
					translated = translated.replace(toTranslateItem,
							getSiteModule().getTranslation(translationKey, new String[0]));
				}
			}
		}

		return translated;
	}

}
