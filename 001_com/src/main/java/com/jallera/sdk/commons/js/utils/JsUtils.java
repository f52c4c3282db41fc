/*
 * Static helper that calls a public method by name through reflection, loading the parameter types
 * from class-name strings; every failure is logged and rethrown as SDKException.
 */
package com.jallera.sdk.commons.js.utils;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JsUtils {
	protected static final Logger LOG = Logger.getLogger(JsUtils.class);

	private JsUtils() {
	}

	/**
	 * The names and the arguments must match in order and length, and a null list means no types
	 * or no arguments. Primitive names such as "int" fail in Class.forName, so such methods cannot
	 * be matched.
	 */
	public static Object invoke(Object o, String method, List<String> cNameClasses, List<Object> cParameters) {
		Object ret = null;

		try {
			if (o == null)
				throw new SDKException("Object is null");

			Class<?>[] tClasses = null;
			Object[] tParameters = null;

			if (cNameClasses != null) {
				List<Class<?>> cClasses = new ArrayList<Class<?>>();
				for (String nameClass : cNameClasses) {
					cClasses.add(Class.forName(nameClass));
				}
				tClasses = new Class[cClasses.size()];
				tClasses = cClasses.toArray(tClasses);
			}
			
			if(cParameters != null)
				tParameters = cParameters.toArray();

			// Finds public methods only, including inherited ones, and needs the exact declared
			// parameter types.
			Method m = o.getClass().getMethod(method, tClasses);
			if (m == null)
				throw new SDKException("Unable to find this method on your object");

			// An exception thrown by the target method arrives wrapped in
			// InvocationTargetException.
			ret = m.invoke(o, tParameters);
		} catch (Exception e) {
			String message = e.getMessage();
			if (message == null)
				message = "";
			
			LOG.error("Error in JsUtils invoke method : " + e.getClass() + " - " + message, e);
			throw new SDKException(e);
		}

		return ret;
	}
}
