// Stand-in for the community SDK's component registry (com.umeng.comm): implementations by name, one in use.
package com.umeng.comm.core.sdkmanager;

import java.util.HashMap;
import java.util.Map;

public class SDKManager<T> {
	private final Map<String, T> impls = new HashMap<String, T>();
	private T current;

	public void addImpl(String key, T impl) {
		impls.put(key, impl);
	}

	/** Selects a registered implementation; an unknown key leaves the current one in use. */
	public void useThis(String key) {
		if (impls.containsKey(key)) {
			current = impls.get(key);
		}
	}
}
