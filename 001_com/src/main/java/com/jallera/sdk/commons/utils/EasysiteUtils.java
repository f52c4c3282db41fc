package com.jallera.sdk.commons.utils;

import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.foundation.RootNavigator;

/**
 * 
 * EasysiteUtils.
 * 
 */
public class EasysiteUtils {
    
    private EasysiteUtils() {
    }
    
    /**
     * Check if the current component is includedInEasySite
     * 
     * @param navigator the root navigator
     * @return true if the component is included in Easysite but not in an Easysite plugin
     */
    public static boolean isIncludedInEasySite(RootNavigator navigator) {
        boolean includedInEasySite = false;
        // Container types 2 and 3
        if (navigator.getContainerType() == 2 || navigator.getContainerType() == 3) {
            includedInEasySite = !isIncludedInEasySitePlugin();
        }
        return includedInEasySite;
    }
    
    /**
     * Check if the current component is includedInEasySitePlugin
     * 
     * @return true if the current navigation has a caller context
     */
    public static boolean isIncludedInEasySitePlugin() {
        return Navigator.getNavigator().getCurrentNavigation().getContext().getCallerContext() != null;
    }
    
}
