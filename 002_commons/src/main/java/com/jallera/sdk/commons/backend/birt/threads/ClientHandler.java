package com.jallera.sdk.commons.backend.birt.threads;

import com.jallera.sdk.commons.backend.birt.EmbeddedBirtServerRunner;
import com.jallera.sdk.commons.backend.birt.beans.VDocBirtRepport;
import com.jallera.sdk.commons.backend.birt.beans.VDocBirtRepportResult;
import com.jallera.sdk.commons.backend.birt.server.BirtServerConfiguration;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.element.IDataSource;

public class ClientHandler extends Thread {

    private static final Logger LOG = Logger.getLogger(ClientHandler.class);

    /**
     * Classes a request may hold: the report bean, its files, the command strings and the usual report parameter
     * values (boxed primitives, numbers, dates, collections and arrays of them). Everything else is rejected.
     */
    private static final String REQUEST_CLASSES = "com.jallera.sdk.commons.backend.birt.beans.*;java.lang.*;java.util.*;java.math.*;java.sql.*;java.io.File;!*";

    private final Socket socket;

    private final BirtServerConfiguration configuration;

    private final ObjectInputStream inputStream;

    /**
     * Constructor.
     * 
     * @param socket
     * @param configuration
     * @throws IOException
     */
    public ClientHandler(Socket socket, BirtServerConfiguration configuration) throws IOException {
        this.socket = socket;
        this.configuration = configuration;
        this.inputStream = new ObjectInputStream(socket.getInputStream());
        this.inputStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(REQUEST_CLASSES));
    }

    @Override
    public void run() {
        VDocBirtRepportResult status = new VDocBirtRepportResult();
        try {
            //get birt report raw command from client
            VDocBirtRepport vDocBirtReport;
            Object commande = inputStream.readObject();

            //switch deserialization of report raw command
            if (commande instanceof String) {
                //only a client on this machine may stop the server
                if (commande.equals(VDocBirtRepport.SHUTDOWN) && socket.getInetAddress().isLoopbackAddress()) {
                    System.out.println(EmbeddedBirtServerRunner.SERVER_SHUTING_DOWN);
                    System.exit(0);
                }
                else if (commande.equals(VDocBirtRepport.CHECK_STATUS)) {
                    status.setStatus(VDocBirtRepportResult.Status.success);
                }

            }
            else if (commande instanceof VDocBirtRepport) {
                vDocBirtReport = (VDocBirtRepport) commande;
                this.runReport(vDocBirtReport);
                status.setStatus(VDocBirtRepportResult.Status.success);
            }
            else {
                status.setStatus(VDocBirtRepportResult.Status.error);
                status.setMessage("invalide commande!!!");
            }
        }
        catch (Exception e) {
            status.setMessage(e.getMessage());
            LOG.error("An error is globaly catching durring commande running !", e);
        }
        finally {
            ThreadKiller.unregister(Thread.currentThread());
            try (ObjectOutputStream outputStream = new ObjectOutputStream(socket.getOutputStream())) {
                outputStream.writeObject(status);
                outputStream.flush();
                socket.close();
            }
            catch (IOException ex) {
                LOG.error("An error is catching durring response sending !", ex);
            }
        }
    }

    /**
     * Run birt report.
     * 
     * @param vDocBirtReport
     * @throws ScriptException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws EngineException
     */
    private void runReport(VDocBirtRepport vDocBirtReport) throws ScriptException, FileNotFoundException, IOException, EngineException {

        //register the pool thread running this request to the thread killer
        ThreadKiller.register(Thread.currentThread());

        // Initialize Report Engine
        IReportEngine engine = configuration.getEngine();

        // Open report design
        IReportRunnable design = engine.openReportDesign(vDocBirtReport.getRptdesign().getPath());

        // Create task to run and render report
        IRunAndRenderTask task = engine.createRunAndRenderTask(design);

        //Register parameter
        for (String key : vDocBirtReport.getParameters().keySet())
            task.setParameterValue(key, vDocBirtReport.getParameters().get(key));

        // Point the XML data source to the given file
        if (vDocBirtReport.getXmlDataSourceName() != null && vDocBirtReport.getXmlDataSource() != null) {
            IDataSource dataSource = design.getDesignInstance().getDataSource(vDocBirtReport.getXmlDataSourceName());
            dataSource.setPrivateDriverProperty("FILELIST", vDocBirtReport.getXmlDataSource().getPath());
        }

        try (FileOutputStream fileos = new FileOutputStream(vDocBirtReport.getOutput())) {
            // Set render options
            RenderOption options = new RenderOption();
            options.setOutputFormat(vDocBirtReport.getOutputFormat());
            options.setOutputStream(fileos);
            task.setRenderOption(options);

            // Run report
            task.run();
        }
        finally {
            task.close();
        }
    }
}
