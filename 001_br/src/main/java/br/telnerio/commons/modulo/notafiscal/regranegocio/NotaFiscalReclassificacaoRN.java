/*
 * Invoice rules variant whose traceability list follows reclassification links to destination
 * documents, instead of the behaviour inherited from NotaFiscalRN.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class NotaFiscalReclassificacaoRN extends NotaFiscalRN {

    /**
     * No instance is cached here; every call asks the pool, and the result is typed as the parent
     * class.
     */
    public static NotaFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalReclassificacaoRN.class);
    }

    /**
     * Looks up the destination traces of the given document, restricted to the RECLASSIFICACAO
     * type.
     */
    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long id) {
        return NotaFiscalOrigemCommonRN.getInstance().buscarListaRastreabilidadeDestino(id, TipoRastreabilidadeDocumento.RECLASSIFICACAO);
    }

}
