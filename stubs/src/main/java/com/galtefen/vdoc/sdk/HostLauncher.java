package com.galtefen.vdoc.sdk;

import com.galtefen.vdoc.sdk.agent.base.BaseAgent;
import com.galtefen.vdoc.sdk.controllers.BaseController;
import com.galtefen.vdoc.sdk.impl.DirectoryModule;
import com.galtefen.vdoc.sdk.impl.HostRequest;
import com.galtefen.vdoc.sdk.impl.HostResponse;
import com.galtefen.vdoc.sdk.impl.PortalLibraryModule;
import com.galtefen.vdoc.sdk.impl.PortalModule;
import com.galtefen.vdoc.sdk.impl.ProjectModule;
import com.galtefen.vdoc.sdk.impl.WorkflowModule;
import com.galtefen.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.packaging.extensions.BaseTaskExtension;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Stand-in for the host's start of controllers, package tasks and agents, from the command line:
 * {@code controller <class> name=value...}, {@code task <class> name=value...} or {@code agent <class>}.
 */
public final class HostLauncher {

	private HostLauncher() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: HostLauncher controller|task|agent <class> [name=value...]");
			System.exit(2);
		}
		Logger root = Logger.getRootLogger();
		if (!root.getAllAppenders().hasMoreElements()) {
			// the host logs; here the log goes to standard error, apart from the response
			root.addAppender(new ConsoleAppender(new PatternLayout("%-5p %c{1} - %m%n"), ConsoleAppender.SYSTEM_ERR));
			root.setLevel(Level.INFO);
		}
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (int i = 2; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			if (equals < 0) throw new IllegalArgumentException("Not a name=value pair: " + args[i]);
			parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
		// the host's modules, as the stand-in has them
		Modules.setModule(IDirectoryModule.class, new DirectoryModule());
		Modules.setModule(IWorkflowModule.class, new WorkflowModule());
		Modules.setModule(IProjectModule.class, new ProjectModule());
		Modules.setModule(IPortalModule.class, new PortalModule());
		Modules.setModule(ILibraryModule.class, new PortalLibraryModule());

		Object target = Class.forName(args[1]).getDeclaredConstructor().newInstance();
		switch (args[0]) {
		case "controller":
			InternalSiteExecutionContext context = new InternalSiteExecutionContext();
			context.setRequest(new HostRequest(parameters));
			HostResponse response = new HostResponse();
			context.setResponse(response);
			((BaseController) target).process(context);

			StringBuilder head = new StringBuilder("Status: ").append(response.getStatus()).append('\n');
			if (response.getContentType() != null) head.append("Content-Type: ").append(response.getContentType()).append('\n');
			for (String name : response.getHeaderNames()) {
				for (String value : response.getHeaders(name)) head.append(name).append(": ").append(value).append('\n');
			}
			System.out.write(head.append('\n').toString().getBytes(StandardCharsets.UTF_8));
			System.out.write(response.getContentAsByteArray());
			System.out.flush();
			break;
		case "task":
			((BaseTaskExtension) target).start(parameters);
			((BaseTaskExtension) target).shutdown(parameters);
			break;
		case "agent":
			((BaseAgent) target).run();
			break;
		default:
			throw new IllegalArgumentException("Unknown form: " + args[0]);
		}
	}
}
