/*
 * Builds and serves download links for files in the platform upload folder. generateUrl turns an
 * uploaded file into a URL carrying its path relative to that folder and its display name.
 * doProcess resolves that path back under the folder, refuses anything outside it, and streams the
 * file as an attachment. The attachment is named by the filename parameter or, failing that, by
 * the file's own name.
 */
package com.jallera.sdk.commons.temporary;

import com.galtefen.vdoc.sdk.controllers.BaseController;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdp.ui.framework.Constants;
import com.galtefen.vdp.utils.parameters.TempUploadFile;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class VDocTemporaryDownloadController extends BaseController
{
	public static final String URL_FORMAT = "/navigation/vdoctmpdl?path=%1$s&filename=%2$s";
	
	public static String generateUrl(TempUploadFile tempUploadFile) {
		// For /data/upload/123/report.pdf the cut below yields 123/report.pdf: 7 is the length of
		// "upload" plus one separator, and the cut falls at the first occurrence of that text
		// anywhere in the path.
		String path = tempUploadFile.getFile().getPath();
		
		// removes everything up to and including "upload/"
		path = path.substring(path.indexOf("upload") + 7);
		String fileName = tempUploadFile.getName();
		// URLEncoder uses UTF-8 and turns the separator into %2F and spaces into +, so each value
		// travels as a single query parameter.
		return String.format(URL_FORMAT, URLEncoder.encode(path, StandardCharsets.UTF_8), URLEncoder.encode(fileName, StandardCharsets.UTF_8));
	}
	
	@Override
	public void parseRequest(IExecutionContext.IRequest iexecutioncontext) throws IOException { }

	@Override
	public IExecutionContext doProcess(IExecutionContext ec) throws IOException {
		String path = ec.getRequest().getParameter("path");
		
		if(StringUtils.isEmpty(path)){
			throw new SDKException("Unable to find temporary file, path is null");
		}
		
		Path uploadFilePath = Paths.get(Constants.UPLOAD_DIR + "/" + path);
		
		// the requested file must stay inside the upload folder
		Path uploadDir = Paths.get(String.valueOf(Constants.UPLOAD_DIR)).toAbsolutePath().normalize();
		// Path.startsWith compares whole name elements. After normalize, a path whose ".."
		// segments leave the folder fails the test, and so does a sibling folder whose name merely
		// begins with the upload folder's name.
		if(!uploadFilePath.toAbsolutePath().normalize().startsWith(uploadDir) || !Files.exists(uploadFilePath)){
			throw new SDKException("Unable to find temporary file for path" +uploadFilePath.getFileName());
		}
			
        String originalFilename = ec.getRequest().getParameter("filename");
		if (StringUtils.isEmpty(originalFilename)) {
			originalFilename = uploadFilePath.getFileName().toString();
		}
		
		ec.getResponse().setContentType("application/octet-stream");
		ec.getResponse().setHeader("Content-Disposition", "attachment; filename="+originalFilename);
		
		Files.copy(uploadFilePath, ec.getResponse().getOutputStream());
		
		return ec;
	}

}
