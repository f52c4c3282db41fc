package com.jallera.sdk.commons.backend.birt.beans;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Birt rptdesign element description
 */
public class VDocBirtRepport implements Serializable {

	public static final String CHECK_STATUS = "check";
	public static final String SHUTDOWN = "shutdown";


	/**
	 * Fixed value. Changing it stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 7580944409932422519L;

	public enum BirtOutputFormat{
		pdf ,xls
	}

    /**
     * Report template
     */
    private File rptdesign;
    /**
     * Name of the xml data source
     */
    private String xmlDataSourceName;
    /**
     * Source data
     */
    private File xmlDataSource;

    private File output;

    /**
     * Kept as a String. The enum setter stores "pdf" or "xls", and the String setter accepts any
     * value unchecked.
     */
    private String outputFormat;

    /**
     * For serialization to succeed, each value put here must itself be serializable.
     */
    private  Map<String, Object> parameters = new HashMap<String, Object>();

	/**
	 * @return the rptdesign
	 */
	public File getRptdesign() {
		return rptdesign;
	}

	/**
	 * @param rptdesign the rptdesign to set
	 */
	public void setRptdesign(File rptdesign) {
		this.rptdesign = rptdesign;
	}

	/**
	 * @return the xmlDataSource
	 */
	public File getXmlDataSource() {
		return xmlDataSource;
	}

	/**
	 * @param xmlDataSource the xmlDataSource to set
	 */
	public void setXmlDataSource(File xmlDataSource) {
		this.xmlDataSource = xmlDataSource;
	}

	/**
	 * @return the xmlDataSourceName
	 */
	public String getXmlDataSourceName() {
		return xmlDataSourceName;
	}

	/**
	 * @param xmlDataSourceName the xmlDataSourceName to set
	 */
	public void setXmlDataSourceName(String xmlDataSourceName) {
		this.xmlDataSourceName = xmlDataSourceName;
	}

	/**
	 * @return the output
	 */
	public File getOutput() {
		return output;
	}

	/**
	 * @param output the output to set
	 */
	public void setOutput(File output) {
		this.output = output;
	}

	/**
	 * @return the outputFormat
	 */
	public String getOutputFormat() {
		return outputFormat;
	}

	/**
	 * @param outputFormat the outputFormat to set
	 */
	public void setOutputFormat(BirtOutputFormat outputFormat) {
		// A null enum throws a NullPointerException here.
		this.outputFormat = outputFormat.toString();
	}

	/**
	 * @param outputFormat the outputFormat to set
	 */
	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	/**
	 * Stores the given reference. A null map replaces the default empty one.
	 */
	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

}
