package com.galtefen.studio.providers.fields;

import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the host's FieldProviderHelper: builds the properties of resource definitions. */
public final class FieldProviderHelper {

	/** Property type codes by name (the codes the project's copy strategies compare with). */
	private static final Map<String, Integer> TYPES = new HashMap<String, Integer>();

	static {
		TYPES.put("long", 1);
		TYPES.put("float", 2);
		TYPES.put("string", 3);
		TYPES.put("date", 4);
		TYPES.put("bytes", 5);
		TYPES.put("period", 6);
		TYPES.put("boolean", 12);
		TYPES.put("double", 13);
		TYPES.put("integer", 14);
		TYPES.put("bigdecimal", 16);
		TYPES.put("map", 90);
		TYPES.put("collection", 100);
	}

	private FieldProviderHelper() {
	}

	/**
	 * A new, unsaved property of the definition: label and description in the language, the type given by name
	 * (see TYPES, any case) or by code, a foreign key to foreignResourceDefinition when not null.
	 */
	public static Property createProperty(String label, String description, String language, String name, String type, ResourceDefinition resourceDefinition,
			boolean multiple, ResourceDefinition foreignResourceDefinition, int additionalType) {
		Property property = new Property(name, resourceDefinition);
		property.setLabel(language, label);
		property.setDescription(language, description);
		property.setType(getTypeCode(type));
		property.setMultiple(multiple);
		property.setForeignResourceDefinition(foreignResourceDefinition);
		property.setAdditionalType(additionalType);
		return property;
	}

	public static int getTypeCode(String type) {
		if (type == null) throw new IllegalArgumentException("No property type");
		Integer code = TYPES.get(type.trim().toLowerCase(Locale.ROOT));
		if (code != null) return code;
		try {
			return Integer.parseInt(type.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Unknown property type: " + type);
		}
	}
}
