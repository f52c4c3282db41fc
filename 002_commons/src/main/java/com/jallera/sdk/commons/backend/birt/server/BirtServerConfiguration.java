/*
 * Holds the four objects a BirtServer needs: the report engine that ClientHandler uses to run
 * designs, the server socket whose accept loop takes clients, the executor that runs each
 * ClientHandler, and the ThreadKiller started once when the server runs. All fields are final and
 * set only by the constructor.
 */
package com.jallera.sdk.commons.backend.birt.server;

import com.jallera.sdk.commons.backend.birt.threads.ThreadKiller;

import java.net.ServerSocket;
import java.util.concurrent.Executor;

import org.apache.log4j.Logger;
import org.eclipse.birt.report.engine.api.ReportEngine;

/**
 * Configuration of the birt server.
 */
public class BirtServerConfiguration {

    private static final Logger LOG = Logger.getLogger(BirtServerConfiguration.class.getName());

    private final ReportEngine engine;

    private final ServerSocket serverSocket;

    private final Executor executor;

    private final ThreadKiller threadKiller;

    /**
     * Constructor.
     * 
     * @param engine
     * @param serverSocket
     * @param executor
     * @param threadKiller
     */
    public BirtServerConfiguration(ReportEngine engine, ServerSocket serverSocket, Executor executor, ThreadKiller threadKiller) {
        // No argument is checked here, so a null only fails later, when BirtServer or
        // ClientHandler calls the matching getter.
        this.engine = engine;
        this.serverSocket = serverSocket;
        this.executor = executor;
        this.threadKiller = threadKiller;
    }

    public ReportEngine getEngine() {
        return engine;
    }

    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    public Executor getExecutor() {
        return executor;
    }

    public ThreadKiller getThreadKiller() {
        return threadKiller;
    }
}
