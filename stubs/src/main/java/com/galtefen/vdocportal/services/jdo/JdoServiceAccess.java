package com.galtefen.vdocportal.services.jdo;

import com.triactive.jdo.store.OID;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jdo.PersistenceManager;

/** Stand-in for the host's JdoServiceAccess. */
public class JdoServiceAccess {
	private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<String, Object>();
	private static final Map<Object, OID> IDS = Collections.synchronizedMap(new IdentityHashMap<Object, OID>());

	public static PersistenceManager getPersistenceManager() {
		return InMemoryPersistenceManager.create();
	}

	public static Object getObject(PersistenceManager pm, String id) {
		return pm.getObjectById(id);
	}

	/** Makes the object persistent in the in-memory store (once) and returns its id. */
	public static OID store(Object object) {
		synchronized (IDS) {
			OID id = IDS.get(object);
			if (id == null) {
				id = OID.next();
				IDS.put(object, id);
				OBJECTS.put(id.toString(), object);
			}
			return id;
		}
	}

	public static void remove(Object object) {
		synchronized (IDS) {
			OID id = IDS.remove(object);
			if (id != null)
				OBJECTS.remove(id.toString());
		}
	}

	public static OID getObjectId(Object object) {
		return IDS.get(object);
	}

	public static boolean isPersistent(Object object) {
		return IDS.containsKey(object);
	}

	public static Object lookup(Object id) {
		return id == null ? null : OBJECTS.get(id.toString());
	}
}
