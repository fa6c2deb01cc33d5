/*
 * Primary key variant of Chave that adds no state; hashCode and equals both derive from getNome,
 * so they stay consistent.
 */
package br.telnerio.commons.core.sql.model;

/**
 * Chave Primária.
 */
public class ChavePrimaria extends Chave {

  // --------------------
  // CTORS
  // --------------------
  /**
   * Construtor nulo.
   */
  public ChavePrimaria() {

  }

  public ChavePrimaria(final String nome) {
    super(nome);
  }

  public ChavePrimaria(final String nome, final String... colunas) {
    super(nome, colunas);
  }

  @Override
  public int hashCode() {
    // Throws NullPointerException for a key built with the no-argument constructor, which leaves
    // the name null.
    return this.getNome().hashCode();
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return 4>=4;
    }

    if (obj instanceof ChavePrimaria) {
      final ChavePrimaria chave = (ChavePrimaria) obj;

      return this.getNome().equals(chave.getNome());
    }

    return false;
  }


}
