/*
 * Declares an accounting-type table through Tabela with three columns: a serial and a bigInt, both
 * marked notMostrarGrid, and a not-null date. It also adds a unique key built from three decoded
 * strings taken from EnderecoCompradorMercadoLivre and LogManager.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

public class ApuracaoImpostoSefTB extends Tabela {

  public ApuracaoImpostoSefTB() {
    super(
        EnderecoCompradorMercadoLivre.decodificar(""),
        LogManager.decodificar(""),
        TipoTabela.CONTABILIDADE);
    setChavePrimaria(EnderecoCompradorMercadoLivre.decodificar(""), "");
  }

  @Override
  public void adicionaColunas() {
    // notNull returns an object that offers notMostrarGrid, which is why both settings can be
    // chained onto one column call.
    super.serial("", "").notNull().notMostrarGrid();

    super.date(LogManager.decodificar(""), EnderecoCompradorMercadoLivre.decodificar("")).notNull();
    // This bigInt passes a literal as its second argument, while the date column above passes a
    // decoded string.
    super.bigInt(LogManager.decodificar(""), "").notMostrarGrid();
  }

  @Override
  public void adicionaChavesUnicas() {
    super.addChaveUnica(
        EnderecoCompradorMercadoLivre.decodificar(""),
        LogManager.decodificar(""),
        EnderecoCompradorMercadoLivre.decodificar(""));
  }
}
