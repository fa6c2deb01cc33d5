/*
 * Business rules for RegistroProducaoItemLote rows tied to a registro-producao item. The bulk
 * incluir sets the item id on each lot and saves it through the single-entity overload. Deletion
 * and lookup by item id go straight to the DAO.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.RegistroProducaoItemLoteDAO;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

/**
 * Facade class for entity RegistroProducaoItemLote.
 */
public class RegistroProducaoItemLoteRN extends AbstractRegraNegocio<RegistroProducaoItemLote, RegistroProducaoItemLoteDAO>{

    public RegistroProducaoItemLoteRN() {
        super(new RegistroProducaoItemLoteDAO());
    }

    public RegistroProducaoItemLoteRN(RegistroProducaoItemLoteDAO dao) {
        super(dao);
    }

    public static RegistroProducaoItemLoteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoItemLoteRN.class);
    }

    /**
     * Overwrites each lot's item id with idRegistroProducaoItem before inserting it. The loop
     * stops at the first exception, and the earlier lots have already been inserted.
     */
    public void incluir(List<RegistroProducaoItemLote> list, Sessao sessao, Long idRegistroProducaoItem) throws UnicoMensagemUsuarioException {
        for (RegistroProducaoItemLote registroProducaoItemLote : list) {
            registroProducaoItemLote.setIdRegistroProducaoItem(idRegistroProducaoItem);
            incluir(registroProducaoItemLote, sessao);
        }
    }

    @Override
    public Long incluir(RegistroProducaoItemLote entidade, Sessao sessao) throws UnicoMensagemUsuarioException {
        return super.incluir(entidade, sessao);
    }

    public void excluirPorIdRegistroProducaoItem(Sessao sessao, Long idRegistroProducaoItem) {
        // Unlike the insumo variant, this hands the item id to the DAO in one call instead of
        // loading and deleting each lot.
        getDao().excluir(sessao,idRegistroProducaoItem);
    }

    public List<RegistroProducaoItemLote> buscarListaRegistroProducaoItemLote(Long idRegistroProducaoItem) {
        // Returns the lots for one item, as found by the DAO's buscarPorRegistroProducaoItem.
        return ((RegistroProducaoItemLoteDAO)(getDao())).buscarPorRegistroProducaoItem(idRegistroProducaoItem);
    }
}
