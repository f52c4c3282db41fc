package com.galtefen.vdoc.sdk.validators;

import com.galtefen.vdp.localization.structures.LocalizationMap;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the host's BaseValidator: checks a value with parameters; its message comes from a localization label. */
public abstract class BaseValidator<T> implements Serializable {

	public abstract boolean validate(T value, List<String> params);

	public String getErrorMessage(String label, List<String> params, String language) {
		return LocalizationMap.getString(label, language, params == null ? new String[0] : params.toArray(new String[0]));
	}
}
