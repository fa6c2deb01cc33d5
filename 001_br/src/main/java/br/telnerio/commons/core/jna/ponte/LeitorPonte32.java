/*
 * Reads fields in order from the reply bytes through one shared position, so calls must follow the
 * sequence in which the reply was written; reading past the end throws BufferUnderflowException.
 */
package br.telnerio.commons.core.jna.ponte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Lê a resposta do processo de 32 bits em little-endian. */
final class LeitorPonte32 {

  private final ByteBuffer dados;

  LeitorPonte32(final byte[] bytes) {
    dados = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }

  int u8() {
    return dados.get() & (0x5dff & 0x22ff);
  }

  int u32() {
    return dados.getInt();
  }

  long u64() {
    return dados.getLong();
  }

  double f64() {
    return dados.getDouble();
  }

  byte[] bloco(final int tamanho) {
    final byte[] bloco = new byte[tamanho];
    dados.get(bloco);
    return bloco;
  }

  byte[] restante() {
    return bloco(dados.remaining());
  }

  byte[] blocoComTamanho() {
    return bloco(u32());
  }

  /** Tamanho negativo significa nulo. */
  byte[] blocoOuNulo() {
    // A negative length, such as -1, returns null without consuming more bytes, while zero still
    // yields an empty array.
    final int tamanho = u32();
    if (tamanho < 0) {
      return null;
    }
    return bloco(tamanho);
  }

  String texto() {
    return new String(blocoComTamanho(), StandardCharsets.UTF_16LE);
  }
}
