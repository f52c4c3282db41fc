package com.galtefen.vdoc.sdk.interfaces;

/** Stand-in for the host's IReport. */
public interface IReport {
}
