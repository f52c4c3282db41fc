package com.jallera.sdk.commons.backend.birt;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.ITransformer;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StreamUtils;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.jallera.sdk.commons.backend.birt.beans.EmbeddedBirtServerConfiguration;
import com.jallera.sdk.commons.backend.birt.beans.VDocBirtRepport;
import com.jallera.sdk.commons.backend.birt.beans.VDocBirtRepportResult;
import com.jallera.sdk.commons.backend.birt.exception.BirtHelperException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.logging.Level;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.Validate;
import org.w3c.dom.Document;

/**
 * classe helper pour générer des stats birt
 */
public class BIRTHelper {

	/**
	 * The child JVM runs on this machine, so the host OS picks the separator.
	 */
	private static final char JAVA_CLASS_PATH_SEPARATOR = (SystemUtils.IS_OS_WINDOWS ? ';' : ':');

	/**
	 * logger
	 */
	protected static final Logger LOG = Logger.getLogger(BIRTHelper.class);

	/**
	 * Placeholder to replace with the ${VDOC_HOME}.
	 */
	private static final String VDOC_HOME = "[VDOC_HOME]";

	/**
	 * Classes accepted when reading the BIRT server responses.
	 */
	private static final String SERVER_RESPONSE_CLASSES = "com.jallera.sdk.commons.backend.birt.**;java.base/*;!*";

	/**
	 * The embedded BIRT server configuration.
	 */
	public static EmbeddedBirtServerConfiguration birtServerConfiguration;

	/**
	 * Private constructor
	 */
	private BIRTHelper() {
		// Empty
	}

	/**
	 * Opens an object stream on a BIRT server response, restricted to the expected classes.
	 * 
	 * @param in
	 *            the socket input stream
	 * @return the object input stream
	 * @throws IOException
	 *             upon error
	 */
	private static ObjectInputStream openServerResponseStream(InputStream in) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(in);
		// Only classes under com.jallera.sdk.commons.backend.birt and its subpackages, or in the
		// java.base module, are accepted, and "!*" rejects everything else. A rejected class
		// raises InvalidClassException, which is an IOException and is reported as -300.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SERVER_RESPONSE_CLASSES));
		return ois;
	}

	/**
	 * initialise un birt repport
	 * 
	 * @param rptdesign
	 *            the xml template to use
	 * @param output
	 *            the output of the report
	 * @return the birt repport object
	 */
	private static VDocBirtRepport initReport(File rptdesign, File output) {
		VDocBirtRepport birtRepport = new VDocBirtRepport();
		birtRepport.setOutput(output);
		birtRepport.setRptdesign(rptdesign);
		birtRepport.setOutputFormat(VDocBirtRepport.BirtOutputFormat.pdf);
		return birtRepport;
	}

	/**
	 * Initialises a BIRT report.
	 * 
	 * @param rptdesign
	 *            the xml template to use
	 * @param output
	 * 			  the file of the report
	 * @param outputFormat
	 * 			  the format of the output report
	 * @return the birt repport object
	 */
	public static VDocBirtRepport initReport(File rptdesign, File output, VDocBirtRepport.BirtOutputFormat outputFormat) {
		final VDocBirtRepport birtRepport = new VDocBirtRepport();
		birtRepport.setOutput(output);
		birtRepport.setRptdesign(rptdesign);
		birtRepport.setOutputFormat(outputFormat);
		return birtRepport;
	}

	/**
	 * Sends the birt report to the birt report server. Once the report has been generated, returns the file where
	 * the report has been stored, i.e. {@link VDocBirtRepport#getOutput()}.
	 * 
	 * @param birtRepport
	 *            The BIRT report to generate.
	 * @return The file containing the BIRT report.
	 * @throws BirtHelperException
	 *             Upon error.
	 */
	public static File createReport(VDocBirtRepport birtRepport) throws BirtHelperException {
		// birtServerConfiguration must be assigned before any call that talks to the server.
		try (Socket socketToServer = new Socket(birtServerConfiguration.getBirtServerHost(),
				birtServerConfiguration.getBirtServerPort())) {
			// The timeout applies to the blocking readObject below. If it expires,
			// SocketTimeoutException, an IOException, is reported as -300.
			socketToServer.setSoTimeout(birtServerConfiguration.getBirtSocketTimeout());
			ObjectOutputStream outStream = new ObjectOutputStream(socketToServer.getOutputStream());
			// Sends the repport to create.
			outStream.writeObject(birtRepport);
			outStream.flush();
			// Opened only after the request is flushed, because the ObjectInputStream constructor
			// blocks until it reads the peer's stream header.
			ObjectInputStream ois = openServerResponseStream(socketToServer.getInputStream());
			// Gets the birt report server response.
			VDocBirtRepportResult respportResult = (VDocBirtRepportResult) ois.readObject();
			if (respportResult == null) {
				throw new IllegalStateException("invalid result");
			}
			switch (respportResult.getStatus()) {
			case success:
				break;
			default:
				// An error occurred. Transforms it into an exception.
				throw new BirtHelperException(respportResult.getMessage());
			}
			// This is the requested output path, not a value sent back by the server. The caller
			// gets the file the server was asked to write.
			return birtRepport.getOutput();
		} catch (BirtHelperException e) {
			throw e;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("invalid result", e);
		} catch (IOException e) {
			throw new BirtHelperException(BirtHelperException.NETWORK_ERROR, e);
		} catch (Exception e) {
			throw new BirtHelperException(BirtHelperException.FATAL_ERROR_CODE, e);
		}
	}

	/**
	 * génération de plusieurs repports birt
	 * 
	 * @param reports
	 *            the list of report
	 * @return the report files
	 * @throws BirtHelperException
	 *             upon Error
	 */
	public static Collection<File> createReports(Collection<VDocBirtRepport> reports) throws BirtHelperException {
		Collection<File> files = new ArrayList<File>();
		// Stops at the first failing report and throws. Files already generated stay on disk, and
		// the returned order follows the input order.
		for (VDocBirtRepport birtRepport : reports) {
			files.add(createReport(birtRepport));
		}
		return files;
	}

	/**
	 * génère un repport basé sur birt RPTdesign
	 * 
	 * @param rptdesign
	 *            the template to use for the report
	 * @param output
	 *            the output file
	 * @return the output of the report creation
	 * @throws BirtHelperException
	 *             upon error
	 */
	public static File createReport(File rptdesign, File output) throws BirtHelperException {
		// This overload always produces PDF.
		VDocBirtRepport birtRepport = initReport(rptdesign, output);

		return createReport(birtRepport);
	}

	/**
	 * génération d'un repport basé sur un flux xml et un rptdesign
	 * 
	 * @param ressource
	 *            the xml resource
	 * @param xmlDataSourceName
	 *            the name of the datasource
	 * @param rptdesign
	 *            the template to use
	 * @param output
	 *            the output report file
	 * @return the file of the birt report
	 * @throws BirtHelperException
	 *             upon error
	 */
	public static File createReport(ByteArrayOutputStream ressource, String xmlDataSourceName, File rptdesign, File output)
			throws BirtHelperException {

		// Throws IllegalArgumentException before anything is written if rptdesign does not exist.
		File xmlResource = getTemporaryBirtRunnerFile(rptdesign);

		try (FileOutputStream fileOutputStream = new FileOutputStream(xmlResource)) {
			StreamUtils.CopySafe(new ByteArrayInputStream(ressource.toByteArray()), fileOutputStream);
		} catch (IOException e) {
			throw new BirtHelperException(BirtHelperException.TMP_FILE_CREATION_ERROR, e);
		}

		// The temporary XML is deleted once the server call returns, whether it succeeded or
		// failed, so the server must finish reading it within this call.
		try {
			return createReport(xmlDataSourceName, xmlResource, rptdesign, output);
		} finally {
			if (xmlResource.exists()) {
				xmlResource.delete();
			}
		}
	}

	/**
	 * génération d'un repport basé sur un flux xml et un rptdesign
	 * 
	 * @param xml
	 *            the xml resource
	 * @param xmlDataSourceName
	 *            the name of the datasource
	 * @param rptdesign
	 *            the template to use
	 * @param output
	 *            the output report file
	 * @return the file of the birt report
	 * @throws BirtHelperException
	 *             upon error
	 */
	public static File createReport(Document xml, String xmlDataSourceName, File rptdesign, File output)
			throws BirtHelperException {

		File xmlResource = getTemporaryBirtRunnerFile(rptdesign);
		
		TransformerFactory tf = TransformerFactory.newInstance();
		
		try (FileOutputStream fileOutputStream = new FileOutputStream(xmlResource)) {
			Transformer t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.STANDALONE, "yes");
			t.setOutputProperty(OutputKeys.VERSION, "1.0");
			DOMSource source = new DOMSource(xml);
			StreamResult result = new StreamResult(fileOutputStream);
			t.transform(source, result);

		} catch (TransformerException | IOException e) {
			throw new BirtHelperException(BirtHelperException.TMP_FILE_CREATION_ERROR, e);
		}

		try {
			return createReport(xmlDataSourceName, xmlResource, rptdesign, output);
		} finally {
			if (xmlResource.exists()) {
				xmlResource.delete();
			}
		}
	}
	
	/**
	 * génération d'un repport basé sur un flux xml et un rptdesign
	 * 
	 * @param ressource
	 *            the xml resource
	 * @param xmlDataSourceName
	 *            the name of the datasource
	 * @param rptdesign
	 *            the template to use
	 * @param output
	 *            the output report file
	 * @return the file of the birt report
	 * @throws BirtHelperException
	 *             upon error
	 */
	public static File createReport(IResource ressource, String xmlDataSourceName, File rptdesign, File output)
			throws BirtHelperException {
		// Defaults: no attachment content and no labels; linked resources and linked workflow
		// instances are included.
		return BIRTHelper.createReport(ressource, xmlDataSourceName, rptdesign, output, false, false, true, true);
	}

	/**
	 * génération d'un repport basé sur un flux xml et un rptdesign
	 * 
	 * @param ressource
	 *            the xml resource
	 * @param xmlDataSourceName
	 *            the name of the datasource
	 * @param rptdesign
	 *            the template to use
	 * @param output
	 *            the output report file
	 * @param includeAttachmentsContent
	 *            if attachments content should be send to birt
	 * @param includeLabels
	 *            if labels should be send to birt
	 * @param includeLinkedResources
	 *            if linked resources should be send to birt
	 * @param includeLinkedWorkflowInstances
	 *            if linked workflow instances should be send to birt
	 * @return the file of the birt report
	 * @throws BirtHelperException
	 *             upon error
	 */
	public static File createReport(IResource ressource, String xmlDataSourceName, File rptdesign, File output,
			boolean includeAttachmentsContent, boolean includeLabels, boolean includeLinkedResources,
			boolean includeLinkedWorkflowInstances) throws BirtHelperException {

		File xmlResource = getTemporaryBirtRunnerFile(rptdesign);
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try (FileOutputStream fileOutputStream = new FileOutputStream(xmlResource)) {
			ITransformer transformer = workflowModule.getTransformer();
			// set the active properties
			transformer.setIncludeAttachmentsContent(includeAttachmentsContent);
			transformer.setIncludeLabels(includeLabels);
			transformer.setIncludeLinkedResources(includeLinkedResources);
			transformer.setIncludeLinkedWorkflowInstances(includeLinkedWorkflowInstances);
			transformer.resourceToXML(ressource, fileOutputStream);
		} catch (WorkflowModuleException | IOException e) {
			throw new BirtHelperException(BirtHelperException.TMP_FILE_CREATION_ERROR, e);
		} finally {
			// Released even when the transformation fails, and before the server round trip, so
			// the module is not held while the report is produced.
			Modules.releaseModule(workflowModule);
		}

		try {
			return createReport(xmlDataSourceName, xmlResource, rptdesign, output);
		} finally {
			if (xmlResource.exists()) {
				xmlResource.delete();
			}
		}
	}

	/**
	 * génération d'un repport basé sur un flux xml et un rptdesign
	 * 
	 * @param xmlDataSourceName
	 *            the name of the datasource
	 * @param dataSourceXml
	 *            the xml data source file
	 * @param rptdesign
	 *            the rptdesign to use
	 * @param output
	 *            the output of the report
	 * @return the file of the created report
	 * @throws BirtHelperException
	 *             upon error
	 */
	public static File createReport(String xmlDataSourceName, File dataSourceXml, File rptdesign, File output)
			throws BirtHelperException {
		VDocBirtRepport birtRepport = initReport(rptdesign, output);
		birtRepport.setXmlDataSource(dataSourceXml);
		birtRepport.setXmlDataSourceName(xmlDataSourceName);
		return createReport(birtRepport);
	}

	/**
	 * crée un fichier xml temporaire dans le dossier tmp du rptdesign
	 * 
	 * @param rptDesignFile
	 *            the design file to use
	 * @return a temporary file
	 */
	private static File getTemporaryBirtRunnerFile(File rptDesignFile) {
		Validate.notNull(rptDesignFile);
		if (!rptDesignFile.exists()) {
			throw new IllegalArgumentException("The rptDesignFile does not exist");
		}
		// The millisecond timestamp plus a random int keeps names distinct across calls in the
		// same millisecond. nextInt can be negative, e.g. "BirtRunnerXML_<millis>_-12345.xml".
		Random random = new Random();
		File parentFolderOfDesignFile = rptDesignFile.getParentFile();
		// Temporary files go into a "tmp" folder next to the design file.
		File tmpDir = new File(parentFolderOfDesignFile, "tmp");
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		return new File(tmpDir, "BirtRunnerXML_" + System.currentTimeMillis() + "_" + random.nextInt() + ".xml");
	}

	/**
	 * Shutdowns the BIRT servers.
	 */
	public static void shutdownBirtServer() {
		// This stops only a local birt server
		// If you use remote birt server you must shutdown it manually
		if (birtServerConfiguration.isRemote()) {
			// A remote server is never stopped from here, and startBirtServer returns early for
			// the same case.
			LOG.warn("We use remote birt server we must not stop it!");
			return;

		}
		try (Socket socketToServer = new Socket(birtServerConfiguration.getBirtServerHost(),
				birtServerConfiguration.getBirtServerPort())) {
			try (ObjectOutputStream outStream = new ObjectOutputStream(socketToServer.getOutputStream())) {
				// Fire-and-forget: no response is read after the shutdown command.
				outStream.writeObject(VDocBirtRepport.SHUTDOWN);
				outStream.flush();
			}
		} catch (UnknownHostException e) {
			LOG.error("Error in BIRTHelper.shutdownBirtServer method : " + e.getClass() + " - " + e.getMessage(), e);
		} catch (IOException e) {
			// A refused connection means nothing is listening, which is logged as info rather than
			// treated as an error.
			LOG.info("the BirtServeur is not actually running, we can't stop it!");
		}
	}

	/**
	 * check if a birt server is already running
	 * 
	 * @return true if a server is already running
	 */
	public static boolean hasBirtServerRunning() {
		try (Socket socketToServer = new Socket(birtServerConfiguration.getBirtServerHost(),
				birtServerConfiguration.getBirtServerPort())) {
			try (ObjectOutputStream outStream = new ObjectOutputStream(socketToServer.getOutputStream())) {
				// Ask the server to check it's up and running
				outStream.writeObject(VDocBirtRepport.CHECK_STATUS);
				outStream.flush();
				// Opened only after "check" is flushed, for the same header-blocking reason as in
				// createReport.
				try (ObjectInputStream ois = openServerResponseStream(socketToServer.getInputStream())) {
					// Gets the result from the server.
					VDocBirtRepportResult respportResult = (VDocBirtRepportResult) ois.readObject();
					switch (respportResult.getStatus()) {
					case success:
						return true;
					default:
						return false;
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a refused connection, a rejected class or a null result,
			// counts as not running.
			return false;
		}
	}

	/**
	 * Starts the birt report server. If the belonging configuration points to a remote server, nothing is done.
	 * 
	 * @throws BirtHelperException
	 *             Upon error.
	 */
	public static void startBirtServer() throws BirtHelperException {
		// This starts only a local birt server
		// If you use remote birt server you must start it manually
		if (birtServerConfiguration.isRemote()) {
			LOG.warn("We use remote birt server we can't start it");
			return;

		}
		// On shutdown any already existing server.
		shutdownBirtServer();
		// The server runs on the same Java installation as this process.
		String javaPath = System.getProperty("java.home") + "/bin/java";
		StringBuilder classpath = new StringBuilder();
		File birtPlatform = new File(birtServerConfiguration.getBirtHome() + "/../lib");
		File[] jars = getJarsInFolders(birtPlatform);
		if (jars == null) {
			throw new BirtHelperException(BirtHelperException.FATAL_ERROR_CODE);
		}
		for (File jar : jars) {
			classpath.append(jar.getPath()).append(JAVA_CLASS_PATH_SEPARATOR);
		}

		// Add additionnal classpath.
		for (String jar : birtServerConfiguration.getAdditionnalClasspath()) {
			classpath.append(jar).append(JAVA_CLASS_PATH_SEPARATOR);
		}
		// Drops the trailing separator, e.g. "a.jar:b.jar:" becomes "a.jar:b.jar".
		classpath.setLength(classpath.length() - 1);

		List<String> cmd = new ArrayList<>();

		cmd.add(javaPath);
		if (birtServerConfiguration.isDebug()) {

			cmd.add("-Xdebug");
			cmd.add("-Xrunjdwp:transport=dt_socket,address=" + birtServerConfiguration.getDebugPort() + ",server=y,"
					+ "suspend=" + birtServerConfiguration.getDebugSuspendType());
		}
		// JVM options must come before the main class name; anything after it is passed to the
		// program instead.
		cmd.add("-cp");
		cmd.add(classpath.toString());
		cmd.add("-Xmx" + birtServerConfiguration.getXmx());
		cmd.add("-Xms" + birtServerConfiguration.getXms());

		cmd.add(EmbeddedBirtServerRunner.class.getCanonicalName());

		// These are positional program arguments, so their order is part of the contract with
		// EmbeddedBirtServerRunner: birt home, log home, log level, port, max threads, thread
		// timeout.
		cmd.add(birtServerConfiguration.getBirtHome());
		cmd.add(birtServerConfiguration.getLogHome());
		cmd.add(birtServerConfiguration.getLogLevel().toString());
		cmd.add(Integer.toString(birtServerConfiguration.getBirtServerPort()));
		cmd.add(Integer.toString(birtServerConfiguration.getMaxThread()));
		cmd.add(Integer.toString(birtServerConfiguration.getThreadTimeOut()));

		try {
			Process p = Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));
			try (Scanner scanner = new Scanner(p.getInputStream())) {

				// Blocks until the child writes output or closes its standard output. A process
				// that exits silently fails with -100.
				if (!scanner.hasNext()) {
					throw new BirtHelperException(BirtHelperException.FATAL_ERROR_CODE);
				}
				String line = null;
				// Skips lines until one starts with the runner prefix, or output ends. In the
				// second case the last line read is checked below and fails.
				do {
					line = scanner.nextLine();

				} while (!line.startsWith(EmbeddedBirtServerRunner.SERVER_OUT_FLAG) && scanner.hasNext());

				// Check.
				if (!EmbeddedBirtServerRunner.SERVER_LISTENING.equalsIgnoreCase(line)) {
					throw new BirtHelperException(BirtHelperException.FATAL_ERROR_CODE);
				}
			}
		} catch (IOException e) {
			throw new BirtHelperException(BirtHelperException.FATAL_ERROR_CODE, e);
		}
	}

	/**
	 * gets the jars in folders
	 * 
	 * @param folder
	 *            the folder to scan
	 * @return an array of the jar and zip files
	 */
	public static File[] getJarsInFolders(File folder) {
		final List<String> extensions = new ArrayList<String>();
		extensions.add(".jar");
		extensions.add(".zip");
		// The match is case-insensitive, so ".JAR" and ".Zip" are accepted. Subfolders are not
		// scanned.
		final SuffixFileFilter suffixeFileFilter = new SuffixFileFilter(extensions, IOCase.INSENSITIVE);
		// listFiles returns null when folder is not a readable directory.
		return folder.listFiles((java.io.FileFilter) suffixeFileFilter);
	}

	/**
	 * Initialises the embedded BIRT server configurations in function of the given map.
	 * 
	 * @param parameters
	 *            A map containing all the required parameters for a full server configuration.
	 * @return The embedded BIRT server configurations.
	 * @throws IOException
	 *             if a jdbc file cannot be copied
	 */
	public static EmbeddedBirtServerConfiguration getConfiguration(Map<String, String> parameters) throws IOException {
		EmbeddedBirtServerConfiguration serverConfiguration = new EmbeddedBirtServerConfiguration();

		// Gets the VDOC_HOME. If null, simply defaults to the empty string "".
		String vdocHome = parameters.get("vdocHome");
		if (vdocHome == null) {
			vdocHome = "";
		}

		// Sets the BIRT_HOME.
		final String birtHome = parameters.get("birtHome").replace(VDOC_HOME, vdocHome);
		serverConfiguration.setBirtHome(birtHome);

		// Sets the LOG_HOME.
		serverConfiguration.setLogHome(parameters.get("logHome").replace(VDOC_HOME, vdocHome));

		// Sets the LOG_LEVEL.
		serverConfiguration.setLogLevel(Level.parse(parameters.get("logLevel")));

		// Sets the XMX.
		serverConfiguration.setXmx(parameters.get("xmx"));

		// Sets the XMS.
		serverConfiguration.setXms(parameters.get("xms"));

		// Sets the host.
		String host = parameters.get("host");
		// Empty or absent optional keys keep the configuration's own defaults. Numeric values that
		// are not integers throw NumberFormatException.
		if (StringUtils.isNotEmpty(host)) {
			serverConfiguration.setBirtServerHost(host);
		}

		// Sets the port.
		String port = parameters.get("port");
		if (StringUtils.isNotEmpty(port)) {
			serverConfiguration.setBirtServerPort(Integer.parseInt(port));
		}

		// Sets the timeout.
		String timeout = parameters.get("timeout");
		if (StringUtils.isNotEmpty(timeout)) {
			serverConfiguration.setBirtSocketTimeout(Integer.parseInt(timeout));
		}

		// Sets the maximum threads count.
		String maxThread = parameters.get("maxThread");
		if (StringUtils.isNotEmpty(maxThread)) {
			serverConfiguration.setMaxThread(Integer.parseInt(maxThread));
		}

		// Sets the maximum thread timeout.
		String threadTimeOut = parameters.get("threadTimeOut");
		if (StringUtils.isNotEmpty(threadTimeOut)) {
			serverConfiguration.setThreadTimeOut(Integer.parseInt(threadTimeOut));
		}

		// Adds all additionnal classpaths.
		ArrayList<String> classpathes = new ArrayList<>();

		// Reads classpath0, classpath1, ... and stops at the first missing index. With classpath0
		// and classpath2, only classpath0 is used.
		int i = 0;
		boolean ok = true;
		while (ok) {
			String classpath = parameters.get("classpath" + i);
			if (classpath == null) {
				ok = false;
			} else {
				classpath = classpath.replace(VDOC_HOME, vdocHome);
				File file = new File(classpath);
				// Paths that are neither a file nor a directory are skipped silently. A directory
				// contributes the jar and zip files directly inside it.
				if (file.isFile()) {
					classpathes.add(classpath);
				} else if (file.isDirectory()) {
					File[] jars = getJarsInFolders(file);
					for (File jar : jars) {
						classpathes.add(jar.getAbsolutePath());
					}
				}
			}
			i++;
		}

		// copy all jdbc files
		i = 0;
		ok = true;
		String pathJdbc = parameters.get("jdbcPath");

		if (pathJdbc != null) {
			// [BIRT_HOME] is replaced with the already substituted birtHome.
			pathJdbc = pathJdbc.replace("[BIRT_HOME]", birtHome);
		}

		// Reads jdbc0, jdbc1, ... the same way. Files are copied while the configuration is built,
		// and an IOException stops the loop with earlier copies left in place.
		while (ok) {
			final String path = parameters.get("jdbc" + i);
			if (path == null) {
				ok = false;
			} else if (pathJdbc == null) {
				throw new IOException("jdbcPath is required to copy " + path);
			} else {
				final File source = new File(path.replace(VDOC_HOME, vdocHome));
				final File dest = new File(pathJdbc + "/" + source.getName());
				FileUtils.copyFile(source, dest);
			}
			i++;
		}

		// Sets the additionnal classpath.
		serverConfiguration.setAdditionnalClasspath(classpathes);

		// Sets the debug parameters, if any
		if (StringUtils.isNotEmpty(parameters.get("debug"))) {
			serverConfiguration.setDebug(Boolean.parseBoolean(parameters.get("debug")));
			if (StringUtils.isNotEmpty(parameters.get("debug_port"))) {
				serverConfiguration.setDebugPort(Integer.parseInt(parameters.get("debug_port")));
			}
			if (StringUtils.isNotEmpty(parameters.get("debug_suspend"))) {
				// The value must be an exact DebugSuspendType constant name, otherwise valueOf
				// throws IllegalArgumentException.
				serverConfiguration.setDebugSuspendType(EmbeddedBirtServerConfiguration.DebugSuspendType.valueOf(parameters.get("debug_suspend")));
			}
		}
		return serverConfiguration;
	}
}
