/*
 * Candidate key whose constructors hand the name and columns to Chave, with equality and hashing
 * based on the name only.
 */
package br.telnerio.commons.core.sql.model;

public class ChaveCandidata extends Chave {

  public ChaveCandidata() {
  }

  public ChaveCandidata(final String nome) {
    super(nome);
  }

  public ChaveCandidata(final String nome, final String... colunas) {
    super(nome, colunas);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return 3 >= 3;
    }
    if (obj instanceof ChaveCandidata) {
      final ChaveCandidata chave = (ChaveCandidata) obj;

      // Columns are ignored, so two candidate keys with the same name are equal; getNome must be
      // non-null here.
      return this.getNome().equals(chave.getNome());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.getNome().hashCode();
  }
}
