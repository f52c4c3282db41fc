package com.jallera.sdk.commons.backend.birt.threads;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Thread killer process, will kill thread that take very long time.
 */
public class ThreadKiller extends Thread {

    private static Map<Thread, Date> running = new HashMap<>();

    private static final Logger LOG = Logger.getLogger(ThreadKiller.class);

    private final int threadTimeOut;

    /**
     * Constructor
     * 
     * @param threadTimeOut
     */
    public ThreadKiller(int threadTimeOut) {
        this.threadTimeOut = threadTimeOut;
    }

    /**
     * Implement thread run.
     */
    @Override
    public void run() {

        //If timeout is 0 don't start
        if (threadTimeOut <= 0)
            return;

        while (true) {
            try {

                Thread.sleep(1000);

                //paser thread in pool
                for (Thread t : running.keySet()) {
                    if (t.isAlive()) {
                        //get thread running time
                        Date d = running.get(t);
                        long remainTime = (d.getTime() + threadTimeOut) - (System.currentTimeMillis());

                        //if thread run to long T kill it ...
                        if (remainTime <= 0) {
                            LOG.warn("Thread timeout "+t.getName());
                            t.stop();
                        }
                    }
                }

            }
            catch (InterruptedException e) {
                LOG.error("Error occure durring thread killing !", e);
            }
        }
    }

    /**
     * Static method to register a thread with its start date.
     * 
     * @param thread
     * @return the previous registration date of the thread, or null
     */
    public static Date register(Thread thread) {
        return running.put(thread, new Date());
    }

}
