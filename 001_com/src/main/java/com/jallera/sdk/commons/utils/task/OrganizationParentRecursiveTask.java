/*
 * Walks up an organization's parent chain and returns true as soon as an organization's name
 * equals the match name, including the starting organization. It returns false once it reaches an
 * organization with no parent. Each level builds a new task for the parent and calls its compute
 * directly on the same thread, so no fork-join splitting happens and the depth of the chain sets
 * the stack depth.
 */
package com.jallera.sdk.commons.utils.task;

import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.util.concurrent.RecursiveTask;

/**
 * A job to perform a parental ancestor matching recursively
 */
public class OrganizationParentRecursiveTask extends RecursiveTask<Boolean> {

  private static final Logger LOG = Logger.getLogger(OrganizationParentRecursiveTask.class);

  protected final IOrganization organization;

  protected final String matchName;

  public OrganizationParentRecursiveTask(IOrganization organization, String matchName) {
    this.matchName = matchName;
    this.organization = organization;
  }

  @Override
  protected Boolean compute() {
    if(matchName.equals(organization.getName())) {
      return true;
    }

    IOrganization parent = organization.getParent();
    if(parent == null)
      return false;

    OrganizationParentRecursiveTask parentRecursiveTask = new OrganizationParentRecursiveTask(parent, matchName);

    return parentRecursiveTask.compute();
  }

}
