/*
 * Turns one Hiper stock-balance record into a new TabelaSaldoEstoque with product code, cost,
 * average cost and quantity. getClasseLayoutTabela names TabelaSaldoEstoqueHiper as the record
 * type, and getSelectCustomizado gives query text through getSelectPorArquivo.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaSaldoEstoqueBase;
import br.telnerio.commons.modulo.importacao.sistema.hiper.tabela.TabelaSaldoEstoqueHiper;

import java.math.BigDecimal;

import unico.importacao.TabelaSaldoEstoque;

public class ImportadorTabelaSaldoEstoqueHiperV2 extends ImportadorTabelaSaldoEstoqueBase<TabelaSaldoEstoqueHiper> {

  @Override
  public Class<TabelaSaldoEstoqueHiper> getClasseLayoutTabela() {
    return TabelaSaldoEstoqueHiper.class;
  }

  @Override
  public TabelaSaldoEstoque getRetorno(TabelaSaldoEstoqueHiper registro) throws UnicoMensagemUsuarioException {
    // Parsed once per record and shared by both cost fields; a non-numeric string throws
    // NumberFormatException before any field is set.
    final BigDecimal zero = new BigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    final TabelaSaldoEstoque t = new TabelaSaldoEstoque();

    t.setProduto(registro.getCodigo());
    // Cost and average cost both read getPrecocusto through the same helper, so they always hold
    // the same value.
    t.setCusto(Util.seBigDecimalNullOrZeroEntao(registro.getPrecocusto(), zero));
    t.setCustoMedio(Util.seBigDecimalNullOrZeroEntao(registro.getPrecocusto(), zero));
    // Quantity is copied as it is, with no fallback.
    t.setQuantidade(registro.getQuantidade());

    return t;
  }

  @Override
  protected String getSelectCustomizado() {
    // The query text comes from getSelectPorArquivo, given a string from
    // CotacaoCompraRelatorioAux.
    return getSelectPorArquivo(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
  }
}
