package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads and writes bean properties by name through their getters and setters. A name may be a
 * path such as "produto.grupo.nome"; a null object along the path reads as null.
 */
public class BeanUtil {

	/**
	 * Decides, by property name, whether copiarValores copies that property.
	 */
	public interface IConfigurarCopia {
		boolean configurarCopia(String nome);
	}

	private BeanUtil() {
	}

	public static Object get(Object objeto, String nome) {
		return get(objeto, nome, new Object[0]);
	}

	/**
	 * Calls the getter of the last property of the path with the given arguments.
	 */
	public static Object get(Object objeto, String nome, Object[] argumentos) {
		if (objeto == null || nome == null) {
			return null;
		}
		int ponto = nome.indexOf('.');
		if (ponto >= 0) {
			return get(get(objeto, nome.substring(0, ponto), new Object[0]), nome.substring(ponto + 1), argumentos);
		}
		Method getter = getGetter(objeto.getClass(), nome, argumentos.length);
		if (getter == null) {
			throw new UnicoException("BeanUtil", "Propriedade " + nome + " não encontrada em " + objeto.getClass().getName() + ".");
		}
		try {
			return getter.invoke(objeto, argumentos);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new UnicoException("BeanUtil", "Erro ao ler a propriedade " + nome + ".", e);
		}
	}

	/**
	 * Calls the setter of the last property of the path. Objects along the path must exist.
	 */
	public static void set(Object objeto, String nome, Object valor) {
		if (objeto == null || nome == null) {
			return;
		}
		int ponto = nome.lastIndexOf('.');
		if (ponto >= 0) {
			set(get(objeto, nome.substring(0, ponto)), nome.substring(ponto + 1), valor);
			return;
		}
		Method setter = getSetter(objeto.getClass(), nome, valor);
		if (setter == null) {
			throw new UnicoException("BeanUtil", "Propriedade " + nome + " não pode ser alterada em " + objeto.getClass().getName() + ".");
		}
		try {
			setter.invoke(objeto, valor);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new UnicoException("BeanUtil", "Erro ao alterar a propriedade " + nome + ".", e);
		}
	}

	/**
	 * The return type of the getter of the last property of the path, following the declared
	 * types, or null when a property does not exist.
	 */
	public static Class<?> getTipoRetornoMetodoRecursivo(Object objeto, String nome) {
		if (objeto == null || nome == null) {
			return null;
		}
		Class<?> classe = objeto.getClass();
		for (String parte : nome.split("\\.")) {
			Method getter = getGetter(classe, parte, 0);
			if (getter == null) {
				return null;
			}
			classe = getter.getReturnType();
		}
		return classe;
	}

	/**
	 * True when every getter without arguments (apart from getClass) returns null.
	 */
	public static boolean isTodasPropriedadesNulas(Object objeto) {
		if (objeto == null) {
			return true;
		}
		for (Method metodo : objeto.getClass().getMethods()) {
			if (isGetter(metodo) && !metodo.getName().equals("getClass")) {
				try {
					if (metodo.invoke(objeto) != null) {
						return false;
					}
				} catch (IllegalAccessException | InvocationTargetException e) {
					throw new UnicoException("BeanUtil", "Erro ao ler a propriedade " + metodo.getName() + ".", e);
				}
			}
		}
		return true;
	}

	public static void copiarValores(Object origem, Object destino, boolean copiarNulos, IConfigurarCopia configurarCopia) {
		copiarValores(origem, destino, copiarNulos, true, configurarCopia);
	}

	/**
	 * Copies the fields of origem into destino when destino's class has the same field. Nulls are
	 * copied only when asked; fields of the superclasses only when asked. Static and final fields
	 * are never copied.
	 */
	public static void copiarValores(Object origem, Object destino, boolean copiarNulos, boolean incluirSuperclasses, IConfigurarCopia configurarCopia) {
		if (origem == null || destino == null) {
			return;
		}
		Class<?> classe = origem.getClass();
		while (classe != null && classe != Object.class) {
			for (Field campo : classe.getDeclaredFields()) {
				if (Modifier.isStatic(campo.getModifiers()) || Modifier.isFinal(campo.getModifiers())) {
					continue;
				}
				if (configurarCopia != null && !configurarCopia.configurarCopia(campo.getName())) {
					continue;
				}
				Field campoDestino = getCampo(destino.getClass(), campo.getName());
				if (campoDestino == null || Modifier.isStatic(campoDestino.getModifiers()) || Modifier.isFinal(campoDestino.getModifiers())
						|| !campoDestino.getType().isAssignableFrom(campo.getType())) {
					continue;
				}
				try {
					campo.setAccessible(true);
					Object valor = campo.get(origem);
					if (valor != null || copiarNulos) {
						campoDestino.setAccessible(true);
						campoDestino.set(destino, valor);
					}
				} catch (IllegalAccessException e) {
					throw new UnicoException("BeanUtil", "Erro ao copiar o campo " + campo.getName() + ".", e);
				}
			}
			classe = incluirSuperclasses ? classe.getSuperclass() : null;
		}
	}

	/**
	 * Copies the properties of origem into destino through their getters and setters, passing each value through
	 * the listener: it converts the value, hears of each copy and of each property destino lacks. Nulls are copied
	 * only when asked.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void copiarValores(Object origem, Object destino, boolean copiarNulos, CopiarValoresListener listener) {
		if (listener == null) {
			copiarValores(origem, destino, copiarNulos, true, (IConfigurarCopia) null);
			return;
		}
		if (origem == null || destino == null) {
			return;
		}
		for (Method getter : origem.getClass().getMethods()) {
			if (!isGetter(getter) || getter.getDeclaringClass() == Object.class) {
				continue;
			}
			String nome = getter.getName().startsWith("is") ? getter.getName().substring(2) : getter.getName().substring(3);
			if (nome.isEmpty()) {
				continue;
			}
			nome = Character.toLowerCase(nome.charAt(0)) + nome.substring(1);
			if (!listener.configurarCopia(nome)) {
				continue;
			}
			Object valor;
			try {
				valor = listener.converteValor(nome, getter.invoke(origem));
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new UnicoException("BeanUtil", "Erro ao ler a propriedade " + nome + ".", e);
			}
			if (valor == null && !copiarNulos) {
				continue;
			}
			Method setter = getSetter(destino.getClass(), nome, valor);
			if (setter == null || (valor != null && !aceita(setter.getParameterTypes()[0], valor.getClass()))) {
				listener.valorNaoEncontrado(origem, destino, nome, valor);
				continue;
			}
			try {
				setter.invoke(destino, valor);
			} catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
				throw new UnicoException("BeanUtil", "Erro ao copiar a propriedade " + nome + ".", e);
			}
			listener.copiandoValor(origem, destino, nome, valor);
		}
	}

	private static Field getCampo(Class<?> classe, String nome) {
		while (classe != null && classe != Object.class) {
			try {
				return classe.getDeclaredField(nome);
			} catch (NoSuchFieldException e) {
				classe = classe.getSuperclass();
			}
		}
		return null;
	}

	private static boolean isGetter(Method metodo) {
		return metodo.getParameterCount() == 0 && metodo.getReturnType() != void.class
				&& (metodo.getName().startsWith("get") || metodo.getName().startsWith("is"));
	}

	private static Method getGetter(Class<?> classe, String nome, int quantidadeArgumentos) {
		String sufixo = Character.toUpperCase(nome.charAt(0)) + nome.substring(1);
		for (Method metodo : classe.getMethods()) {
			if (metodo.getParameterCount() == quantidadeArgumentos
					&& (metodo.getName().equals("get" + sufixo) || metodo.getName().equals("is" + sufixo))) {
				return metodo;
			}
		}
		return null;
	}

	private static Method getSetter(Class<?> classe, String nome, Object valor) {
		String metodoNome = "set" + Character.toUpperCase(nome.charAt(0)) + nome.substring(1);
		Method candidato = null;
		for (Method metodo : classe.getMethods()) {
			if (metodo.getName().equals(metodoNome) && metodo.getParameterCount() == 1) {
				Class<?> tipo = metodo.getParameterTypes()[0];
				if (valor == null ? !tipo.isPrimitive() : aceita(tipo, valor.getClass())) {
					return metodo;
				}
				candidato = metodo;
			}
		}
		return candidato;
	}

	private static boolean aceita(Class<?> tipo, Class<?> classeValor) {
		if (tipo.isAssignableFrom(classeValor)) {
			return true;
		}
		return (tipo == int.class && classeValor == Integer.class) || (tipo == long.class && classeValor == Long.class)
				|| (tipo == boolean.class && classeValor == Boolean.class) || (tipo == double.class && classeValor == Double.class)
				|| (tipo == short.class && classeValor == Short.class) || (tipo == float.class && classeValor == Float.class)
				|| (tipo == char.class && classeValor == Character.class) || (tipo == byte.class && classeValor == Byte.class);
	}
}
