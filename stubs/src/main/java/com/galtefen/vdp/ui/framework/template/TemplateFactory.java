package com.galtefen.vdp.ui.framework.template;

import com.galtefen.vdoc.sdk.exceptions.RenderException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's TemplateFactory: reads template files (UTF-8) and caches them by path. */
public final class TemplateFactory {

	private static final Map<String, Template> CACHE = new ConcurrentHashMap<String, Template>();

	private TemplateFactory() {
	}

	public static Template create(String path) throws RenderException {
		Template template = CACHE.get(path);
		if (template == null) {
			try {
				template = new Template(path, new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new RenderException("Unable to read template " + path, e);
			}
			CACHE.put(path, template);
		}
		return template;
	}

	public static void clearCache() {
		CACHE.clear();
	}
}
