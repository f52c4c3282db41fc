package com.galtefen.easysite.content.definitions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the host's BlockDefinition. */
public class BlockDefinition {
	private final List<Object> nodes = new ArrayList<Object>();
	private String name;

	public BlockDefinition() {
	}

	public BlockDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Adds a sub-block or a component definition. */
	public void addNode(Object node) {
		nodes.add(node);
	}

	public List<Object> getNodes() {
		return nodes;
	}

	/** The nodes of the given type, from this block only or also from its sub-blocks. */
	public <T> Collection<T> findNodes(Class<T> type, boolean recursive) {
		List<T> found = new ArrayList<T>();
		for (Object node : nodes) {
			if (type.isInstance(node))
				found.add(type.cast(node));
			if (recursive && node instanceof BlockDefinition)
				found.addAll(((BlockDefinition) node).findNodes(type, true));
		}
		return found;
	}
}
