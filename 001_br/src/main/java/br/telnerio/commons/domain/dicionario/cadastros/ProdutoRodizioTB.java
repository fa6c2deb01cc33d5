/*
 * Describes a table of category TipoTabela.OUTRAS to the Tabela base class: the constructor sets
 * its identity, primary key and reset flag, and the overrides add its columns, two foreign keys
 * and one unique key. Names come from IiIIiiiiiiIiiI calls on FilaPedidoGoWebStatusDTO and
 * ResultadoDownloadArquivoSicoob.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

public class ProdutoRodizioTB extends Tabela {
  public ProdutoRodizioTB() {
    super(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
    // -(-1) is 1, so this passes true.
    setPodeResetar(-(-1) != 0);
  }

  @Override
  public void adicionaColunas() {
    // The serial column is notNull and is also flagged with notMostrarGrid, which no other column
    // in this table gets.
    serial("", ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
    bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
    // The product code and product name columns take their types from Dominio.CODIGOPRODUTO and
    // Dominio.NOME_PRODUTO.
    dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
    dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
    integer(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  protected void adicionaChavesUnicas() {
    // addChaveUnica gets three looked-up names here, where ProdutoTributacaoEstadoTB passes four.
    addChaveUnica(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
  }
}
