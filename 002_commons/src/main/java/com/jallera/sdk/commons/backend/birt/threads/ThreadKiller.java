package com.jallera.sdk.commons.backend.birt.threads;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Thread killer process, will kill thread that take very long time.
 */
public class ThreadKiller extends Thread {

    private static Map<Thread, Date> running = new ConcurrentHashMap<>();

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

                //paser the pool threads running a request
                for (Map.Entry<Thread, Date> entry : running.entrySet()) {
                    Thread t = entry.getKey();
                    if (t.isAlive()) {
                        //get thread running time
                        Date d = entry.getValue();
                        long remainTime = (d.getTime() + threadTimeOut) - (System.currentTimeMillis());

                        //if thread run to long T kill it, again each second while the same request runs ...
                        if (remainTime <= 0 && running.get(t) == d) {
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

    /**
     * Static method to forget a thread whose request has ended.
     * 
     * @param thread
     */
    public static void unregister(Thread thread) {
        running.remove(thread);
    }

}
