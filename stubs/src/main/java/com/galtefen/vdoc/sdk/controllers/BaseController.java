package com.galtefen.vdoc.sdk.controllers;

import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.io.IOException;

/** Stand-in for the host's BaseController. */
public abstract class BaseController {

	protected static final Logger LOGGER = Logger.getLogger(BaseController.class);

	public abstract void parseRequest(IExecutionContext.IRequest request) throws IOException;

	public abstract IExecutionContext doProcess(IExecutionContext context) throws IOException;

	public IExecutionContext process(IExecutionContext context) throws IOException {
		parseRequest(context.getRequest());
		return doProcess(context);
	}
}
