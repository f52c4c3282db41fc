package com.galtefen.vdoc.sdk.modules;

/** Stand-in for the host's IProjectModule. */
public interface IProjectModule extends IModule {
}
