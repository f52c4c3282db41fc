package com.jallera.sdk.commons.backend.bookmarks.impl;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.supports.IUriSupport;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.jallera.sdk.commons.backend.bookmarks.IBookmarkEvaluator;
import com.jallera.sdk.commons.backend.bookmarks.IFormulaEvaluator;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implantation de l'interface IBookmarkEvaluator permettant d'obtenir la valeur de champs avec ou sans formule.
 * 
 */
public class SimpleRessourceEvaluator implements IBookmarkEvaluator {

	/** Le log */
	private static Logger log = Logger.getLogger(SimpleRessourceEvaluator.class);

	/** la resource sur laquelle evaluer les champs */
	private IResource resource;

	/** Les évaluateurs de formule enregistrés, indexés par leur préfixe. */
	private final Map<String, IFormulaEvaluator> mFormulaEvaluator = new HashMap<String, IFormulaEvaluator>();

	/** Le format de date par défaut utilisé lors de la traduction de Date en String */
	private DateFormat dateFormat;

	/** Le format de nombre par défaut utilisé lors de la traduction de Number en String */
	private DecimalFormat decimalFormat;

	/** Le delimiteur de formule la valeur par défaut est "#". */
	private String formlaDelimiteur;

	/** Le paramètre permettant de générer les URL pour la conversion des fichier en String. */
	private String baseURL;

	/**
	 * Constructeur de la classe
	 * 
	 * @param resource La ressource sur laquelle les champs seront évalués
	 */
	public SimpleRessourceEvaluator(IResource resource) {
		this(resource, new SimpleDateFormat("MM/dd/yyyy"));
	}

	public SimpleRessourceEvaluator(IResource resource, DateFormat dateFormat) {
		formlaDelimiteur = "#";
		this.decimalFormat = new DecimalFormat("0.###");
		this.resource = resource;
		this.dateFormat = dateFormat;
	}

	public SimpleRessourceEvaluator(IResource resource, int dateFormat, int timeFormat, Locale local) {
		this(resource, DateFormat.getDateTimeInstance(dateFormat, timeFormat, local));
	}

	public SimpleRessourceEvaluator(IResource resource, Locale local) {
		this(resource, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, local));
	}

	@Override
	public String evaluate(String bookmark) {

		// Without the delimiter the bookmark is a plain field name. A null resource throws a
		// NullPointerException, which is logged here and gives null.
		if (!bookmark.contains(formlaDelimiteur)) {
			try {
				// A missing field returns null rather than an empty string, so callers can tell
				// "no value" from "empty value".
				Object tmp = resource.getValue(bookmark);
				if (tmp == null) {
					return null;
				}
				return objectToString(tmp);
			} catch (NullPointerException e) {
				log.error(e);
				return null;
			}
		}
		// The limit of 2 splits only at the first delimiter. For example "ListAsImage#status"
		// gives the prefix "ListAsImage" and the field "status". The delimiter is quoted, so split
		// reads it literally, as contains does.
		String[] splitBookmark = bookmark.split(Pattern.quote(formlaDelimiteur), 2);
		// An unknown prefix gives null, and the field is not read.
		if (splitBookmark.length < 1 || !mFormulaEvaluator.containsKey(splitBookmark[0])) {
			return null;
		}
		Object value = null;
		if (splitBookmark.length >= 2) {
			// The field value and the field name both go to the formula evaluator, with the
			// resource as its source.
			value = resource.getValue(splitBookmark[1]);
		}
		IFormulaEvaluator formulaEvaluator = mFormulaEvaluator.get(splitBookmark[0]);
		return objectToString(formulaEvaluator.evaluate(value, splitBookmark[1], resource));
	}

	/**
	 * Permet de convertir un Object en String.
	 * 
	 * @param tmp
	 * @return
	 */
	private String objectToString(Object tmp) {
		String out = null;
		if (tmp instanceof String) {
			out = (String) tmp;
		} else if (tmp instanceof Number) {
			// "0.###" keeps at most three decimals and drops trailing zeros, so 3.14159 gives
			// "3.142" and 2.0 gives "2".
			out = decimalFormat.format(tmp);
		} else if (tmp instanceof IUser) {
			out = ((IUser) tmp).getFullName();
		} else if (tmp instanceof Date) {
			out = dateFormat.format((Date) tmp);
		} else if (tmp instanceof Collection<?>) {
			// An empty collection gives "" and never null. The substring below needs at least one
			// item.
			if (((Collection<?>) tmp).isEmpty()) {
				out = "";
			} else {
				StringBuilder sb = new StringBuilder();
				for (Object o : (Collection<?>) tmp) {
					// Items are converted one by one, so nested collections are flattened. A null
					// item is appended as "null".
					sb.append(this.objectToString(o));
					sb.append(" | ");
				}
				// Cuts the trailing " | ", so [a, b] gives "a | b".
				out = sb.substring(0, sb.length() - 3);
			}
		} else if (tmp instanceof IFile) {
			// The base URL is read once and cached. Without a request context it is "", and the
			// URL is then relative.
			if (baseURL == null) {
				try {
					baseURL = Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl();
				} catch (Exception e) {
					baseURL = "";
				}
			}
			ILibraryModule libraryModule = Modules.getLibraryModule();
			try {
				// The file is loaded again from the library by its id. On a ModuleException the
				// result stays null.
				IFile file = libraryModule.getFile(((IFile) tmp).getId().toString());
				out = baseURL + "/portal" + file.getURI();
			} catch (ModuleException e) {
				log.error(e);
			} finally {
				// Releases the library module on every path.
				libraryModule.unInitialize();
			}
		} else if (tmp instanceof IAttachment) {
			if (baseURL == null) {
				try {
					baseURL = Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl();
				} catch (Exception e) {
					baseURL = "";
				}
			}
			// Attachments are linked under "/navigation" and files under "/portal".
			out = baseURL + "/navigation" + ((IUriSupport) tmp).getURI();
		} else if (tmp != null) {
			out = tmp.toString();
		}
		return out;
	}

	/**
	 * Get the delimiteur value to separate formula from bookmark
	 * 
	 * @return
	 */
	public String getFormlaDelimiteur() {
		return formlaDelimiteur;
	}

	/**
	 * Set the delimiteur value that separate formula from bookmark
	 * 
	 * @param formlaDelimiteur
	 */
	public void setFormlaDelimiteur(String formlaDelimiteur) {
		// Changing the delimiter changes how every later bookmark is split, including bookmarks
		// that already hold the old one.
		this.formlaDelimiteur = formlaDelimiteur;
	}

	/**
	 * Ajoute une formule à la liste
	 * 
	 * @param formulaEvaluator
	 * @return l'ancien évaluateur (si il existe) pour le prefix spécifié par la formule rentré en paramêtre
	 */
	public IFormulaEvaluator addFormulaEvaluator(IFormulaEvaluator formulaEvaluator) {
		// Evaluators are keyed by prefix, so adding one with an existing prefix replaces the old
		// one, which is returned.
		return mFormulaEvaluator.put(formulaEvaluator.getPrefix(), formulaEvaluator);
	}

	/**
	 * Get the default dateFormat for the conversion Date to String in the {@link SimpleRessourceEvaluator#evaluate(String)}.
	 * 
	 * @return
	 */
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * Set the default dateFormat for the conversion Date to String in the {@link SimpleRessourceEvaluator#evaluate(String)}.
	 * 
	 * @param dateFormat
	 */
	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Get the default {@link DecimalFormat} for the conversion Number to String in the {@link SimpleRessourceEvaluator#evaluate(String)}.
	 * 
	 * @return
	 */
	public DecimalFormat getDecimalFormat() {
		return decimalFormat;
	}

	/**
	 * Set the default {@link DecimalFormat} for the conversion Number to String in the {@link SimpleRessourceEvaluator#evaluate(String)}.
	 * 
	 * @param decimalFormat
	 */
	public void setDecimalFormat(DecimalFormat decimalFormat) {
		this.decimalFormat = decimalFormat;
	}

	/**
	 * Get the Ressource.
	 * 
	 * @return
	 */
	public IResource getResource() {
		return resource;
	}

	/**
	 * Set the ressource.
	 * 
	 * @param resource
	 */
	public void setResource(IResource resource) {
		this.resource = resource;
	}

}
