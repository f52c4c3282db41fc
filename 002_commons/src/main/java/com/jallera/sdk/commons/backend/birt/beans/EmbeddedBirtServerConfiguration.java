/*
 * Mutable settings with defaults for a BIRT report server: host, port and socket timeout, engine
 * and log directories, log level, xmx and xms strings, worker count and timeout, debug options and
 * extra classpath entries. Only the host getter and isRemote hold logic; the rest are plain
 * getters and setters. setXmx and setXms return this, so those two calls can be chained.
 */
package com.jallera.sdk.commons.backend.birt.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.apache.commons.lang.StringUtils;

public class EmbeddedBirtServerConfiguration {

	public static final int DEFAULT_BIRT_SERVER_PORT = 15000;
	/**
	 * 0 is also what birtSocketTimeout holds when it is never set, since that field has no
	 * initializer.
	 */
	public static final int DEFAULT_BIRT_SOCKET_TIMEOUT = 0;

	/**
	 * Stays null until set; getBirtServerHost turns null or blank into localhost.
	 */
	private String birtServerHost = null;
	private int birtServerPort = DEFAULT_BIRT_SERVER_PORT;
	private int birtSocketTimeout;

	private String birtHome;
	private String logHome;
	private Level logLevel = Level.WARNING;


	private String xmx = "1G";
	private String xms = "1G";

	private Integer maxThread = 2;
	private Integer threadTimeOut = 50000;


	private boolean debug;
	private int debugPort = 9000;

	/**
	 * The getter hands out this same list, so callers can add entries in place; the setter
	 * replaces the list and does not reject null.
	 */
	private List<String> additionnalClasspath = new ArrayList<String>();

	public enum DebugSuspendType {
		y , n
	}
	private   DebugSuspendType debugSuspendType = DebugSuspendType.n;



	public EmbeddedBirtServerConfiguration() {
		super();
	}

	public String getBirtServerHost() {
		// Blank means null, empty or whitespace only, e.g. "  " returns localhost.
		return StringUtils.isBlank(this.birtServerHost)?"localhost":this.birtServerHost;
	}

	public void setBirtServerHost(String birtServerHost) {
		this.birtServerHost = birtServerHost;
	}

	public boolean isRemote(){
		return StringUtils.isNotBlank(this.birtServerHost) && ! ("localhost".equals(this.birtServerHost) || "127.0.0.1".equals(this.birtServerHost));
	}

	public int getBirtServerPort() {
		return birtServerPort;
	}

	public void setBirtServerPort(int birtServerPort) {
		this.birtServerPort = birtServerPort;
	}

	public int getBirtSocketTimeout() {
		return birtSocketTimeout;
	}

	public void setBirtSocketTimeout(int birtSocketTimeout) {
		this.birtSocketTimeout = birtSocketTimeout;
	}

	public String getBirtHome() {
		return birtHome;
	}

	public void setBirtHome(String birtHome) {
		this.birtHome = birtHome;
	}

	public String getLogHome() {
		return logHome;
	}

	public void setLogHome(String logHome) {
		this.logHome = logHome;
	}

	public Level getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(Level logLevel) {
		this.logLevel = logLevel;
	}

	public String getXmx() {
		return xmx;
	}

	public EmbeddedBirtServerConfiguration setXmx(String xmx) {
		this.xmx = xmx;
		return this;
	}

	public String getXms() {
		return xms;
	}

	public EmbeddedBirtServerConfiguration setXms(String xms) {
		this.xms = xms;
		return this;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}


	public int getDebugPort() {
		return debugPort;
	}

	public void setDebugPort(int debugPort) {
		this.debugPort = debugPort;
	}


	public List<String> getAdditionnalClasspath() {
		return additionnalClasspath;
	}

	public void setAdditionnalClasspath(List<String> additionnalClasspath) {
		this.additionnalClasspath = additionnalClasspath;
	}

	public DebugSuspendType getDebugSuspendType() {
		return debugSuspendType;
	}

	public void setDebugSuspendType(DebugSuspendType debugSuspendType) {
		this.debugSuspendType = debugSuspendType;
	}

	public Integer getMaxThread() {
		return maxThread;
	}

	public void setMaxThread(Integer maxThread) {
		this.maxThread = maxThread;
	}

	public Integer getThreadTimeOut() {
		return threadTimeOut;
	}

	public void setThreadTimeOut(Integer threadTimeOut) {
		this.threadTimeOut = threadTimeOut;
	}

}
