/*
 * Business rules for RegistroProducaoInsumoLote rows, the lots linked to a RegistroProducaoInsumo.
 * Bulk insertion stamps each lot with its parent's ids before saving it through the single-entity
 * incluir. Deletion by parent id first loads the lots with buscarListaPorIdInsumo and then removes
 * them one at a time through the DAO.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.RegistroProducaoInsumoLoteDAO;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumoLote;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

/**
 * Facade class for entity RegistroProducaoInsumoLote.
 */
public class RegistroProducaoInsumoLoteRN extends AbstractRegraNegocio<RegistroProducaoInsumoLote, RegistroProducaoInsumoLoteDAO>{

    public RegistroProducaoInsumoLoteRN() {
        super(new RegistroProducaoInsumoLoteDAO());
    }

    /**
     * Accepts a supplied DAO instead of creating a new one.
     */
    public RegistroProducaoInsumoLoteRN(RegistroProducaoInsumoLoteDAO dao) {
        super(dao);
    }

    public static RegistroProducaoInsumoLoteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoInsumoLoteRN.class);
    }

    @Override
    public Long incluir(RegistroProducaoInsumoLote entidade, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Only delegates to the base class; this is the single-entity entry point that the bulk
        // overload calls for each lot.
        return super.incluir(entidade, sessao);
    }

    /**
     * Changes the passed lots in place: each lot's registro-producao id and insumo id are
     * overwritten from registroProducaoInsumo, so that parent must already carry both ids. The
     * loop stops at the first exception, and lots before it have already gone through incluir.
     */
    public void incluir(List<RegistroProducaoInsumoLote> list, Sessao sessao, RegistroProducaoInsumo registroProducaoInsumo) throws UnicoMensagemUsuarioException {
        for (RegistroProducaoInsumoLote registroProducaoInsumoLote : list) {
            registroProducaoInsumoLote.setIdRegistroProducao(registroProducaoInsumo.getIdRegistroProducao());
            registroProducaoInsumoLote.setIdRegistroProducaoInsumo(registroProducaoInsumo.getId());
            incluir(registroProducaoInsumoLote, sessao);
        }
    }

    public void excluirPorIdRegistroProducaoInsumo(Sessao sessao, Long id) {
        // Calls the DAO's excluir for each lot instead of this class's own methods, so the lots
        // must be loaded first; an id with no lots deletes nothing.
        for (final RegistroProducaoInsumoLote registroProducaoInsumoLote : buscarListaPorIdInsumo(id)) {
            getDao().excluir(sessao,registroProducaoInsumoLote);
        }
    }

    public List<RegistroProducaoInsumoLote> buscarListaPorIdInsumo(Long id) {
        return getDao().buscarListaPorIdInsumo(id);
    }

}
