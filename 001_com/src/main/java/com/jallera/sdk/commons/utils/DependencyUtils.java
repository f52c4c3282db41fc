package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.interfaces.IConfiguration;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractNavigation;

import org.apache.commons.lang.StringUtils;

public class DependencyUtils {
    
    private static IConfiguration configuration;
    
    /**
     * Add script dependency to the navigation, with the product version appended as a parameter.
     * 
     * @param navigation  the navigation object
     * @param script      script to add
     */
    public static void addScriptDependency(CtlAbstractNavigation navigation, String script) {
        navigation.addScriptDependency(appendVersion(script));
    }
    
    /**
     * Add css dependency to the navigation, with the product version appended as a parameter.
     * 
     * @param navigation  the navigation element
     * @param css         css to add
     */
    
    public static void addCssDependency(CtlAbstractNavigation navigation, String css) {
        navigation.addCssDependency(appendVersion(css));
    }
    
    private static String appendVersion(String url) {
        char separator = getSeparator(url);
        StringBuilder builder = new StringBuilder(url);
        String version = getVersion();
        if(version != null) {
            builder.append(separator).append("version=").append(version);
        }
        return builder.toString();
    }
    
    private static String getVersion() {
        String version = getConfiguration().getStringProperty("com.product.version");
        if (StringUtils.isEmpty(version)) {
            return null;
        } else {
            return version;
        }
    }
    
    private static char getSeparator(String url) {
        char separator = '?';
        if (url.contains("?")) {
            separator = '&';
        }
        return separator;
    }
    
    protected static IConfiguration getConfiguration() {
        if (configuration == null) {
            IPortalModule portalModule = Modules.getPortalModule();
            try {
                configuration = portalModule.getConfiguration();
            } finally {
                Modules.releaseModule(portalModule);
            }
        }
        return configuration;
    }
    
}
