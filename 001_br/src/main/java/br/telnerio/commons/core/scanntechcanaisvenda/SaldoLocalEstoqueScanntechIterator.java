/*
 * Pages through stock-location balances of the given Filial ids by delegating each page fetch to
 * SaldoLocalEstoqueCommonRN.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.regranegocio.SaldoLocalEstoqueCommonRN;

import java.util.List;

public class SaldoLocalEstoqueScanntechIterator extends PagedIterator<SaldoLocalEstoque> {

    private Long[] idFiliais;

    public SaldoLocalEstoqueScanntechIterator(Long[] idFiliais) {
        super();
        this.idFiliais = idFiliais;
    }

    @Override
    protected List<SaldoLocalEstoque> buscarPagina(Long filtroTimestamp, Long ultimoId,
            int tamanhoPagina) {
        // The timestamp argument is ignored. Only the Filial ids given to the constructor, the
        // last id read and the page size pick the page.
        return SaldoLocalEstoqueCommonRN.getInstance().buscarListaScanntech(idFiliais,
                ultimoId, tamanhoPagina);
    }
}
