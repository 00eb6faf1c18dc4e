/*
 * Starts the libGDX headless backend once per JVM and installs a GL proxy that draws nothing. Each
 * start() call also installs an input that keeps its processor and an 800 by 480 graphics object.
 * The GL hands out increasing ids for generated and created objects and reports every shader
 * compile, program link and framebuffer as successful. Queries that are not handled get empty
 * defaults: "", 0, false or null.
 */
package com.brivavan;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts libGDX once for the tests: the headless backend (files, audio that plays nothing), an
 * 800x480 window and a GL that does nothing but hand out ids and report success, so batches,
 * textures, fonts and shaders can be made.
 */
public class HeadlessGdx {
	/**
	 * Created on the first start() only, so the listener of any later call is never used.
	 */
	private static HeadlessApplication app;
	/**
	 * Shared by every GL this class makes and never reset, so ids stay unique across all tests in
	 * one JVM.
	 */
	private static int ids;

	public static synchronized void start() {
		start(new ApplicationAdapter() {
		});
	}

	public static synchronized void start(ApplicationListener listener) {
		if (app == null) {
			app = new HeadlessApplication(listener);
		}
		// Assigned after the application exists, so these replace any Gdx fields the application
		// set.
		GL20 gl = nothingGl();
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		keepInput();
	}

	/** A GL that draws nothing, hands out ids and reports success. */
	public static GL20 nothingGl() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					// glGen calls of the form (count, IntBuffer) fill every remaining slot with
					// fresh ids and return nothing; for example, two slots with ids at 0 receive 1
					// and 2. Single-object forms return one new id.
					if (name.startsWith("glGen") || name.equals("glCreateShader") || name.equals("glCreateProgram")) {
						if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
							IntBuffer buffer = (IntBuffer) args[1];
							while (buffer.hasRemaining()) {
								buffer.put(++ids);
							}
							return null;
						}
						return ++ids;
					}
					// Compile and link status read GL_TRUE, and every other parameter reads 0,
					// including an info-log length.
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0,
								pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
						return null;
					}
					if (name.equals("glCheckFramebufferStatus")) {
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					}
					// A 4096 maximum lets textures up to that size be created.
					if (name.equals("glGetIntegerv") && (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE) {
						((IntBuffer) args[1]).put(0, 4096);
						return null;
					}
					// Defaults for everything not handled above; void and object returns get null.
					if (type == String.class) {
						return "";
					}
					if (type == int.class) {
						return 0;
					}
					if (type == boolean.class) {
						return false;
					}
					return null;
				});
	}

	/**
	 * Runs on every start(), so a processor set by an earlier test does not carry over to the
	 * next.
	 */
	private static void keepInput() {
		// input that keeps its processor, so tests can hand it touches and keys
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// an 800x480 window, so touches at window pixels land where they do on the desktop
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
	}
}
