package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.exceptions.DirectoryModuleException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.utils.task.OrganizationParentRecursiveTask;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.Validate;

/**
 * Utility class for {@link IDirectoryModule} module.
 * 
 */
public class DirectoryUtils {
    private static final Logger LOG = Logger.getLogger(DirectoryUtils.class);
    
    private DirectoryUtils() {
    }
    
    /**
     * Create organization with unique name
     * 
     * @param directory
     * @param context
     * @param parent
     * @param layer
     * @return
     * @throws DirectoryModuleException
     */
    public static IOrganization createUniqueOrganization(IDirectoryModule directory, IContext context, IOrganization parent, String layer)
            throws DirectoryModuleException {
        String systemName = directory.generateSystemName(layer);
        return createUniqueOrganization(directory, context, parent, layer, systemName, 0);
    }
    
    private static IOrganization createUniqueOrganization(IDirectoryModule directory, IContext context, IOrganization parent, String layer,
            String systemName, int i) throws DirectoryModuleException {
        IOrganization organization = directory.getOrganization(context, systemName + (i == 0 ? "" : i));
        if (organization == null) {
            return directory.createOrganization(context, parent, systemName + (i == 0 ? "" : i), layer + (i == 0 ? "" : " " + i));
        } else {
            return createUniqueOrganization(directory, context, parent, layer, systemName, ++i);
        }
    }
    
    /**
     * Check whether an organization is or have an ancestor with the given name
     * 
     * @param organization Organization to test
     * @param repositoryName Name of the expected parent
     * @return true if the organization is/have a parent, false otherwise.
     */
    public static boolean haveParent(IOrganization organization, String repositoryName) {
        Validate.notNull(organization);
        Validate.notEmpty(repositoryName);
        
        // Create the task and execute it
        OrganizationParentRecursiveTask parentRecursiveTask = new OrganizationParentRecursiveTask(organization, repositoryName);
        return parentRecursiveTask.fork().join();
    }
    
    /**
     * Retrieves the root parent of an organization
     * 
     * @param childOrganization the Organization to test
     * @return The Organization that is the root Organization of the provided childOrganization
     */
    public static IOrganization getRootParent(IOrganization childOrganization) {
        Validate.notNull(childOrganization);
        IOrganization organization = childOrganization;
        while (organization.getParent() != null) {
            organization = organization.getParent();
        }
        return organization;
    }
    
    /**
     * Copy an organization under a new parent, renaming the source with an "_old" suffix and moving its members.
     * 
     * @param directoryModule
     * @param sourceOrganization
     * @param targetParent
     * @param newType
     * @return
     */
    public static IOrganization copyOrganization(IDirectoryModule directoryModule, IOrganization sourceOrganization, IOrganization targetParent, String newType) {
        try {
            IOrganization targetOrganization = directoryModule.createOrganization(directoryModule.getSysadminContext(), targetParent,
                    sourceOrganization.getName(), sourceOrganization.getLabel());
            sourceOrganization.setName(sourceOrganization.getName() + "_old");
            sourceOrganization.save(directoryModule.getSysadminContext());
            targetOrganization.setDescription(sourceOrganization.getDescription());
            targetOrganization.setCustomType(newType);
            targetOrganization.setSkin(sourceOrganization.getSkin());
            targetOrganization.addGroups(sourceOrganization.getGroups());
            // Copy the users

            Collection<? extends IUser> userList = sourceOrganization.getMembers();
            // Work on a copy of the member list while moving the users
            userList= new ArrayList<>(userList);
            targetOrganization.save(directoryModule.getSysadminContext());
            
            for (IUser user : userList) {
                user.setOrganization(targetOrganization);
                user.save(directoryModule.getSysadminContext());
            }
            return targetOrganization;
        } catch (DirectoryModuleException exception) {
            throw new IllegalStateException(exception);
        }
    }
    
}
