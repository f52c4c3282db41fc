package com.galtefen.vdoc.sdk.interfaces.ui;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for the host's IWritable. */
public interface IWritable {

	void write(Writer out) throws IOException;

}
