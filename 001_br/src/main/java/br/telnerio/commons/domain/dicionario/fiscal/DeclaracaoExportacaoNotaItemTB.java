/*
 * Defines a Tabela holding a serial hidden from the grid and two bigInt columns, and it registers
 * two foreign keys in adicionaChavesEstrangeiras. All identifiers come from IiIIiiiiiiIiiI on
 * HistoricoConsultaArtigoWikiRequest and ItemResult.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.abrahao.json.ItemResult;

public class DeclaracaoExportacaoNotaItemTB extends Tabela {

  public DeclaracaoExportacaoNotaItemTB() {
    super(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""),
        TipoTabela.OUTRAS);
    setChavePrimaria(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void adicionaColunas() {
    serial("", ItemResult.IiIIiiiiiiIiiI(""))
      .notNull()
      .notMostrarGrid();
    // The two bigInt columns are the only columns after the serial. The foreign keys declared
    // below draw their arguments from the same two helper classes.
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""));
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""));

  }

  @Override
  protected void adicionaChavesEstrangeiras() {
    // The arguments of these two calls mirror each other: the class that comes first and third in
    // one call comes second in the other.
    addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
        ItemResult.IiIIiiiiiiIiiI(""),
        HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ItemResult.IiIIiiiiiiIiiI(""),
        HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
        ItemResult.IiIIiiiiiiIiiI(""), "");
  }

}
