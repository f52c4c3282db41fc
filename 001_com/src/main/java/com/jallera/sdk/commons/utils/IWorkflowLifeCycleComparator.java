package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.interfaces.IWorkflow;

import java.util.Comparator;

/**
 * Comparator of IWorkflow from their life cycle status, then their version number
 * 
 */
public class IWorkflowLifeCycleComparator implements Comparator<IWorkflow> {
    
    @Override
    public int compare(IWorkflow workflow1, IWorkflow workflow2) {
        // life cycle status 4 is ranked lowest
        Integer status1 = (workflow1.getLifeCycleStatus() == 4) ? Integer.MIN_VALUE : workflow1.getLifeCycleStatus();
        Integer status2 = (workflow2.getLifeCycleStatus() == 4) ? Integer.MIN_VALUE : workflow2.getLifeCycleStatus();
        
        // Higher status first
        Integer result = status2.compareTo(status1);
        
        if (result.equals(0)) {
            // if result is still undecided, versions with a higher number will be considered higher
            Double versionNumber1 = Double.parseDouble(workflow1.getVersionNumber());
            Double versionNumber2 = Double.parseDouble(workflow2.getVersionNumber());
            result = versionNumber2.compareTo(versionNumber1);
        }
        
        return result;
    }
    
}
