package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IWorkflow. */
public interface IWorkflow {
	int getLifeCycleStatus();

	String getVersionNumber();
}
