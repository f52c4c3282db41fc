package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IPlugin. */
public interface IPlugin {
}
