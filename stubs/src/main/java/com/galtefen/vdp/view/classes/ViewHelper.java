package com.galtefen.vdp.view.classes;

import java.util.Map;

/** Stand-in for the host's ViewHelper. */
public class ViewHelper {

	public static class PropertyInfo {
		public final Object property;

		public PropertyInfo(Map<String, ?> properties, String columnName) {
			Object found = null;
			if (properties != null && columnName != null) {
				found = properties.get(columnName);
				if (found == null) {
					for (Map.Entry<String, ?> entry : properties.entrySet()) {
						if (columnName.equalsIgnoreCase(entry.getKey())) {
							found = entry.getValue();
							break;
						}
					}
				}
			}
			this.property = found;
		}
	}
}
