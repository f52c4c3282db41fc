package com.galtefen.vdp.exceptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

/** Stand-in for the host's ExceptionUtils. */
public class ExceptionUtils {

	public static Throwable findException(Throwable throwable) {
		Throwable current = throwable;
		while (current != null && current.getCause() != null && current.getCause() != current
				&& (current instanceof InvocationTargetException || current instanceof UndeclaredThrowableException
						|| current instanceof ExecutionException)) {
			current = current.getCause();
		}
		return current;
	}
}
