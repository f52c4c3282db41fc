/*
 * Single-file upload field that shows a preview image above either the upload control or a
 * localized description. The constructor caps uploads at one file. init reads the "descriptionKey"
 * and "width" descriptor attributes. render wraps the parts in a div container carrying the
 * "extended-upload" class.
 */
package com.jallera.sdk.commons.ui.document.fields;

import com.galtefen.vdoc.sdk.exceptions.RenderException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.core.document.fields.IFieldControl;
import com.galtefen.vdp.ui.framework.document.fields.IAbstractField;
import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.CtlImage;
import com.galtefen.vdp.ui.framework.widgets.CtlLocalizedText;
import com.galtefen.vdp.ui.framework.widgets.CtlMultipleFileUpload;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.FileInputComponent;
import com.galtefen.vdp.utils.parameters.TempUploadFile;
import com.jallera.sdk.commons.temporary.VDocTemporaryDownloadController;
import com.jallera.sdk.commons.ui.layout.ContainerLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

public class FileWithPreviewField extends CtlMultipleFileUpload implements IFieldControl {

    protected String descriptionKey;
    private String width;

    public FileWithPreviewField() {
        super();
        ((FileInputComponent) getInputComponent()).setMaxFileNumber(1);
    }

    /* (non-Javadoc)
     * @see com.galtefen.vdp.ui.framework.document.fields.IAbstractField#init(com.galtefen.vdp.ui.framework.document.fields.IAbstractField, org.w3c.dom.Element)
     */
    @Override
    public void init(IAbstractField abstractField, Element descriptionElement) {
        super.init(abstractField, descriptionElement);

        descriptionKey = descriptionElement.getAttribute("descriptionKey");
        width = descriptionElement.getAttribute("width");
    }

    @Override
    public IWritable render() throws RenderException {
        Map<String,String> parameters = new HashMap<String, String>();
        parameters.put("class", "extended-upload");
        parameters.put("not-first-class", "alert alert-info");
        Container container = new Container(new ContainerLayout("div", "div", parameters));

        Object value;
        // The value comes from the bound field when there is one, otherwise from the abstract
        // field.
        if (getField() == null) {
            value= getAbstractField().getValue();
        } else {
            value= getField().getValue();
        }

        // The value is treated as a collection, and only its first element is previewed.
        if(value!=null && !((Collection)value).isEmpty()) {
            value = ((Collection) value).iterator().next();
            // If the first element is neither a temporary upload nor an attachment, the URL stays
            // empty and the image is still added.
            String uri = "";
            if (value instanceof TempUploadFile) {
                // A file that has just been uploaded has no attachment URI yet, so a temporary
                // download URL is generated for it.
                uri = VDocTemporaryDownloadController.generateUrl((TempUploadFile) value);
            } else if (value instanceof IAttachment) {
                IAttachment img = (IAttachment) value;
                uri = img.getURI();
            }

            CtlImage ctlImage = new CtlImage(uri);
            ctlImage.setSysname("thumbnail");
            ctlImage.setCssClass("thumbnail");

            // The width must be a plain integer string: "120" works, but "120px" makes
            // Integer.valueOf throw NumberFormatException.
            if (StringUtils.isNotEmpty(width)){
                ctlImage.setWidth(Integer.valueOf(width));
            }
            container.add(ctlImage);
        }

        // An editable field shows the inherited upload widget, named "parent". A read-only field
        // shows the text for descriptionKey, named "definition".
        if(isEditable()) {
            IWidget widget = (IWidget) super.render();
            widget.setSysname("parent");
            container.add(widget);
        } else {
            CtlLocalizedText definition = new CtlLocalizedText(descriptionKey);
            definition.setSysname("definition");
            container.add(definition);
        }

        return container;
    }
}
