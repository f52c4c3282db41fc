/*
 * Checks the exact HTML two layouts write: each test wraps widgets in a Container, renders it
 * through a StringWriter and compares the whole string.
 */
package com.jallera.sdk.commons.ui.layout;

import static org.junit.Assert.assertEquals;

import com.galtefen.vdp.ui.framework.runtime.Container;
import com.galtefen.vdp.ui.framework.widgets.CtlHtml;
import com.galtefen.vdp.ui.framework.widgets.CtlText;

import java.io.StringWriter;
import java.util.Collections;

import org.junit.Test;

public class LayoutsTest {

	private static String write(Container container) throws Exception {
		StringWriter out = new StringWriter();
		container.write(out);
		return out.toString();
	}

	@Test
	public void listLayoutWrapsEachWidgetInItsItem() throws Exception {
		// Per the expected output, the map entry becomes an attribute of the ul and the class
		// added to items after the first, so the first li gets only "ctlhtml ".
		Container container = new Container(new ListLayout(Collections.singletonMap("not-first-class", "col")));
		CtlHtml first = new CtlHtml("<b>one</b>");
		first.setSysname("a");
		CtlText second = new CtlText("two");
		second.setSysname("b");
		container.add(first);
		container.add(second);
		assertEquals("<ul not-first-class=\"col\" >" + "<li id=\"a\" class=\"ctlhtml \"><b>one</b></li>"
				+ "<li id=\"b\" class=\"ctltext col\"><span id=\"b\">two</span></li></ul>", write(container));
	}

	@Test
	public void containerLayoutWithoutInnerTagOrWidgets() throws Exception {
		Container container = new Container(new ContainerLayout("div", Collections.singletonMap("class", "box")));
		// An empty container writes nothing, not even the div.
		assertEquals("", write(container));
		container.add(new CtlHtml("x"));
		assertEquals("<div class=\"box\" >x</div>", write(container));
	}
}
