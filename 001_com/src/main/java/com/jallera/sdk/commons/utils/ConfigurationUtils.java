package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ConfigurationUtils {
    private static final Logger LOG = Logger.getLogger(ConfigurationUtils.class);
    
    /**
     * Convert mapping fields into a map: couples are split by the first separator, key and value by the second one.
     * @param mappingFields
     * @param firstSeparator
     * @param secondSeparator
     * @return
     */
    public static Map<String, String> asMap(String mappingFields, String firstSeparator, String secondSeparator) {
        Map<String, String> map = new HashMap<>();
        List<String> fieldsList = Arrays.asList(mappingFields.split(Pattern.quote(firstSeparator)));
        for (String couple : fieldsList) {
            String[] coupleValues = couple.split(Pattern.quote(secondSeparator), -1);
            map.put(coupleValues[0], coupleValues.length > 1 ? coupleValues[1] : "");
        }
        return map;
    }
}
