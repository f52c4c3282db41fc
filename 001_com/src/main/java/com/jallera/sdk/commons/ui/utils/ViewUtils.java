/*
 * Strips a view's header controls. Pagination forcing, filtering, sorting and refreshing are
 * turned off, and the header's more-popup menu is cleared by setting its private field through
 * reflection.
 */
package com.jallera.sdk.commons.ui.utils;

import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;

import java.lang.reflect.Field;

public class ViewUtils {

    private static final Logger LOG = Logger.getLogger(ViewUtils.class);

    public static void hideAllViewHeader(CtlAbstractView view){
        view.forcePagination(false);
        view.setFilterable(false);
        view.setSortable(false);
        view.setRefreshable(false);
        //Clear morePopupMenu
        // FIXME: Clear morePopupMenu (package com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView.CtlViewHeader.morePopupMenu)
        // not possible currently without using reflexion
        try {
            Field popupMenuField = CtlAbstractView.CtlViewHeader.class.getDeclaredField("morePopupMenu");
            popupMenuField.setAccessible(true);
            // Sets the menu to null on this view's header instance; any reflection failure is
            // logged and rethrown as an SDKException, and the header settings changed above stay
            // changed.
            popupMenuField.set(view.getViewHeader(), null);
        }
        catch(NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            LOG.error(e);
            throw new SDKException(e);
        }
    }
}
