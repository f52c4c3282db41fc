package com.galtefen.vdp.workflow.domain;

import com.galtefen.vdoc.sdk.interfaces.IWorkflowContainer;

/** Stand-in for the host's WorkflowContainer. */
public class WorkflowContainer implements IWorkflowContainer {
}
