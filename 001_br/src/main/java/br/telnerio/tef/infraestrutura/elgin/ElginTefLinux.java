/*
 * Prepares the process for the native Elgin library, once per JVM. It sets environment variables
 * through libc setenv, creates an assets directory, and loads whichever native libraries exist
 * under a base directory taken from a system property.
 */
package br.telnerio.tef.infraestrutura.elgin;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.util.Arrays;

import unnamed.IIIiIiiiIi;

public final class ElginTefLinux {

	public static final String BIBLIOTECA = "";
	private static boolean preparado;

	private ElginTefLinux() {
	}

	public static File getBiblioteca() {
		return new File(System.getProperty(IIIiIiiiIi.iiIIIIIIii("")), "");
	}

	/**
	 * Synchronized with the preparado flag so that concurrent callers prepare only once; the flag
	 * is set last, so if a load throws, a later call retries.
	 */
	public static synchronized void preparar() {
		if (preparado) {
			return;
		}
		File base = new File(System.getProperty(IIIiIiiiIi.iiIIIIIIii("")));
		// An overwrite value of 0 keeps any value already in the environment.
		LibC.INSTANCE.setenv(IIIiIiiiIi.iiIIIIIIii(""), base.getAbsolutePath(), 0);

		File assets = new File(base, IIIiIiiiIi.iiIIIIIIii(""));
		// If the directory can't be created, the second variable is left unset.
		if (assets.isDirectory() || assets.mkdirs()) {
			LibC.INSTANCE.setenv(IIIiIiiiIi.iiIIIIIIii(""),
					new File(assets, IIIiIiiiIi.iiIIIIIIii("")).getAbsolutePath(), 0);
		}

		Arrays.stream(new String[]{IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""),
						IIIiIiiiIi.iiIIIIIIii("")})
				.map(item -> new File(base, item))
				.filter(File::exists)
				.forEach(lib -> System.load(lib.getAbsolutePath()));
		preparado = true;
	}

	interface LibC extends Library {
		LibC INSTANCE = Native.load(IIIiIiiiIi.iiIIIIIIii(""), LibC.class);
		int setenv(String name, String value, int overwrite);
	}
}
