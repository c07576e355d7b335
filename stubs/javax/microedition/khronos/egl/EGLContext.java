package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's EGL, which Robolectric does not have (see README): it comes before the
 * framework's class of this name on the class path. Its EGL reports one config from
 * eglChooseConfig, true from every other boolean call and 0 or null elsewhere.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null) {
					((int[]) args[4])[0] = 1;
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return method.getName().equals("equals") ? proxy == args[0] : true;
				}
				if (type == int.class) {
					return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : 0;
				}
				return type == String.class ? "EGL stand-in" : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
