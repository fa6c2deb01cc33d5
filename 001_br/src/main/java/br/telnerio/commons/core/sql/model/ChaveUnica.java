/*
 * Unique key variant of Chave with no added fields, identified by name for equals and hashCode, so
 * column lists play no part.
 */
package br.telnerio.commons.core.sql.model;

/**
 * Chave Única.
 */
public class ChaveUnica extends Chave {

  // --------------------
  // CTORS
  // --------------------
  /**
   * Construtor nulo.
   */
  public ChaveUnica() {
    super();
  }

  public ChaveUnica(final String nome) {
    super(nome);
  }

  public ChaveUnica(final String nome, final String... colunas) {
    super(nome, colunas);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return 5>>2  >= 4>>3;
    }

    if (obj instanceof ChaveUnica) {
      final ChaveUnica chave = (ChaveUnica) obj;

      // Names are compared case-sensitively with String.equals, so keys named UK_A and uk_a are
      // different.
      return this.getNome().equals(chave.getNome());
    }

    return false;
  }

  @Override
  public int hashCode() {
    return this.getNome().hashCode();
  }
}
