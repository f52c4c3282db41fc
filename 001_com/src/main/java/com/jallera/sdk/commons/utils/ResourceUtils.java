package com.jallera.sdk.commons.utils;

import com.galtefen.vdoc.sdk.exceptions.WorkflowModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IProperty;
import com.galtefen.vdoc.sdk.interfaces.IResource;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyConfiguration;
import com.jallera.sdk.commons.utils.copy.properties.PropertyCopyStrategySelector;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.AttachementCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.StringCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory.GroupCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory.LocalizationCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory.OrganizationCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.directory.UserCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow.LinkedResourcesPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow.StorageResourceCollectionPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.collection.workflow.WorkflowInstanceCollectionNonCascadingPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.BigDecimalPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.BooleanPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.BytesPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.DatePropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.DoublePropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.FloatPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.IntegerPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.LongPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.MapPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.PeriodPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.StringPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.directory.GroupPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.directory.LocalizationPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.directory.OrganizationPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.directory.UserPropertyCopyStrategy;
import com.jallera.sdk.commons.utils.copy.properties.strategies.simple.storage.StorageResourcePropertyCopyStrategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to copy resources property by property, each property pair being copied by the first
 * {@link PropertyCopyStrategySelector} that accepts it.
 */
public class ResourceUtils {

	private static final Logger LOG = Logger.getLogger(ResourceUtils.class);

	/**
	 * The strategies used when none are given, tried in this order. They hold no state, so they are
	 * shared.
	 */
	private static final List<PropertyCopyStrategySelector> DEFAULT_STRATEGIES = Collections.unmodifiableList(Arrays.<PropertyCopyStrategySelector> asList(
			new StringPropertyCopyStrategy(), new LongPropertyCopyStrategy(), new FloatPropertyCopyStrategy(), new DatePropertyCopyStrategy(),
			new BytesPropertyCopyStrategy(), new PeriodPropertyCopyStrategy(), new BooleanPropertyCopyStrategy(), new DoublePropertyCopyStrategy(),
			new IntegerPropertyCopyStrategy(), new BigDecimalPropertyCopyStrategy(), new MapPropertyCopyStrategy(),
			new LocalizationPropertyCopyStrategy(), new GroupPropertyCopyStrategy(), new UserPropertyCopyStrategy(),
			new OrganizationPropertyCopyStrategy(), new StorageResourcePropertyCopyStrategy(),
			new AttachementCollectionPropertyCopyStrategy(), new UserCollectionPropertyCopyStrategy(), new GroupCollectionPropertyCopyStrategy(),
			new LocalizationCollectionPropertyCopyStrategy(), new OrganizationCollectionPropertyCopyStrategy(),
			new StorageResourceCollectionPropertyCopyStrategy(), new WorkflowInstanceCollectionNonCascadingPropertyCopyStrategy(),
			new LinkedResourcesPropertyCopyStrategy(), new StringCollectionPropertyCopyStrategy()));

	private ResourceUtils() {
	}

	/**
	 * Copies the properties of a resource to another one. Nothing is saved here.
	 * 
	 * @param workflowModule the workflow module
	 * @param context the context the copy runs with
	 * @param source the resource to copy from
	 * @param target the resource to copy to
	 * @param propertyMapping source property name to target property name; null pairs every source
	 *            property with the target property of the same name, if any
	 * @param strategies the strategies to pick from, in order; null uses the default ones
	 * @throws WorkflowModuleException upon error
	 */
	public static void copyResource(IWorkflowModule workflowModule, IContext context, IResource source, IResource target, Map<String, String> propertyMapping,
			Collection<? extends PropertyCopyStrategySelector> strategies) throws WorkflowModuleException {
		Collection<? extends PropertyCopyStrategySelector> selectors = (strategies == null ? DEFAULT_STRATEGIES : strategies);
		IResourceDefinition sourceDefinition = source.getDefinition();
		IResourceDefinition targetDefinition = target.getDefinition();
		for (Map.Entry<IProperty, IProperty> pair : getPropertyPairs(sourceDefinition, targetDefinition, propertyMapping).entrySet()) {
			PropertyCopyConfiguration configuration = new PropertyCopyConfiguration(workflowModule, context, source, target, pair.getKey(), pair.getValue());
			PropertyCopyStrategySelector selected = null;
			for (PropertyCopyStrategySelector selector : selectors) {
				if (selector.canCopy(configuration)) {
					selected = selector;
					break;
				}
			}
			if (selected == null) {
				// A pair that no strategy accepts is left as it is on the target.
				LOG.debug("No copy strategy for property " + pair.getKey().getName() + " to " + pair.getValue().getName());
			} else {
				selected.copy(configuration);
			}
		}
	}

	/**
	 * Pairs the source properties with the target properties, in the order of the source definition
	 * or of the mapping.
	 */
	private static Map<IProperty, IProperty> getPropertyPairs(IResourceDefinition sourceDefinition, IResourceDefinition targetDefinition,
			Map<String, String> propertyMapping) {
		Map<IProperty, IProperty> pairs = new LinkedHashMap<IProperty, IProperty>();
		if (propertyMapping == null) {
			for (IProperty sourceProperty : new ArrayList<IProperty>(((ResourceDefinition) sourceDefinition).getAllPropertiesMap().values())) {
				IProperty targetProperty = targetDefinition.getProperty(sourceProperty.getName());
				if (targetProperty != null) {
					pairs.put(sourceProperty, targetProperty);
				}
			}
		} else {
			for (Map.Entry<String, String> entry : propertyMapping.entrySet()) {
				IProperty sourceProperty = sourceDefinition.getProperty(entry.getKey());
				IProperty targetProperty = targetDefinition.getProperty(entry.getValue());
				if (sourceProperty == null || targetProperty == null) {
					throw new IllegalArgumentException("Unknown property in the mapping " + entry.getKey() + " -> " + entry.getValue());
				}
				pairs.put(sourceProperty, targetProperty);
			}
		}
		return pairs;
	}

	/**
	 * Copies the attachments of a source property to a target property. The content of each
	 * attachment is read and added to the target as a new attachment of the same name.
	 * 
	 * @param workflowModule the workflow module
	 * @param source the resource holding the attachments
	 * @param target the resource receiving the copies
	 * @param sourcePropertyName the attachment property of the source
	 * @param targetPropertyName the attachment property of the target
	 * @param replace true to remove the attachments the target property already holds first, false
	 *            to add the copies to them
	 * @throws WorkflowModuleException upon error
	 */
	public static void copyAttachment(IWorkflowModule workflowModule, IResource source, IResource target, String sourcePropertyName,
			String targetPropertyName, boolean replace) throws WorkflowModuleException {
		List<IAttachment> attachments = new ArrayList<IAttachment>();
		Object value = source.getValue(sourcePropertyName);
		if (value instanceof IAttachment) {
			attachments.add((IAttachment) value);
		} else if (value instanceof Collection<?>) {
			for (Object item : (Collection<?>) value) {
				if (item instanceof IAttachment) {
					attachments.add((IAttachment) item);
				}
			}
		}
		if (replace) {
			target.setValue(targetPropertyName, null);
		}
		for (IAttachment attachment : attachments) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			try {
				attachment.getContent(content);
			} catch (IOException e) {
				throw new WorkflowModuleException("Unable to read the attachment " + attachment.getName(), e);
			}
			workflowModule.addAttachment(target, targetPropertyName, attachment.getName(), new ByteArrayInputStream(content.toByteArray()));
		}
	}

}
