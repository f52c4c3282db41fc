package com.galtefen.webdrive.om;

/** Stand-in for the host's PropertyDefinition. */
public class PropertyDefinition {
	private String name;
	private int dataType;

	public PropertyDefinition() {
	}

	public PropertyDefinition(String name, int dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
