// Stand-in for the community SDK's listener types (com.umeng.comm).
package com.umeng.comm.core.listeners;

public class Listeners {
	public interface OnResultListener {
		void onResult(int returnValue);
	}

	public static abstract class SimpleFetchListener<T> {
		public abstract void onComplete(T response);
	}
}
