package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IWorkflowContainer. */
public interface IWorkflowContainer {
}
