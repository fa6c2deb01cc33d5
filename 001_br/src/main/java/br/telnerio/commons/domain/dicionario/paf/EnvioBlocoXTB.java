/*
 * Defines a second PAF_ECF table for the Tabela model: the constructor sets its identifying values
 * and primary key, adicionaColunas declares a serial column followed by typed columns, and
 * adicionaChavesEstrangeiras adds one foreign key. Unlike EcfTB, the constructor passes two
 * helper-built values and the table type, with no boolean flag. Every name comes from a static
 * helper call, so the key and foreign key arguments must stay consistent with the names those
 * calls produce.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

public class EnvioBlocoXTB extends Tabela {

  /**
   * Uses the three-argument superclass constructor: two helper-built values and
   * TipoTabela.PAF_ECF.
   */
  public EnvioBlocoXTB() {
    super(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),
        TipoTabela.PAF_ECF);
    // As in EcfTB, the key's second argument is an empty literal.
    setChavePrimaria(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void adicionaColunas() {
    // Only the serial column is constrained notNull; every other column here is declared without
    // it.
    serial("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
        .notNull();

    // Besides varChar, this table uses date, dateTime and text columns, none of which takes a
    // length argument.
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 64);
    date(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    date(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    dateTime(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    // The only varChar lengths in this table are 64, 40 and 32.
    varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 40);
    text(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    date(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    dateTime(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    text(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    // Last of eighteen typed columns declared after the serial one.
    varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 32);
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    // Declares the table's single foreign key from three helper-built values and an empty literal
    // as the fourth argument.
    addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
        GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
  }

}
