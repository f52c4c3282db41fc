package com.galtefen.vdoc.sdk.utils;

/** Stand-in for the host's Logger. */
public class Logger {

	private final org.apache.log4j.Logger delegate;

	protected Logger(org.apache.log4j.Logger delegate) {
		this.delegate = delegate;
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}

	public static Logger getLogger(String name) {
		return new Logger(org.apache.log4j.Logger.getLogger(name));
	}

	public boolean isDebugEnabled() {
		return delegate.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return delegate.isInfoEnabled();
	}

	public boolean isWarnEnabled() {
		return delegate.isEnabledFor(org.apache.log4j.Level.WARN);
	}

	public boolean isErrorEnabled() {
		return delegate.isEnabledFor(org.apache.log4j.Level.ERROR);
	}

	public boolean isFatalEnabled() {
		return delegate.isEnabledFor(org.apache.log4j.Level.FATAL);
	}

	public void debug(Object message) {
		delegate.debug(message);
	}

	public void debug(Object message, Throwable t) {
		delegate.debug(message, t);
	}

	public void info(Object message) {
		delegate.info(message);
	}

	public void info(Object message, Throwable t) {
		delegate.info(message, t);
	}

	public void warn(Object message) {
		delegate.warn(message);
	}

	public void warn(Object message, Throwable t) {
		delegate.warn(message, t);
	}

	public void error(Object message) {
		if (message instanceof Throwable) {
			delegate.error(((Throwable) message).getMessage(), (Throwable) message);
		} else {
			delegate.error(message);
		}
	}

	public void error(Object message, Throwable t) {
		delegate.error(message, t);
	}

	public void fatal(Object message) {
		delegate.fatal(message);
	}

	public void fatal(Object message, Throwable t) {
		delegate.fatal(message, t);
	}
}
