/*
 * Streams a file from the temporary folder back to the caller as a download. doProcess builds the
 * path from the id and optional pid request parameters and rejects anything that does not resolve
 * inside that folder. It then hands the file to buildResponse, which sets attachment headers and
 * copies the bytes to the response.
 */
package com.jallera.sdk.commons.temporary;

import com.galtefen.vdoc.sdk.controllers.BaseController;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.jallera.sdk.commons.utils.TemporaryUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TemporaryDownloadController extends BaseController
{
	@Override
	public void parseRequest(IExecutionContext.IRequest iexecutioncontext) throws IOException {
		
	}

	@Override
	public IExecutionContext doProcess(IExecutionContext ec) throws IOException {
		String id = ec.getRequest().getParameter("id");
		String pid = ec.getRequest().getParameter("pid");

		// With pid p1 and id a.txt this is <folder>/p1/a.txt, or <folder>/a.txt when pid is empty.
		// The check below compares canonical paths, so ".." segments are resolved first, and a
		// sibling folder whose name only begins with the temporary folder's name fails the prefix
		// test.
		File f = new File(TemporaryUtils.getParentTemporaryFolder() + "/" + (StringUtils.isEmpty(pid) ? "" : pid + "/") + id);

		// the requested file must stay inside the temporary folder
		if(!f.exists() || !f.getCanonicalPath().startsWith(TemporaryUtils.getParentTemporaryFolder().getCanonicalPath() + File.separator)){
			throw new SDKException("Request file not found");
		}

		buildResponse(ec, f);

		return ec;
	}

	/**
	 * Copies f byte by byte through buffered streams, so the buffers set the real I/O size. An
	 * IOException is logged and rethrown as an SDKException, and the finally block closes the file
	 * stream even when copying fails.
	 */
	protected void buildResponse(IExecutionContext ec, File f) {
		FileInputStream is = null;
		
		try {
			OutputStream sos = ec.getResponse().getOutputStream();
			
			ec.getResponse().setHeader("Cache-Control", "Must-revalidate; Proxy-revalidate");
			ec.getResponse().setHeader("Pragma", "No-cache");
			ec.getResponse().setHeader("Content-Disposition", "attachment; filename=\""+f.getName()+"\"");
			is = new FileInputStream(f);
			
			BufferedInputStream bif = new BufferedInputStream(is);
			BufferedOutputStream out = new BufferedOutputStream(sos);
			
			for (int b;(b = bif.read()) != -1;) {
				out.write(b);
			}
			out.flush();
			out.close();
			bif.close();
			
		} catch (IOException e) {
			LOGGER.error(e);
			throw new SDKException(e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}	
	}

}
