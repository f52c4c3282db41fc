/*
 * Starts a BIRT report server from six positional arguments: engine home, log directory,
 * java.util.logging level name, port, worker count and worker timeout. It builds a ReportEngine, a
 * bound ServerSocket, a ScheduledThreadPoolExecutor and a ThreadKiller, and hands each one to a
 * single BirtServerConfigurationBuilder. A BirtServer then runs the built configuration in the
 * calling thread. Progress and failure are reported on standard output as the prefixed marker
 * lines below.
 */
package com.jallera.sdk.commons.backend.birt;

import com.jallera.sdk.commons.backend.birt.server.BirtServer;
import com.jallera.sdk.commons.backend.birt.server.BirtServerConfigurationBuilder;
import com.jallera.sdk.commons.backend.birt.threads.ThreadKiller;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.net.ServerSocketFactory;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.SimpleLayout;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.ReportEngine;

public class EmbeddedBirtServerRunner {

	public static final String SERVER_OUT_FLAG = "[EmbeddedBirtServerRunner]";
	
	public static final String SERVER_LISTENING =	SERVER_OUT_FLAG+"server is listening.";

	public static  final  String SERVER_SHUTING_DOWN =SERVER_OUT_FLAG+"server is down.";

	public static final  String SERVER_FAIL =SERVER_OUT_FLAG+"server fail see log file.";
	
	private static final Logger LOG = Logger.getLogger(EmbeddedBirtServerRunner.class.getName());
	
	private static ReportEngine engine ;
	   

	
	public static void main(String... args) throws IOException {

		try {
			// The log file goes in the args[1] directory and is opened in append mode, e.g.
			// /var/birt gives /var/birt/BirtServeur_<millis>.log; the same directory is also given
			// to BIRT as its log directory below.
			FileAppender fileAppender =  new FileAppender(new SimpleLayout(), args[1]+"/"+"BirtServeur_"+System.currentTimeMillis()+".log",true);
			fileAppender.setThreshold(Priority.WARN);
			LOG.addAppender(fileAppender);
			// With the logger at ERROR and the appender at WARN, only ERROR and FATAL events reach
			// the file.
			LOG.setLevel(Level.ERROR);
	
			BirtServerConfigurationBuilder configurationBuilder = new BirtServerConfigurationBuilder();
	
			/*
			 * The ReportEngine instance is needed by the workers.
			 */
			EngineConfig config = new EngineConfig();
			config.setEngineHome( args[0]);
			// args[2] must be a java.util.logging level name such as INFO or FINE, or parse
			// throws.
			config.setLogConfig(args[1], java.util.logging.Level.parse(args[2]));
			ReportEngine engine = new ReportEngine(config);
			configurationBuilder.setEngine(engine);
	
	
	
			/*
			 * Initialize the server socket.
			 */
			int port = Integer.parseInt(args[3]);
			ServerSocket serverSocket = ServerSocketFactory.getDefault().createServerSocket(port);
			configurationBuilder.setServerSocket(serverSocket);
	

	
			/*
			 * Initialize the executor that will be used to run the workers.
			 */
			int maxThread = Integer.parseInt(args[4]);
			// args[4] is the core pool size; a ScheduledThreadPoolExecutor never grows past it, so
			// extra work waits in its queue.
			Executor executor = new ScheduledThreadPoolExecutor(maxThread);
			configurationBuilder.setExecutor(executor);
	

	
			/*
			 * The default thread killer
			 */
			int threadTimeOut = Integer.parseInt(args[5]);
			configurationBuilder.setThreadKiller(new ThreadKiller(threadTimeOut));
	
			// This line is printed once the socket is already bound, before run() starts.
			System.out.println(SERVER_LISTENING);
			
			new BirtServer(configurationBuilder.build()).run();
		} catch (Exception e) {
			// Every failure, including a missing argument or a bad number, ends here: it is logged
			// as fatal and SERVER_FAIL is printed, so main returns normally instead of throwing.
			LOG.fatal("Uncatch error kill the server !!!", e);
			System.out.println(SERVER_FAIL);
		}
	}
}
