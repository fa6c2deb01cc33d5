/*
 * Business rules for ConhecimentoTransporteDocumentoAnteriorSimplificado records grouped under an
 * entrega id. The class offers a lookup, a bulk delete by a list of entrega ids, and a sync that
 * makes the stored rows match an incoming list. Unlike the cached classes beside it, getInstance
 * asks PoolRegraNegocio on every call.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnteriorSimplificado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransporteDocumentoAnteriorSimplificadoDAO;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ConhecimentoTransporteDocumentoAnteriorSimplificadoRN
        extends AbstractRegraNegocio<ConhecimentoTransporteDocumentoAnteriorSimplificado, ConhecimentoTransporteDocumentoAnteriorSimplificadoDAO> {

    public ConhecimentoTransporteDocumentoAnteriorSimplificadoRN() {
        super(new ConhecimentoTransporteDocumentoAnteriorSimplificadoDAO());
    }

    /**
     * Lets a caller supply the DAO instead of having a new one created.
     */
    public ConhecimentoTransporteDocumentoAnteriorSimplificadoRN(ConhecimentoTransporteDocumentoAnteriorSimplificadoDAO dao) {
        super(dao);
    }

    public static ConhecimentoTransporteDocumentoAnteriorSimplificadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteDocumentoAnteriorSimplificadoRN.class);
    }

    public List<ConhecimentoTransporteDocumentoAnteriorSimplificado> buscarDocumentosPorEntrega(Long idEntrega) {
        return getDao().buscarDocumentosPorEntrega(idEntrega);
    }

    public void excluirDocumentosPorEntrega(Sessao sessao, List<Long> listaId) {
        getDao().excluirDocumentosPorEntrega(sessao, listaId);
    }

    /**
     * Stored rows are indexed by id, and a duplicate id makes Collectors.toMap throw
     * IllegalStateException. For example, with stored ids 10 and 11 and an incoming list of 10
     * plus one document without an id, 10 is altered, the new one is included under idEntrega, and
     * 11, still in the map, is deleted.
     */
    public void gravarListaPorEntrega(Sessao sessao, Long idEntrega, List<ConhecimentoTransporteDocumentoAnteriorSimplificado> documentos) throws UnicoMensagemUsuarioException {
        Map<Long, ConhecimentoTransporteDocumentoAnteriorSimplificado> mapDocumentos = buscarDocumentosPorEntrega(idEntrega).stream().collect(Collectors.toMap(ConhecimentoTransporteDocumentoAnteriorSimplificado::getId, Function.identity()));

        for (ConhecimentoTransporteDocumentoAnteriorSimplificado d : documentos) {
            // A document whose id the Util helper flags is included with idEntrega stamped on it.
            // Any other id is altered and removed from the map, so the delete pass below spares
            // it.
            if (Util.longNullOuZeroOuNegativo(d.getId())) {
                d.setIdEntrega(idEntrega);
                incluir(d, sessao);
            } else {
                mapDocumentos.remove(d.getId());
                alterar(d, sessao);
            }
        }

        // Whatever is still mapped was missing from the incoming list and is deleted straight
        // through the DAO.
        for (ConhecimentoTransporteDocumentoAnteriorSimplificado d : mapDocumentos.values()) {
            getDao().excluir(sessao, d);
        }
    }
}
