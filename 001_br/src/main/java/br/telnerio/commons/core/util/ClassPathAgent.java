package br.telnerio.commons.core.util;

import java.lang.instrument.Instrumentation;

/**
 * Java agent that keeps the JVM instrumentation, so jars can be appended to the system class path when the system
 * class loader is not a URLClassLoader. Started with -javaagent (premain) or attached later (agentmain); without the
 * agent getInstrumentation returns null.
 */
public final class ClassPathAgent {

	private static volatile Instrumentation instrumentation;

	private ClassPathAgent() {
	}

	public static void premain(String argumentos, Instrumentation inst) {
		instrumentation = inst;
	}

	public static void agentmain(String argumentos, Instrumentation inst) {
		instrumentation = inst;
	}

	public static Instrumentation getInstrumentation() {
		return instrumentation;
	}
}
