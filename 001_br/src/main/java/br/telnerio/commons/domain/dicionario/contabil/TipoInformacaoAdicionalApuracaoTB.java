/*
 * Declares a small table of type OUTRAS with a serial key column and two required text columns of
 * lengths 8 and 300. It also opts the table into API publication, using a description taken from
 * PdfParaLeitura.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;

/**
 * Tabela para armazenar os tipos de informacao adicional da apuracao
 */
public class TipoInformacaoAdicionalApuracaoTB extends Tabela {
  /**
   * Construtor padrao.
   */
  public TipoInformacaoAdicionalApuracaoTB() {
    super(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
        "");
  }

  @Override
  public void adicionaColunas() {
    // The serial column is also marked notMostrarGrid, unlike the two varChar columns below it.
    serial("", PdfParaLeitura.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    varChar("", ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 8).notNull();
    varChar(PdfParaLeitura.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 300).notNull();
  }

  @Override
  protected void adicionaPublicaApi() {
    // Both API settings are applied together in this hook, so the description string is evaluated
    // only when the hook runs.
    setPublicaApi(true);
    setDescricaoTabelaApi(PdfParaLeitura.IiIIiiiiiiIiiI(""));
  }
}
