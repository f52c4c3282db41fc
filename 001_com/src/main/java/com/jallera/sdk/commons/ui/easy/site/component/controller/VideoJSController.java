/*
 * Puts two URLs into the render model for a video component: the video source and the poster image
 * source. Each comes from a configuration property and is resolved to a URL by getSource.
 */
package com.jallera.sdk.commons.ui.easy.site.component.controller;

import com.galtefen.vdoc.core.helpers.ProtocolURIHelper;
import com.galtefen.vdoc.resources.services.ResourcesServiceAccess;
import com.galtefen.vdoc.sdk.impl.base.BaseComponentController;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.utils.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class VideoJSController extends BaseComponentController {
	private static Logger LOG = Logger.getLogger(VideoJSController.class);
	
	@Override
	protected void prepareModel(IRenderModel renderModel) throws Exception {
		IExecutionContext.IRequest request = getSiteModule().getExecutionContext().getRequest();
		
		// Both values are overwritten in the model, so the template reads resolved URLs instead of
		// raw configuration references.
		renderModel.setValue("source", getSource(renderModel, request, "filecenter-ref"));
		renderModel.setValue("posterSource", getSource(renderModel, request, "poster-filecenter-ref"));
	}	
	
	
	
		
	/* =======* protected  *======= */
	
	protected String getSource(IRenderModel renderModel, IExecutionContext.IRequest request, String configurationPropertyName) throws Exception {
		String source = (String)renderModel.getValue(configurationPropertyName);
		// A value that resolves as a protocol URI to a resource becomes a resource service URL
		// built from the servlet request. Any other non-empty value has its bookmarks evaluated,
		// and null or empty is returned unchanged.
		Object resource = ProtocolURIHelper.getResource(source);
		if (resource != null) {
			// The cast requires the native request to be an HttpServletRequest.
			source = ResourcesServiceAccess.getResourceUrl(resource, (HttpServletRequest)request.getNativeRequest());
		} else if (StringUtils.isNotEmpty(source)) {
			source = evaluateBookmarks(source);
		}
		return source;
	}



	@Override
	protected void processEvent(String eventName, String eventValue) throws Exception {

	}
	
	


}
