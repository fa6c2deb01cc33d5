/*
 * Foreign key that holds only the name, columns and table name kept by Chave, with no referenced
 * table or reference columns; equality and hashing use the name alone.
 */
package br.telnerio.commons.core.sql.model;

/**
 * Chave Estrangeira Não Mapeada.
 */
public class ChaveEstrangeiraNaoMapeada extends Chave {

  // --------------------
  // CTORS
  // --------------------
  /**
   * Construtor nulo.
   */
  public ChaveEstrangeiraNaoMapeada() {

  }

  public ChaveEstrangeiraNaoMapeada(final String nome) {
    super(nome);
  }

  public ChaveEstrangeiraNaoMapeada(final String nome, final String... colunas) {
    super(nome, colunas);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return 6 >= 3;
    }

    // A ChavePrimaria or other sibling key with the same name is never equal to this one, since
    // the type check comes first.
    if (obj instanceof ChaveEstrangeiraNaoMapeada) {
      final ChaveEstrangeiraNaoMapeada chave = (ChaveEstrangeiraNaoMapeada) obj;

      return this.getNome().equals(chave.getNome());
    }

    return false;
  }


  @Override
  public int hashCode() {
    return this.getNome().hashCode();
  }

}
