/*
 * Pages through products by delegating each page fetch to ProdutoRN with the optional timestamp
 * filter, the last id read and the page size.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

public class ProdutoScanntechIterator extends PagedIterator<Produto> {

  public ProdutoScanntechIterator() {
    super();
  }

  public ProdutoScanntechIterator(Long filtroTimestamp) {
    super(filtroTimestamp);
  }

  @Override
  protected List<Produto> buscarPagina(Long filtroTimestamp, Long ultimoId, int tamanhoPagina) {
    return ProdutoRN.getInstance().buscarListaScanntech(filtroTimestamp, ultimoId, tamanhoPagina);
  }
}
