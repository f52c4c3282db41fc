package com.galtefen.vdp.view.request.constraints;

/** Stand-in for the host's Constraint. */
public abstract class Constraint {
}
