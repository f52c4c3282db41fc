package com.galtefen.vdp.ui.core.document;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's CustomSubFormController: the body of a form, made of entries (blocks, widgets). */
public class CustomSubFormController extends Widget {

	private final List<Object> entries = new ArrayList<Object>();

	public void addEntry(Object entry) {
		entries.add(entry);
	}

	public IWritable render() {
		List<Object> copy = new ArrayList<Object>(entries);
		return out -> {
			for (Object entry : copy) {
				if (entry instanceof IWritable) ((IWritable) entry).write(out);
			}
		};
	}
}
