/*
 * Pages through inactivated products by having ProdutoRN fetch each page with the optional
 * timestamp filter, the last id read and the page size.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

public class ProdutoInativadoScanntechIterator extends PagedIterator<Produto> {

    public ProdutoInativadoScanntechIterator() {
        super();
    }

    /**
     * A null timestamp, as set by the no-argument constructor, is passed on unchanged to
     * ProdutoRN.
     */
    public ProdutoInativadoScanntechIterator(Long filtroTimestamp) {
        super(filtroTimestamp);
    }

    @Override
    protected List<Produto> buscarPagina(Long filtroTimestamp, Long ultimoId, int tamanhoPagina) {
        return ProdutoRN.getInstance().buscarListaInativadosScanntech(filtroTimestamp, ultimoId,
                tamanhoPagina);
    }
}
