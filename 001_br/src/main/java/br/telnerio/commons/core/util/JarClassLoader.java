/*
 * Loads classes from JAR files at runtime and instantiates them, or adds a JAR to the system class
 * loader's search path. createClassLoader builds a loader for one JAR, and both getInstanceOf and
 * getMainObjectInstanceFromJar go through it; the latter first reads the Main-Class attribute from
 * the JAR manifest. The exceptions these methods catch are logged and leave a null result instead
 * of propagating.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarClassLoader implements Serializable {

	protected static final long serialVersionUID = 148;

	/**
	 * Each call builds a new URLClassLoader, so classes loaded by separate calls come from
	 * separate loaders. If the file cannot become a URL, the error is logged and the system class
	 * loader is returned, so the later loadClass searches the application class path instead of
	 * the JAR.
	 */
	private static ClassLoader createClassLoader(File jarFile) {
		ClassLoader cl;
		try {
			cl = new URLClassLoader(new URL[] { jarFile.toURL() });
		} catch (MalformedURLException e) {
			LogSistema.escreveErroFatal(e);
			cl = ClassLoader.getSystemClassLoader();
		}
		return cl;
	}

	// Carrega dinamicamente e inicializa uma classe dado a classe e o arquivo JAR
	public static Object getInstanceOf(String className, File jarFile) {
		Object result = null;
		try {
			ClassLoader cl = createClassLoader(jarFile);
			Class<?> cls = cl.loadClass(className);
			// Calls whichever public constructor getConstructors lists first, with no arguments.
			// Unlike getMainObjectInstanceFromJar, it does not search for a parameterless one.
			result = cls.getConstructors()[0].newInstance(new Object[] {});
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			LogSistema.escreveErroFatal(e);
		}
		return result;
	}

	public static Object getMainObjectInstanceFromJar(File jarFile) {
		Object result = null;
		JarFile jar = null;
		Manifest manifest = null;
		try {
			// The JAR is opened only to read its manifest, with signature verification turned on.
			// The finally block closes it before any class is loaded.
			jar = new JarFile(jarFile, true);
			manifest = jar.getManifest();
		} catch (IOException e) {
			LogSistema.escreve(Log.ERROFATAL, CargaFilialHelper.IiIIiiiiiiIiiI(""), false);
		} finally {
			if (jar != null) {
				try {
					jar.close();
				} catch (IOException e) {
					LogSistema.escreve(Log.ERROFATAL, Atualizacao.IiIIiiiiiiIiiI(""), false);
				}
			}
		}
		String mainClass = null;
		// If there is no manifest, or the manifest has no Main-Class attribute, mainClass stays
		// null and the method returns null without loading anything.
		if (manifest != null) {
			Attributes attributes = manifest.getMainAttributes();
			mainClass = attributes.getValue(Attributes.Name.MAIN_CLASS);
		}
		if (mainClass != null) {
			try {
				ClassLoader cl = createClassLoader(jarFile);
				Class<?> cls = cl.loadClass(mainClass);
				// Prefers a public parameterless constructor, as chosen by getDefaultConstructor.
				result = getDefaultConstructor(cls.getConstructors()).newInstance(new Object[] {});
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | IllegalArgumentException | 
					InvocationTargetException e) {
				LogSistema.escreve(Log.ERROFATAL, Atualizacao.IiIIiiiiiiIiiI(""), false);
			}
		}
		return result;
	}

	private static Constructor getDefaultConstructor(Constructor[] constructors) {
		for (Constructor construtor : constructors) {
			if (construtor.getParameterCount() == 0) {
				return construtor;
			}
		}
		// With no parameterless constructor, the first one is returned; calling it with no
		// arguments then fails with IllegalArgumentException, which the caller logs. An empty
		// array throws ArrayIndexOutOfBoundsException here.
		return constructors[0];
	}

	/**
	 * Makes the JAR reachable from the system class loader by the first route that applies among
	 * three, tried in order. Any Throwable is caught and logged together with the JAR path, so the
	 * caller gets no failure signal.
	 */
	public static void addJarToClassPatch(String jar) {
		File file = new File(jar);
		try {
			ClassLoader sysloader = ClassLoader.getSystemClassLoader();
			Instrumentation instrumentation;
			// When the system loader is a URLClassLoader, a declared method of that class that
			// takes a URL is looked up by name, made accessible and called with the JAR's URL.
			if (sysloader instanceof URLClassLoader) {
				Method method = URLClassLoader.class.getDeclaredMethod(
						CargaFilialHelper.IiIIiiiiiiIiiI(""), new Class[] { URL.class });
				method.setAccessible(true);
				method.invoke(sysloader, new Object[] { file.toURI().toURL() });
			} else if ((instrumentation = ClassPathAgent.getInstrumentation()) != null) {
				// Fallback through the instrumentation agent
				instrumentation.appendToSystemClassLoaderSearch(new JarFile(file));
			} else {
				// Last route: a method declared on the loader's own class that takes a String is
				// called with the absolute path. getDeclaredMethod ignores inherited methods, so
				// if it is absent, the NoSuchMethodException is logged below.
				Class<?> sysclass = sysloader.getClass();
				Method method = sysclass.getDeclaredMethod(Atualizacao.IiIIiiiiiiIiiI(""),
						new Class[] { String.class });
				method.setAccessible(true);
				method.invoke(sysloader, new Object[] { file.getAbsolutePath() });
			}

		} catch (Throwable ex) {
			LogSistema.escreve(Log.ERROFATAL, CargaFilialHelper.IiIIiiiiiiIiiI("") + jar + Atualizacao.IiIIiiiiiiIiiI("") + ex,
					false);
		}
	}

}
