/*
 * Runs the JUnit tests of a class named by the testClassName request parameter and writes an HTML
 * report of the results. doProcess loads the class, registers a fresh CustomRunListener with
 * JUnitCore and runs it. It then renders the listener's TestReport list through a FreeMarker
 * template into the response writer. The listener builds one report per test: testStarted opens it
 * and starts the clock, and testFailure closes it as a failure. testFinished closes it as a
 * success unless it already failed.
 */
package com.jallera.sdk.commons.tests.controller;

import com.galtefen.vdoc.sdk.controllers.BaseController;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.jallera.sdk.commons.freemarker.FMSerializable;
import com.jallera.sdk.commons.freemarker.Templates;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

public class TestRunner extends BaseController
{
    private static Logger LOG = Logger.getLogger(TestRunner.class);

    /**
     * Keeps per-run state in its fields, so each run needs its own instance. For each test JUnit
     * calls testStarted, then testFailure if the test fails, then testFinished.
     */
    public class CustomRunListener extends RunListener
    {

        /**
         * One row of the report handed to the template; status is Success or Failure, and delay is
         * in milliseconds.
         */
        public class TestReport implements FMSerializable
        {
            protected String name = "";
            /**
             * Starts as an empty string rather than null, so testFinished can call equals on it
             * without a null check.
             */
            protected String status = "";
            protected String description = "";
            protected double delay = 0;

            /**
             * @return the name
             */
            public String getName()
            {
                return name;
            }

            /**
             * @param name the name to set
             */
            public void setName(String name)
            {
                this.name = name;
            }

            /**
             * @return the status
             */
            public String getStatus()
            {
                return status;
            }

            /**
             * @param status the status to set
             */
            public void setStatus(String status)
            {
                this.status = status;
            }

            /**
             * @return the description
             */
            public String getDescription()
            {
                return description;
            }

            /**
             * @param description the description to set
             */
            public void setDescription(String description)
            {
                this.description = description;
            }

            /**
             * @return the delay
             */
            public double getDelay()
            {
                return delay;
            }

            /**
             * @param delay the delay to set
             */
            public void setDelay(double delay)
            {
                this.delay = delay;
            }

        }

        /**
         * Overwritten by every testStarted, so it holds the class of the last started test, which
         * in a single-class run is the class under test.
         */
        protected String reportClassName = "";
        protected TestReport currentReport;
        protected List<TestReport> testReportList = null;
        protected long startTime;
        protected int countError = 0;

        public CustomRunListener()
        {
            testReportList = new ArrayList<TestReport>();
        }

        @Override
        public void testRunStarted(Description description) throws Exception
        {
        }

        /*
         *  (non-Javadoc)
         * @see org.junit.runner.notification.RunListener#testStarted(org.junit.runner.Description)
         */
        @Override
        public void testStarted(Description description) throws Exception
        {
            currentReport = new TestReport();
            currentReport.setName(description.getMethodName());
            startTime = System.nanoTime();

            reportClassName = description.getClassName();
        }

        @Override
        public void testFinished(Description description) throws Exception
        {
            // A report that testFailure already recorded is skipped so it is not added twice.
            // currentReport is cleared either way, so the next test or a later class-level failure
            // starts fresh.
            if (currentReport != null && !currentReport.getStatus().equals("Failure"))
            {
                currentReport.setStatus("Success");
                currentReport.setDelay(computeDelay());

                testReportList.add(currentReport);
            }
            currentReport = null;
        }

        private double computeDelay()
        {
            // Dividing by a double literal keeps the fraction: 2,500,000 ns becomes 2.5 ms.
            return ((System.nanoTime() - startTime) / 1000000.);
        }

        /*
         *  (non-Javadoc)
         * @see org.junit.runner.notification.RunListener#testFailure(org.junit.runner.notification.Failure)
         */
        @Override
        public void testFailure(Failure failure) throws Exception
        {
            // A class-level failure (e.g. class setup) comes with no started test.
            if (currentReport == null)
            {
                // Opening a report here also resets startTime, so such a failure gets a delay of
                // about zero. The display name replaces the method name, which a class-level
                // description lacks.
                testStarted(failure.getDescription());
                currentReport.setName(failure.getDescription().getDisplayName());
            }
            currentReport.setStatus("Failure");
            currentReport.setDelay(computeDelay());
            currentReport.setDescription(formatTrace(failure.getTrace()));

            testReportList.add(currentReport);

            countError++;
        }

        private String formatTrace(String trace)
        {
            // Each stand-alone word "at", which begins a stack frame line, gets a <br/> before it
            // and each "Caused by" gets two, so the template shows one frame per line. The \b
            // boundaries leave words such as "format" untouched, though a lone "at" in the message
            // text also matches.
            String formattedTrace = trace.replaceAll("\\bat\\b", "<br/>at");
            formattedTrace = formattedTrace.replaceAll("\\bCaused by\\b", "<br/><br/>Caused by");
            return formattedTrace;
        }

        @Override
        public void testRunFinished(Result result) throws Exception
        {
        }

        public String getRunReport() throws IOException, TemplateException
        {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("tests", testReportList);
            parameters.put("reportClassName", reportClassName);
            parameters.put("countError", new Integer(countError));

            // The template receives the report list as tests, the last class name as
            // reportClassName and the failure count as countError.
            return Templates.getTemplateContent("resources/addons/VDocSDKCommons", "TestRendering.ftl", parameters);
        }
    }

    /*
     *  (non-Javadoc)
     * @see com.galtefen.vdoc.sdk.controllers.BaseController#parseRequest(com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext.IRequest)
     */
    @Override
    public void parseRequest(IExecutionContext.IRequest request) throws IOException
    {
    }

    /*
     *  (non-Javadoc)
     * @see com.galtefen.vdoc.sdk.controllers.BaseController#doProcess(com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext)
     */
    @Override
    public IExecutionContext doProcess(IExecutionContext ec) throws IOException
    {
        Class c = null;
        String testClassName = ec.getRequest().getParameter("testClassName");

        if (StringUtils.isEmpty(testClassName))
            throw new SDKException("Need input parameter 'testClassName'");

        try
        {
            // ClassNotFoundException and template errors are wrapped in SDKException, while an
            // IOException from writing the response propagates as declared.
            c = Class.forName(testClassName);

            CustomRunListener customRunListener = new CustomRunListener();

            JUnitCore jUnitCore = new JUnitCore();
            jUnitCore.addListener(customRunListener);
            jUnitCore.run(c);

            ec.getResponse().getWriter().write(customRunListener.getRunReport());
        }
        catch (ClassNotFoundException | TemplateException e)
        {
            throw new SDKException(e);
        }

        return ec;
    }
}
