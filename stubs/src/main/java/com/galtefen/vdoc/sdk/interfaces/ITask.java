package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's ITask. */
public interface ITask {
}
