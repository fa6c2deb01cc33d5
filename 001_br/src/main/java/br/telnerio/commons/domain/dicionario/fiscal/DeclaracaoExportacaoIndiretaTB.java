/*
 * Defines a Tabela with a serial hidden from the grid, two bigInt columns, one column typed by
 * Dominio.QUANTIDADE and a varChar of length 14. It also overrides adicionaChavesEstrangeiras to
 * register two foreign keys. Identifiers come from IiIIiiiiiiIiiI on
 * HistoricoConsultaArtigoWikiRequest and TotalizaCancelamentoFechamento.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

public class DeclaracaoExportacaoIndiretaTB extends Tabela {

  public DeclaracaoExportacaoIndiretaTB() {
    super(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
        TipoTabela.OUTRAS);
    setChavePrimaria(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void adicionaColunas() {
    serial("", TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))
      .notNull()
      .notMostrarGrid();
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
    bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
    // dominio types this column through the shared Dominio.QUANTIDADE entry instead of a direct
    // helper such as bigInt. It takes an empty string as its last argument.
    dominio(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, "");
    // Fourteen is the maximum length of this varChar, so longer values do not fit the column.
    varChar(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 14);
  }

  @Override
  protected void adicionaChavesEstrangeiras() {
    // Each addChaveEstrangeira call gets three IiIIiiiiiiIiiI results and an empty string. The two
    // helper classes swap positions between the first call and the second.
    addChaveEstrangeira(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
        HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
        TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
        "");
    addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
        TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
        HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
  }
}
