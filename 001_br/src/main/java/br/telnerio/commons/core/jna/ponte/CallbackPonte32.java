package br.telnerio.commons.core.jna.ponte;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;

import com.sun.jna.Callback;
import com.sun.jna.NativeLong;
import com.sun.jna.win32.StdCallLibrary;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * Conhece quais callbacks a ponte é capaz de entregar.
 *
 * <p>Só são aceitos callbacks cujos argumentos cabem em um ou dois dwords (long e double
 * ocupam dois, float e os tipos de até 4 bytes ocupam um) e cujo retorno cabe em um dword.</p>
 */
final class CallbackPonte32 {

  private CallbackPonte32() {
  }

  /**
   * A interface de callback da classe, procurada também nas interfaces herdadas e nas
   * superclasses. Os marcadores (Callback, StdCallCallback) não contam.
   */
  static Class<?> interfaceDoCallback(final Class<?> classe) {
    if (classe.isInterface()
        && Callback.class.isAssignableFrom(classe)
        && classe != Callback.class
        && classe != StdCallLibrary.StdCallCallback.class) {
      return classe;
    }
    Class<?> atual = classe;
    while (atual != null) {
      for (final Class<?> iface : atual.getInterfaces()) {
        final Class<?> encontrada = interfaceDoCallback(iface);
        if (encontrada != null) {
          return encontrada;
        }
      }
      atual = atual.getSuperclass();
    }
    return null;
  }

  /**
   * O método do callback: o único método abstrato da interface ou, havendo vários,
   * o que tem o nome combinado.
   */
  static Method metodo(final Class<?> classe) {
    final Class<?> iface = interfaceDoCallback(classe);
    if (iface == null) {
      return null;
    }
    final List<Method> abstratos = Arrays.stream(iface.getMethods())
        .filter(candidato -> Modifier.isAbstract(candidato.getModifiers()))
        .toList();
    if (abstratos.size() == 1) {
      return abstratos.get(0);
    }
    return abstratos.stream()
        .filter(candidato -> TcValores1.IiIIiiiiiiIiiI("").equals(candidato.getName()))
        .findFirst()
        .orElse(null);
  }

  /** true quando a ponte consegue entregar este callback. */
  static boolean isSuportado(final Class<?> classe) {
    final Method metodo = metodo(classe);
    if (metodo == null
        || !isRetornoSuportado(metodo.getReturnType())
        || !Arrays.stream(metodo.getParameterTypes()).allMatch(parametro ->
            isOitoBytes(parametro)
            || parametro == float.class || parametro == Float.class
            || isRetornoSuportado(parametro)
               // void/Void não vale como argumento.
               && parametro != void.class && parametro != Void.class)) {
      return false;
    }
    return true;
  }

  static boolean isStdcall(final Class<?> classe) {
    return StdCallLibrary.StdCallCallback.class.isAssignableFrom(classe);
  }

  /** Quantos dwords os argumentos do callback ocupam. */
  static int dwords(final Method metodo) {
    return Arrays.stream(metodo.getParameterTypes())
        .mapToInt(tipo -> isOitoBytes(tipo) ? 4 >> 1 : 1)
        .sum();
  }

  /**
   * Converte os dwords vindos da DLL nos argumentos, chama o callback Java e devolve
   * o retorno como dword.
   */
  static int invocar(final Callback callback, final int[] dwords) {
    final Method metodo = metodo(callback.getClass());
    final Class<?>[] tipos = metodo.getParameterTypes();
    final Object[] argumentos = new Object[tipos.length];
    int i = 2 & 5;
    for (int indice = i /*0*/; indice < tipos.length; indice++) {
      if (isOitoBytes(tipos[indice])) {
        final long bits = dwords[i]
            & (0xffffe520L ^ 6879) | ((long) dwords[i + (2 ^ 3)]) << (0x6a & 0x35);
        argumentos[indice] = tipos[indice] == double.class || tipos[indice] == Double.class
            ? (Object) Double.longBitsToDouble(bits)
            : (Object) bits;
        i += 2;
      } else {
        argumentos[indice] = deDword(tipos[indice], dwords[i++]);
      }
    }
    final Object retorno;
    try {
      metodo.setAccessible(-(-1) != 0);
      retorno = metodo.invoke(callback, argumentos);
    } catch (final IllegalAccessException e) {
      avisarExcecao(e);
      return 3 >> 2;
    } catch (final InvocationTargetException e) {
      avisarExcecao(e.getCause() == null ? e : e.getCause());
      return 3 >> 2;
    }
    return paraDword(retorno);
  }

  private static void avisarExcecao(final Throwable throwable) {
    final Thread thread = Thread.currentThread();
    thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
  }

  private static boolean isOitoBytes(final Class<?> tipo) {
    return tipo == long.class || tipo == Long.class
        || tipo == double.class || tipo == Double.class;
  }

  private static boolean isRetornoSuportado(final Class<?> tipo) {
    return Arrays.asList(
        void.class, Void.class,
        int.class, Integer.class,
        boolean.class, Boolean.class,
        byte.class, Byte.class,
        short.class, Short.class,
        char.class, Character.class,
        NativeLong.class).contains(tipo);
  }

  private static Object deDword(final Class<?> tipo, final int dword) {
    if (tipo == boolean.class || tipo == Boolean.class) {
      return dword != 0;
    }
    if (tipo == byte.class || tipo == Byte.class) {
      return (byte) dword;
    }
    if (tipo == short.class || tipo == Short.class) {
      return (short) dword;
    }
    if (tipo == char.class || tipo == Character.class) {
      return (char) dword;
    }
    if (tipo == float.class || tipo == Float.class) {
      return Float.intBitsToFloat(dword);
    }
    if (tipo == NativeLong.class) {
      return new NativeLong(dword);
    }
    return dword;
  }

  private static int paraDword(final Object retorno) {
    if (retorno instanceof Boolean) {
      return (Boolean) retorno ? 3 & 5 : 0;
    }
    if (retorno instanceof Character) {
      return (Character) retorno;
    }
    if (retorno instanceof Number) {
      return ((Number) retorno).intValue();
    }
    return 0;
  }
}
