/*
 * Stand-in for the device's EGL entry point, whose EGL and GL are native and don't load under
 * Robolectric. Ahead of the framework's class on the test class path, getEGL() hands a plain EGL10:
 * one display and one config, contexts whose GL is a plain GL10 (glGenTextures hands out ids, every
 * other call does nothing and gives 0, false or null), window surfaces, and true for the rest.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext {
    private static final AtomicInteger nextTexture = new AtomicInteger(1);
    private static final EGL EGL_INSTANCE = (EGL) plain(EGL10.class, true);

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    /** A plain EGL10 or GL10; a boolean call answers the given value. */
    private static Object plain(Class<?> type, boolean answer) {
        return Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                // Each call gives a new display object, where a device hands back the same display
                // each time.
                case "eglGetDisplay":
                    return new EGLDisplay() { };
                case "eglChooseConfig":
                    ((EGLConfig[]) args[2])[0] = new EGLConfig() { };
                    ((int[]) args[4])[0] = 1;
                    return true;
                case "eglCreateContext":
                    GL gl = (GL) plain(GL10.class, false);
                    return new EGLContext() {
                        @Override
                        public GL getGL() {
                            return gl;
                        }
                    };
                case "eglCreateWindowSurface":
                    return new EGLSurface() { };
                case "glGenTextures":
                    for (int n = 0; n < (int) args[0]; n++) {
                        ((int[]) args[1])[(int) args[2] + n] = nextTexture.getAndIncrement();
                    }
                    return null;
                default:
                    Class<?> result = method.getReturnType();
                    if (result == boolean.class) {
                        return answer;
                    }
                    // eglGetError thus gives 0 rather than EGL_SUCCESS, and a GL glGetError gives
                    // 0, which is GL_NO_ERROR.
                    return result.isPrimitive() && result != void.class ? 0 : null;
            }
        });
    }
}
