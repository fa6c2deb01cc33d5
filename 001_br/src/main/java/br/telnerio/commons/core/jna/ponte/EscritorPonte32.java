/*
 * Accumulates a call's bytes in memory; each wider write is built from two narrower ones with the
 * low half written first, and conteudo returns a copy of everything written so far.
 */
package br.telnerio.commons.core.jna.ponte;

import java.io.ByteArrayOutputStream;

/** Monta os bytes de uma chamada em little-endian. */
final class EscritorPonte32 {

  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

  EscritorPonte32 u8(final int valor) {
    // Only the low eight bits of valor are kept; higher bits are dropped.
    bytes.write(valor);
    return this;
  }

  EscritorPonte32 u16(final int valor) {
    return u8(valor).u8(valor >>> (0x3b & 0x4c));
  }

  EscritorPonte32 u32(final int valor) {
    return u16(valor).u16(valor >>> (0x17 & 0x78));
  }

  EscritorPonte32 u64(final long valor) {
    return u32((int) valor).u32((int) (valor >>> (0x6b & 0x34)));
  }

  EscritorPonte32 bloco(final byte[] valor) {
    bytes.write(valor, 3 & 4, valor.length);
    return this;
  }

  EscritorPonte32 blocoComTamanho(final byte[] valor) {
    return u32(valor.length).bloco(valor);
  }

  byte[] conteudo() {
    return bytes.toByteArray();
  }
}
