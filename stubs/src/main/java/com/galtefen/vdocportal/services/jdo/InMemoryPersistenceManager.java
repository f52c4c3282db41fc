package com.galtefen.vdocportal.services.jdo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.jdo.JDOFatalUserException;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.JDOUnsupportedOptionException;
import javax.jdo.JDOUserException;
import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

/** Stand-in helper: a javax.jdo PersistenceManager (and its Transaction) over JdoServiceAccess's in-memory store. */
class InMemoryPersistenceManager implements InvocationHandler {
	private final List<Object> made = new ArrayList<Object>();
	private final List<Object> deleted = new ArrayList<Object>();
	private boolean closed;
	private boolean active;
	private boolean rollbackOnly;
	private PersistenceManager pm;
	private Transaction tx;

	static PersistenceManager create() {
		InMemoryPersistenceManager h = new InMemoryPersistenceManager();
		ClassLoader cl = PersistenceManager.class.getClassLoader();
		h.pm = (PersistenceManager) Proxy.newProxyInstance(cl, new Class<?>[] { PersistenceManager.class }, h);
		h.tx = (Transaction) Proxy.newProxyInstance(cl, new Class<?>[] { Transaction.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return h.transaction(proxy, m, args);
			}
		});
		return h.pm;
	}

	public Object invoke(Object proxy, Method m, Object[] args) {
		String name = m.getName();
		if (m.getDeclaringClass() == Object.class)
			return objectMethod(proxy, name, args);
		if (name.equals("isClosed"))
			return closed;
		if (closed)
			throw new JDOFatalUserException("PersistenceManager is closed");
		switch (name) {
		case "close":
			if (active)
				rollback();
			closed = true;
			return null;
		case "currentTransaction":
			return tx;
		case "makePersistent":
			persist(args[0]);
			return args[0];
		case "makePersistentAll":
			for (Object o : all(args[0]))
				persist(o);
			return args[0];
		case "deletePersistent":
			delete(args[0]);
			return null;
		case "deletePersistentAll":
			for (Object o : all(args[0]))
				delete(o);
			return null;
		case "getObjectId":
			return JdoServiceAccess.getObjectId(args[0]);
		case "getObjectById":
			return find(args.length == 2 && args[0] instanceof Class ? args[1] : args[0]);
		// Returns null in this stub, whereas a JDO PersistenceManager answers the factory it was
		// obtained from.
		case "getPersistenceManagerFactory":
			return null;
		// Flush, consistency checks, eviction, refresh and retrieval do nothing in this stub,
		// whereas a JDO implementation acts on its cache or datastore for these calls.
		case "flush": case "checkConsistency": case "evict": case "evictAll": case "refresh": case "refreshAll":
		case "retrieve": case "retrieveAll":
			return null;
		default:
			// Every other PersistenceManager method, queries and extents included, throws
			// JDOUnsupportedOptionException in this stub, whereas a JDO implementation provides
			// them.
			throw new JDOUnsupportedOptionException(name + " is not supported by the in-memory persistence manager");
		}
	}

	private Object transaction(Object proxy, Method m, Object[] args) {
		String name = m.getName();
		if (m.getDeclaringClass() == Object.class)
			return objectMethod(proxy, name, args);
		switch (name) {
		case "begin":
			if (active)
				throw new JDOUserException("Transaction already active");
			active = true;
			rollbackOnly = false;
			return null;
		case "commit":
			if (!active)
				throw new JDOUserException("Transaction not active");
			if (rollbackOnly) {
				rollback();
				throw new JDOUserException("Transaction marked rollback-only");
			}
			made.clear();
			deleted.clear();
			active = false;
			return null;
		case "rollback":
			if (!active)
				throw new JDOUserException("Transaction not active");
			rollback();
			return null;
		case "isActive":
			return active;
		case "getRollbackOnly":
			return rollbackOnly;
		case "setRollbackOnly":
			if (active)
				rollbackOnly = true;
			return null;
		case "getPersistenceManager":
			return pm;
		default:
			throw new JDOUnsupportedOptionException(name + " is not supported by the in-memory transaction");
		}
	}

	private void rollback() {
		for (Object o : made)
			JdoServiceAccess.remove(o);
		for (Object o : deleted)
			JdoServiceAccess.store(o);
		made.clear();
		deleted.clear();
		active = false;
	}

	private void persist(Object o) {
		if (!JdoServiceAccess.isPersistent(o)) {
			JdoServiceAccess.store(o);
			if (active)
				made.add(o);
		}
	}

	private void delete(Object o) {
		if (JdoServiceAccess.isPersistent(o)) {
			JdoServiceAccess.remove(o);
			if (active)
				deleted.add(o);
		}
	}

	private Object find(Object id) {
		Object o = JdoServiceAccess.lookup(id);
		if (o == null)
			throw new JDOObjectNotFoundException("No object with id " + id);
		return o;
	}

	private static Collection<?> all(Object arg) {
		return arg instanceof Collection ? (Collection<?>) arg : Arrays.asList((Object[]) arg);
	}

	private static Object objectMethod(Object proxy, String name, Object[] args) {
		if (name.equals("equals"))
			return proxy == args[0];
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		return "InMemory" + proxy.getClass().getInterfaces()[0].getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
	}
}
