/*
 * Collects the four server objects through chained setters and passes them to the
 * BirtServerConfiguration constructor in build(). Setters may be called in any order, and a later
 * call overwrites an earlier value; any object never set is passed on as null.
 */
package com.jallera.sdk.commons.backend.birt.server;

import com.jallera.sdk.commons.backend.birt.threads.ThreadKiller;

import java.net.ServerSocket;
import java.util.concurrent.Executor;

import org.eclipse.birt.report.engine.api.ReportEngine;

public class BirtServerConfigurationBuilder {
	
	private ReportEngine engine;

	private ServerSocket serverSocket;

	private Executor executor;

	private ThreadKiller threadKiller;

	public BirtServerConfigurationBuilder setEngine(ReportEngine engine) {
		this.engine = engine;
		return this;
	}

	public BirtServerConfigurationBuilder setServerSocket(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
		return this;
	}

	public BirtServerConfigurationBuilder setExecutor(Executor executor) {
		this.executor = executor;
		return this;
	}

	public BirtServerConfigurationBuilder setThreadKiller(ThreadKiller threadKiller) {
		this.threadKiller = threadKiller;
		return this;
	}

	/**
	 * Each call creates a new configuration from the current fields, so one builder can produce
	 * several configurations that share the same objects.
	 */
	public BirtServerConfiguration build() {
		return new BirtServerConfiguration(engine, serverSocket, executor, threadKiller);
	}
}
