package com.galtefen.vdp.ui.framework.template;

import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host's TemplateWriter: writes its template with each {{name}} placeholder replaced by the
 * entry set under that name (text as is, a writable written in place, a list one item per line; unset: nothing).
 */
public class TemplateWriter implements IWritable {

	public static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{\\s*([\\w.\\-]+)\\s*\\}\\}");

	private final Template template;
	private final Map<String, Object> entries = new LinkedHashMap<String, Object>();

	public TemplateWriter(Template template) {
		this.template = template;
	}

	public Template getTemplate() {
		return template;
	}

	public void setEntry(String name, String value) {
		entries.put(name, value);
	}

	public void setEntry(String name, IWritable value) {
		entries.put(name, value);
	}

	public void setEntry(String name, LinkedList<String> values) {
		entries.put(name, values);
	}

	public void write(Writer out) throws IOException {
		String content = template.getContent();
		Matcher matcher = PLACEHOLDER.matcher(content);
		int last = 0;
		while (matcher.find()) {
			out.write(content, last, matcher.start() - last);
			Object value = entries.get(matcher.group(1));
			if (value instanceof IWritable) {
				((IWritable) value).write(out);
			} else if (value instanceof LinkedList) {
				out.write(String.join("\n", (LinkedList<String>) value));
			} else if (value != null) {
				out.write(value.toString());
			}
			last = matcher.end();
		}
		out.write(content, last, content.length() - last);
	}
}
