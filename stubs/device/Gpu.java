package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU, which Robolectric does not have (see README). It draws nothing:
 * it reports OpenGL ES 2.0, hands out fresh ids, compiles and links every shader, and answers
 * every other call with its type's default.
 */
public final class Gpu {
	private Gpu() {
	}

	/** Makes one GPU that serves as both the framework's GL10 and libGDX's GL20. */
	public static Object create() {
		AtomicInteger ids = new AtomicInteger();
		return Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {GL10.class, GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& (((int) args[1]) == GL20.GL_COMPILE_STATUS || ((int) args[1]) == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					if (type == String.class) {
						return "OpenGL ES 2.0 stand-in";
					}
					if (type == int.class) {
						return name.startsWith("glGen") || name.startsWith("glCreate") ? ids.incrementAndGet()
								: name.equals("hashCode") ? System.identityHashCode(proxy) : 0;
					}
					if (type == boolean.class) {
						return name.equals("equals") && proxy == args[0];
					}
					return type == float.class ? 0f : null;
				});
	}
}
