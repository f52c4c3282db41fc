package com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.jallera.sdk.commons.backend.bookmarks.impl.FormulaEvaluator.base.BaseFormulaEvaluator;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Picks, from a library folder, the image whose name matches a list field's value.
 */
public class ListAsImageFormulaEvaluator extends BaseFormulaEvaluator {

	private String libraryName = null;
	private String listFolder = null;

	/**
	 * Constructeur de la classe
	 * 
	 * @param listFolder
	 *            le path du dossier (depuis la racine de la librairie) ou sont contenues les images des listes déroulante.
	 * @param libraryName
	 *            Le nom de la librairie dans la quelle se trouve le dossier.
	 */
	public ListAsImageFormulaEvaluator(String libraryName, String listFolder) {
		setPrefix("ListAsImage");
		this.libraryName = libraryName;
		this.listFolder = listFolder;
	}

	/***
	 * Permet de récupérer une icon dans un dossier par rapport à la valeur d'un liste déroulante. On travaille donc pour cette méthode a l'hypothèse
	 * qu'on a un document avec des listes déroulantes contenant les valeurs "alert", "information" et "warning" et qu'on veux afficher l'image qui
	 * semble appropriée, on rajoute donc une balise image audessus de la liste. Pour cela il nous suffit d'uploader dans le dossier des image les
	 * images "alert.jpg", "information.jpg" et "warning.jpg", puis d'associer respectivement à la balise image les énoncés suivants :
	 * 
	 * ListAsImage#listName
	 * 
	 * Toutes les formules contenant ce préfix vont permettrent d'aller chercher dans une arborescence l'image associé à une liste. Si la liste est
	 * "null" cette méthode va rechercher une image définie par le segment "null".
	 */
	@Override
	public Object evaluate(Object value, String bookmark, Object... source) {
		ILibraryModule libraryModule = Modules.getLibraryModule();
		try {
			// Folder and file lookups run with the context of the "sysadmin" login, not the
			// current user.
			IContext context = libraryModule.getContextByLogin("sysadmin");
			ILibrary library = libraryModule.getLibrary(context, this.libraryName);
			// The folder path is listFolder and the field name joined with no separator. For
			// example "/lists/" and "status" give "/lists/status".
			IFolder imageListFolder = libraryModule.getFolderByPath(context, library, listFolder + bookmark);
			if (imageListFolder == null) {
				throw new FileNotFoundException("Le dossier " + listFolder + bookmark + " n'exite pas dans l'espace documentaire " + this.libraryName);
			}
			Collection<IFile> lImages = libraryModule.getFiles(context, imageListFolder);
			IFile image = null;
			if (value == null) {
				// A null value looks for an image named "null".
				value = "null";
			}
			// The first match wins. Matching ignores case and only the last extension, so
			// "Alert.JPG" matches "alert" and "a.b.png" is compared as "a.b".
			for (Iterator<IFile> iter = lImages.iterator(); iter.hasNext() && null == image;) {
				IFile file = iter.next();
				String nameWithoutSufix = null;
				if (file.getName().lastIndexOf(".") > -1) {
					nameWithoutSufix = file.getName().substring(0, file.getName().lastIndexOf("."));
				} else {
					nameWithoutSufix = file.getName();
				}
				if (nameWithoutSufix.equalsIgnoreCase(value.toString())) {
					image = file;
				}
			}
			// A missing image is an error only for a non-null value. A null value with no "null"
			// image returns null quietly.
			if (null == image && !value.equals("null")) {
				throw new FileNotFoundException("Aucune image trouvé pour le champ " + bookmark + " avec pour valeur " + value);
			}
			return image;
		} catch (Exception e) {
			log.error("Error in SimpleRessourceEvaluator evaluateListAsImage method : " + e.getClass() + " - " + e.getMessage(), e);
		} finally {
			libraryModule.unInitialize();
		}
		return null;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getListFolder() {
		return listFolder;
	}

	public void setListFolder(String listFolder) {
		this.listFolder = listFolder;
	}

}
