package com.galtefen.vdp.ui.framework.template;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's SingleEntryWriter: writes what was added, in order. */
public class SingleEntryWriter implements IWritable {

	private final List<IWritable> writables = new ArrayList<IWritable>();

	public void add(IWritable writable) {
		writables.add(writable);
	}

	public void write(Writer out) throws IOException {
		for (IWritable writable : writables) {
			if (writable != null) writable.write(out);
		}
	}
}
