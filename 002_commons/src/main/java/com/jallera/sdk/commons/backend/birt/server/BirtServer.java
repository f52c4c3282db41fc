package com.jallera.sdk.commons.backend.birt.server;

import com.jallera.sdk.commons.backend.birt.threads.ClientHandler;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

public class BirtServer implements Runnable {

    private static final Logger LOG = Logger.getLogger(BirtServer.class.getName());

    private final BirtServerConfiguration configuration;

    /**
     * Constructor
     * 
     * @param configuration
     */
    public BirtServer(BirtServerConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The thread implementation.
     */
    @Override
    public void run() {

        //start thread killer
        configuration.getThreadKiller().start();

        //start main loop
        while (true) {
            listen();
        }

    }

    /**
     * Listening to the server socket.
     */
    private void listen() {
        try {
            //get client socket
            Socket socketToClient = configuration.getServerSocket().accept();

            //prepare command thread
            ClientHandler clientHandler = new ClientHandler(socketToClient, configuration);

            //add command thread to the executor pool
            configuration.getExecutor().execute(clientHandler);

        }
        catch (IOException e) {
            LOG.error("A client have fail connexion !!!", e);
        }
    }
}
