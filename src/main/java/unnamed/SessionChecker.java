/*
 * Probes OpenGL ES by creating a throwaway 1x1 pbuffer EGL context, reads the GL renderer and
 * vendor strings, then tears everything down. Until init has run, or when an EGL step fails, the
 * fields stay null and isInfoNull returns true.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public class SessionChecker {
	private static String glRenderer;
	private static String glVendor;

	public static void init(Context context) {
		try {
			EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			int[] ver = new int[2];
			// EGL must be initialized before a config can be chosen; on failure the method returns
			// and both fields stay null.
			if (!EGL14.eglInitialize(dpy, ver, 0, ver, 1)) return;
			int[] attrs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
			EGLConfig[] configs = new EGLConfig[1];
			int[] num = new int[1];
			if (EGL14.eglChooseConfig(dpy, attrs, 0, configs, 0, 1, num, 0) && num[0] > 0) {
				EGLContext ctx = EGL14.eglCreateContext(dpy, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
				EGLSurface surface = EGL14.eglCreatePbufferSurface(dpy, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
				// glGetString needs a context that is current on this thread, so the strings are
				// read only after eglMakeCurrent succeeds, and the context is released before it
				// is destroyed.
				if (EGL14.eglMakeCurrent(dpy, surface, surface, ctx)) {
					glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
					glVendor = GLES20.glGetString(GLES20.GL_VENDOR);
					EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
				}
				EGL14.eglDestroySurface(dpy, surface);
				EGL14.eglDestroyContext(dpy, ctx);
			}
			EGL14.eglTerminate(dpy);
		} catch (Throwable t) {
			Logger.log("SessionChecker", "no GL info: " + t);
		}
	}

	public static boolean isInfoNull() {
		return glRenderer == null || glVendor == null;
	}
}
