/*
 * Maps Java parameter and return classes to the kinds the bridge can send to a native library and
 * read back, and encodes each kind. de picks the kind for a class. escrever writes one argument
 * into an EscritorPonte32 as a kind code plus its value. lerRetorno decodes the function's result
 * from a LeitorPonte32. devolver copies the native side's writes back into byte arrays and
 * IntByReference objects. Each constant records its return code, whether it may be an argument,
 * and whether it is handed back after the call.
 */
package br.telnerio.commons.core.jna.ponte;

import com.sun.jna.Callback;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;

import java.nio.charset.StandardCharsets;

/**
 * Os tipos do Java que a ponte sabe passar para a DLL e receber dela, com a forma de cada um
 * na mensagem (ver {@link ProtocoloPonte32}). Argumentos por referência (byte[] e
 * IntByReference) voltam depois do retorno, na ordem dos parâmetros.
 */
enum TipoNativoPonte32 {

  /**
   * VOID is the only kind not accepted as an argument. BOOLEAN, BYTE, SHORT, CHAR and INT all
   * share RET_I32, so they travel as 32-bit values and are narrowed on read.
   */
  VOID(ProtocoloPonte32.RET_VOID, false, false),
  BOOLEAN(ProtocoloPonte32.RET_I32, true, false),
  BYTE(ProtocoloPonte32.RET_I32, true, false),
  SHORT(ProtocoloPonte32.RET_I32, true, false),
  CHAR(ProtocoloPonte32.RET_I32, true, false),
  INT(ProtocoloPonte32.RET_I32, true, false),
  LONG(ProtocoloPonte32.RET_I64, true, false),
  FLOAT(ProtocoloPonte32.RET_F32, true, false),
  DOUBLE(ProtocoloPonte32.RET_F64, true, false),
  STRING(ProtocoloPonte32.RET_CSTR, true, false),
  WSTRING(ProtocoloPonte32.RET_WSTR, true, false),
  /**
   * BYTE_ARRAY and INT_REF have no return code, so they cannot be return types. They are the only
   * kinds marked devolvido.
   */
  BYTE_ARRAY(ProtocoloPonte32.SEM_RETORNO, true, true),
  INT_REF(ProtocoloPonte32.SEM_RETORNO, true, true),
  /**
   * A callback can be passed as an argument but cannot be returned or copied back.
   */
  CALLBACK(ProtocoloPonte32.SEM_RETORNO, true, false);

  private final int codigoRetorno;
  private final boolean aceitoComoArgumento;
  private final boolean devolvido;

  TipoNativoPonte32(final int codigoRetorno, final boolean aceitoComoArgumento, final boolean devolvido) {
    this.codigoRetorno = codigoRetorno;
    this.aceitoComoArgumento = aceitoComoArgumento;
    this.devolvido = devolvido;
  }

  /** O tipo da ponte para uma classe de parâmetro ou retorno; {@code null} quando não suportada. */
  static TipoNativoPonte32 de(final Class<?> classe) {
    // Primitive and wrapper classes map to the same kind, so int and Integer both give INT.
    if (classe == void.class || classe == Void.class) {
      return VOID;
    }
    if (classe == boolean.class || classe == Boolean.class) {
      return BOOLEAN;
    }
    if (classe == byte.class || classe == Byte.class) {
      return BYTE;
    }
    if (classe == short.class || classe == Short.class) {
      return SHORT;
    }
    if (classe == char.class || classe == Character.class) {
      return CHAR;
    }
    if (classe == int.class || classe == Integer.class) {
      return INT;
    }
    if (classe == long.class || classe == Long.class) {
      return LONG;
    }
    if (classe == float.class || classe == Float.class) {
      return FLOAT;
    }
    if (classe == double.class || classe == Double.class) {
      return DOUBLE;
    }
    if (classe == String.class) {
      return STRING;
    }
    if (classe == WString.class) {
      return WSTRING;
    }
    if (classe == byte[].class) {
      return BYTE_ARRAY;
    }
    if (classe == IntByReference.class) {
      return INT_REF;
    }
    // A Callback subtype counts only when CallbackPonte32.interfaceDoCallback returns non-null.
    // Otherwise, as for any other unlisted class, the method returns null.
    if (Callback.class.isAssignableFrom(classe) && CallbackPonte32.interfaceDoCallback(classe) != null) {
      return CALLBACK;
    }
    return null;
  }

  int getCodigoRetorno() {
    return codigoRetorno;
  }

  /**
   * Derived rather than stored: BYTE_ARRAY, INT_REF and CALLBACK, the three kinds with
   * SEM_RETORNO, answer false.
   */
  boolean isAceitoComoRetorno() {
    return codigoRetorno != ProtocoloPonte32.SEM_RETORNO;
  }

  boolean isAceitoComoArgumento() {
    return aceitoComoArgumento;
  }

  boolean isDevolvido() {
    return devolvido;
  }

  /** Escreve o argumento na chamada: o código do tipo seguido do valor. */
  void escrever(final EscritorPonte32 chamada, final Object valor, final Ponte32 ponte) {
    // A null argument of any kind except VOID is sent as ARG_NULO alone, with no value bytes.
    if (valor == null && this != VOID) {
      chamada.u8(ProtocoloPonte32.ARG_NULO);
      return;
    }
    switch (this) {
      case BOOLEAN:
        // true becomes 1 and false becomes 0 in a 32-bit slot.
        chamada.u8(ProtocoloPonte32.ARG_I32).u32(((Boolean) valor) ? 1 : 0);
        break;
      case BYTE:
      case SHORT:
      case INT:
        // Byte, Short and Integer are widened through Number.intValue, so a byte -1 is sent as the
        // 32-bit value -1.
        chamada.u8(ProtocoloPonte32.ARG_I32).u32(((Number) valor).intValue());
        break;
      case CHAR:
        // The char is widened to its unsigned code-unit value; for example, 'A' sends 65.
        chamada.u8(ProtocoloPonte32.ARG_I32).u32((Character) valor);
        break;
      case LONG:
        chamada.u8(ProtocoloPonte32.ARG_I64).u64((Long) valor);
        break;
      case FLOAT:
        // Floats travel as their raw IEEE 754 bits, so the value is exact; for example, 1.0f sends
        // 0x3F800000.
        chamada.u8(ProtocoloPonte32.ARG_F32).u32(Float.floatToIntBits((Float) valor));
        break;
      case DOUBLE:
        chamada.u8(ProtocoloPonte32.ARG_F64).u64(Double.doubleToLongBits((Double) valor));
        break;
      case STRING:
        // The bridge's codificar chooses the String encoding. WString, below, instead gets a NUL
        // terminator and UTF-16LE here.
        chamada.u8(ProtocoloPonte32.ARG_BUF_ENTRADA).blocoComTamanho(ponte.codificar((String) valor));
        break;
      case WSTRING:
        // The appended '\0' adds a two-byte terminator; for example, "ab" becomes six bytes.
        chamada.u8(ProtocoloPonte32.ARG_BUF_ENTRADA).blocoComTamanho((valor.toString() + '\0').getBytes(StandardCharsets.UTF_16LE));
        break;
      case BYTE_ARRAY:
        // The whole array goes as an in-out buffer with its length, so the native side sees its
        // current contents.
        chamada.u8(ProtocoloPonte32.ARG_BUF_ES).blocoComTamanho((byte[]) valor);
        break;
      case INT_REF:
        // An IntByReference goes as a four-byte in-out buffer: the length 4, then its current
        // value.
        chamada.u8(ProtocoloPonte32.ARG_BUF_ES).u32(4).u32(((IntByReference) valor).getValue());
        break;
      case CALLBACK:
        // The callback object itself is not sent. The bridge registers it, and the int that
        // registrarCallback returns goes in its place.
        chamada.u8(ProtocoloPonte32.ARG_CALLBACK).u32(ponte.registrarCallback((Callback) valor));
        break;
      // Reached only by VOID, with or without a value. Every other kind has a case, and their
      // nulls returned earlier.
      default:
        throw new IllegalArgumentException(name());
    }
  }

  /** Lê o valor devolvido pela função, convertido para o tipo de retorno do método. */
  Object lerRetorno(final LeitorPonte32 retorno, final Ponte32 ponte) {
    // Reads exactly this kind's bytes from the reader's current position, so it must run on the
    // kind of the method's return class.
    switch (this) {
      case VOID:
        return null;
      case BOOLEAN:
        // Any non-zero 32-bit value reads as true.
        return retorno.u32() != 0;
      case BYTE:
        // The narrowing casts keep only the low bits; for example, 0x1FF read as BYTE gives -1.
        return (byte) retorno.u32();
      case SHORT:
        return (short) retorno.u32();
      case CHAR:
        return (char) retorno.u32();
      case INT:
        return retorno.u32();
      case LONG:
        return retorno.u64();
      case FLOAT:
        // FLOAT is rebuilt from its raw bits, while DOUBLE relies on the reader's f64.
        return Float.intBitsToFloat(retorno.u32());
      case DOUBLE:
        return retorno.f64();
      case STRING: {
        // blocoOuNulo may give null, and then the result is null rather than an empty string.
        final byte[] bytes = retorno.blocoOuNulo();
        return bytes == null ? null : ponte.decodificar(bytes);
      }
      case WSTRING: {
        final byte[] bytes = retorno.blocoOuNulo();
        return bytes == null ? null : new WString(new String(bytes, StandardCharsets.UTF_16LE));
      }
      // BYTE_ARRAY, INT_REF and CALLBACK cannot be return types, so they throw here, as VOID-less
      // kinds with no read rule.
      default:
        throw new IllegalArgumentException(name());
    }
  }

  /** Copia para o argumento por referência o que a DLL gravou nele. */
  void devolver(final LeitorPonte32 retorno, final Object argumento) {
    // The length-prefixed block is consumed before the kind is checked, so the reader moves past
    // it for any kind.
    final byte[] bytes = retorno.blocoComTamanho();
    if (this == BYTE_ARRAY) {
      final byte[] destino = (byte[]) argumento;
      // Copies at most the destination's length. A longer reply is cut, and a shorter one leaves
      // the array's tail unchanged; for example, 10 bytes into an 8-byte array copies 8.
      System.arraycopy(bytes, 0, destino, 0, Math.min(bytes.length, destino.length));
    } else if (this == INT_REF) {
      ((IntByReference) argumento).setValue(new LeitorPonte32(bytes).u32());
    }
  }
}
