package com.galtefen.vdoc.sdk.interfaces.ui;

import com.galtefen.vdoc.sdk.exceptions.RenderException;

/** Stand-in for the host's IWidget. */
public interface IWidget extends IWritable {

	IWritable render() throws RenderException;

	String getSysname();

	void setSysname(String sysname);

	String getJavascriptId();

	boolean isHidden();

	void setHidden(boolean hidden);

}
