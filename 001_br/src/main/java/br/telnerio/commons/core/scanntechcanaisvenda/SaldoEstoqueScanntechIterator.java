/*
 * Pages through stock balances of the given Filial ids by delegating each page fetch to
 * SaldoEstoqueRN.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;

import java.util.List;

public class SaldoEstoqueScanntechIterator extends PagedIterator<SaldoEstoque> {

    private Long[] idFiliais;

    public SaldoEstoqueScanntechIterator(Long[] idFiliais) {
        super();
        this.idFiliais = idFiliais;
    }

    @Override
    protected List<SaldoEstoque> buscarPagina(Long filtroTimestamp, Long ultimoId,
            int tamanhoPagina) {
        // The timestamp argument is ignored. Pages are selected only by the stored Filial ids, the
        // last id read and the page size.
        return SaldoEstoqueRN.getInstance().buscarListaScanntech(idFiliais,
                ultimoId, tamanhoPagina);
    }
}
