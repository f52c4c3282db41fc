/*
 * Javascript button that replaces a resource's thumbnail with a snapshot taken from a 3D gadget.
 * The client script asks the gadget for a snapshot when one is loaded. The server listener reads
 * the TempSnapshot request parameter as base64 data, decodes it and stores it as a PNG attachment
 * on the workflow module's current resource.
 */
package com.jallera.sdk.commons.ui.widget;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdp.ui.framework.components.events.ActionEvent;
import com.galtefen.vdp.ui.framework.components.listeners.ActionListener;
import com.galtefen.vdp.ui.framework.foundation.Component;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.jallera.sdk.commons.ui.utils.NavigatorUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import java.util.Base64;

public class CtlThumbnailJavascriptButton extends CtlAbstractJavascriptButton {

    private static final String THUMBNAIL = "Thumbnail";

    public CtlThumbnailJavascriptButton(String name, String label) {
        super(name, label);
    }

    @Override
    protected String getJSBefore() {
        // The snapshot command is sent only when a gadget is loaded; its result goes to the
        // handleSnapshotUpdateThumbnail callback.
        return "if (wglModule.getWglGadget() != null) { wglModule.wglCallCommand('snapshot', null, handleSnapshotUpdateThumbnail); }";
    }

    @Override
    protected ActionListener getButtonActionListener() {
        return new ActionListener() {

            @Override
            public void onClick(ActionEvent actionEvent) {
                IWorkflowModule workflowModule = Modules.getWorkflowModule();
                try {
                    IResource resource = NavigatorUtils.getCurrentResource(workflowModule);
                    // An empty or absent parameter leaves the thumbnail unchanged; the module is
                    // released in finally whether or not storing throws.
                    String b64RawSnapshot = Navigator.getNavigator().getExecutionContext().getRequest().getParameter("TempSnapshot");
                    if(!StringUtils.isEmpty(b64RawSnapshot)) {
                        storeNewThumbnail(workflowModule, resource, b64RawSnapshot);
                    }
                } finally {
                    Modules.releaseModule(workflowModule);
                }
            }

            protected void storeNewThumbnail(IWorkflowModule workflowModule, IResource resource, String b64RawSnapshot) {
                // Keeps only the text after the first comma, dropping a data URL header:
                // "data:image/png;base64,iVBO" gives "iVBO". With no comma the result is empty and
                // zero bytes are decoded.
                String b64Snapshot = org.apache.commons.lang.StringUtils.substringAfter(b64RawSnapshot, ",");

                Base64.Decoder decoder = Base64.getDecoder();
                try {
                    byte[] decodedBytes = decoder.wrap(new ByteArrayInputStream(b64Snapshot.getBytes())).readAllBytes();
                    // The current thumbnail value is cleared before the new attachment is added.
                    // The file name is the resource's Label plus ".png", or "thumbnail.png" when
                    // Label is empty.
                    resource.setValue(THUMBNAIL, null);
                    String fileName = (String) resource.getValue("Label");
                    if(StringUtils.isEmpty(fileName)) {
                        fileName = "thumbnail";
                    }
                    workflowModule.addAttachment(resource, THUMBNAIL, fileName + ".png", new ByteArrayInputStream(decodedBytes));
                } catch (IOException | WorkflowModuleException e) {
                    Component.LOGGER.error("Unable to convert 3D snapshot to store.");
                    throw new SDKException(e);
                }
            }

        };
    }
}
