/*
 * View extension that, on init, loads the form behind the view's resource definition and maps each
 * field component to the name of its bound property. When columns are prepared, it looks up each
 * model column by name in that map and logs the component's editable flag and widget. init must
 * run before onPrepareColumns, or the map is empty and nothing is logged.
 */
package com.jallera.sdk.commons.ui.widget.view.inline.edit.extension.view;

import com.galtefen.easysite.classes.EasySitePageHelper;
import com.galtefen.easysite.content.definitions.BlockDefinition;
import com.galtefen.easysite.content.definitions.ComponentDefinition;
import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IForm;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFieldComponentDefinition;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.view.extensions.BaseViewExtension;
import com.galtefen.vdoc.sdk.view.extensions.ViewItem;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class DynamicTableInlineEditExtension extends BaseViewExtension {
    private static final Logger LOG = Logger.getLogger(DynamicTableInlineEditExtension.class);

    /**
     * Keyed by property name; filled once in init and only read afterwards.
     */
    private Map<String, IFieldComponentDefinition> fieldComponentDefinitionMap = new HashMap<String, IFieldComponentDefinition>();


    @Override
    public void init() {
        // The base init must run first, since the workflow instance and view used below come from
        // it.
        super.init();

        ICatalog catalog = getWorkflowInstance().getCatalog();

        try {
            // The resource definition is looked up by the view's name under the sysadmin context,
            // in the workflow instance's catalog.
            IResourceDefinition resourceDefinition = getWorkflowModule().getResourceDefinition(getDirectoryModule().getSysadminContext(), catalog, getView().getName());

            // Validate.notNull throws IllegalArgumentException, which the catch below does not
            // handle, so a missing definition or form escapes init.
            Validate.notNull(resourceDefinition, "can't find resource definition for this dynamic table!");
            IForm form = resourceDefinition.getForm();

            Validate.notNull(form, "can't find form for this dynamic table!");
            // Every field component is searched for under the form's root block; true asks
            // findNodes to search below the top level too.
            BlockDefinition blockDefinition = EasySitePageHelper.getRootBlock(form.getCurrentXml());

            Collection<IFieldComponentDefinition> fieldComponentDefinitions = blockDefinition.findNodes(IFieldComponentDefinition.class, true);

            if (fieldComponentDefinitions != null) {
                for (IFieldComponentDefinition fieldComponentDefinition : fieldComponentDefinitions) {
                    // Components without a bound property are skipped. If two components share a
                    // property name, the later one replaces the earlier in the map.
                    if (fieldComponentDefinition.getProperty() != null) {
                        fieldComponentDefinitionMap.put(((IProperty) fieldComponentDefinition.getProperty()).getName(), fieldComponentDefinition);
                    }
                }
            }
        } catch (WorkflowModuleException e) {
            // A WorkflowModuleException is only logged; the map keeps whatever was added before
            // the failure, possibly nothing.
            LOG.error(e);
        }

    }

    /**
     * Leaves each view item as it is.
     */
    public void onPrepareItem(ViewItem viewItem) {
    }

    @Override
    public void onPrepareColumns(List viewModelColumns) {
        super.onPrepareColumns(viewModelColumns);

        for (ViewModelColumn modelColumn : getModel().getColumns()) {

            IFieldComponentDefinition fieldComponentDefinition = fieldComponentDefinitionMap.get(modelColumn.getName());

            // Only components that are also ComponentDefinition instances can be asked for their
            // widget definition.
            if (fieldComponentDefinition != null && fieldComponentDefinition instanceof ComponentDefinition) {
                ComponentDefinition componentDefinition = (ComponentDefinition) fieldComponentDefinition;

                // Logged at error level for every matched column.
                LOG.error(fieldComponentDefinition + " => [ediatble = " + fieldComponentDefinition.isEditable() +
                        "; widget = " + componentDefinition.getDef().getWidget() + "]");

            }

        }

    }


}
