/*
 * Starts a BIRT report server configured from files in the working directory: log4j.properties for
 * logging, conf.properties for worker count, worker timeout and port, and the ReportEngine folder
 * as engine home. The parts go into one BirtServerConfigurationBuilder in this order: engine,
 * executor, thread killer, socket. BirtServer then runs in the calling thread. stop exits the JVM.
 */
package com.jallera.sdk.commons.backend.birt;

import com.jallera.sdk.commons.backend.birt.server.BirtServer;
import com.jallera.sdk.commons.backend.birt.server.BirtServerConfigurationBuilder;
import com.jallera.sdk.commons.backend.birt.threads.ThreadKiller;

import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Level;

import javax.net.ServerSocketFactory;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.ReportEngine;

public class StandaloneBirtServerRunner {

	private static final Logger LOG = Logger.getLogger(StandaloneBirtServerRunner.class.getName());
	
	private static ReportEngine engine ;
	   
	private StandaloneBirtServerRunner() {
        /* Only prevent default constructor */
    }

	
	public static void main(String... args) throws IOException {

		/*
		 * Initialize the server configuration builder.
		 */
		
		PropertyConfigurator.configure("log4j.properties");
		Properties prop = new Properties();
		// If conf.properties is missing, FileNotFoundException leaves main before the engine
		// loads.
		try (FileReader reader = new FileReader("conf.properties")) {
			prop.load(reader);
		}
		BirtServerConfigurationBuilder configurationBuilder = new BirtServerConfigurationBuilder();

		/*
		 * The ReportEngine instance is needed by the workers.
		 */
		LOG.info("Loading birt engine");
		EngineConfig config = new EngineConfig();
		config.setEngineHome("ReportEngine");
		config.setLogConfig("ReportEngine/logs", Level.INFO);
		ReportEngine engine = new ReportEngine(config);
		configurationBuilder.setEngine(engine);
		LOG.info("Birt engine loaded ");

		/*
		 * Initialize the executor that will be used to run the workers.
		 */
		int maxThread = Integer.parseInt(prop.getProperty("birt.server.executor.max"));
		Executor executor = new ScheduledThreadPoolExecutor(maxThread);
		configurationBuilder.setExecutor(executor);
		LOG.info("server available threads "+maxThread);

		/*
		 * The default thread killer
		 */
		int threadTimeOut = Integer.parseInt(prop.getProperty("birt.server.thread.timeout"));
		configurationBuilder.setThreadKiller(new ThreadKiller(threadTimeOut));
		LOG.info("server threads timeout : "+threadTimeOut);

		/*
		 * Initialize the server socket.
		 */
		int port = Integer.parseInt(prop.getProperty("birt.server.port"));
		// The port is bound only after the engine, executor and thread killer are built, so a slow
		// engine load delays listening.
		ServerSocket serverSocket = ServerSocketFactory.getDefault().createServerSocket(port);
		configurationBuilder.setServerSocket(serverSocket);
		LOG.info("server listening on port : "+port);


		new BirtServer(configurationBuilder.build()).run();
	}
	
	public static void stop(String... args){
		// The arguments are ignored; the JVM exits with status 0 without calling anything on the
		// server or the engine.
		System.exit(0);
	}
}
