/*
 * Implements GL10 as a dynamic proxy whose handler logs every call as its name followed by its
 * arguments, so tests can read back what a frame drew. Texture generation is answered with
 * increasing ids from 1. Other calls return false, a boxed zero or null according to their return
 * type. Logging, reading and clearing are synchronized on the handler so they don't interleave.
 */
package app.dialogs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 for tests: records each call with its arguments and hands out texture ids.
 */
final class RecordingGl implements InvocationHandler {
    final List<Object[]> calls = new ArrayList<>();
    /**
     * Starts at 1 so generated ids are never 0, which GL reserves for no texture.
     */
    private int nextTexture = 1;

    GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, this);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        // For glGenTextures(n, array, offset), fills n slots from the offset with fresh ids, so
        // each texture a test sees is distinct.
        if (method.getName().equals("glGenTextures")) {
            int[] ids = (int[]) args[1];
            for (int n = 0; n < (int) args[0]; n++) {
                ids[(int) args[2] + n] = nextTexture++;
            }
        }
        // Slot 0 holds the method name and the arguments follow, so argument i sits at index i +
        // 1; a call with no arguments gives a one-element record.
        Object[] call = new Object[(args == null ? 0 : args.length) + 1];
        call[0] = method.getName();
        if (args != null) {
            System.arraycopy(args, 0, call, 1, args.length);
        }
        calls.add(call);
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        return type.isPrimitive() && type != void.class ? 0 : null;
    }

    /** The x, y and z of each glTranslatef since the last clear. */
    synchronized List<float[]> translations() {
        List<float[]> out = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals("glTranslatef")) {
                out.add(new float[]{(Float) call[1], (Float) call[2], (Float) call[3]});
            }
        }
        return out;
    }

    synchronized void clear() {
        calls.clear();
    }
}
