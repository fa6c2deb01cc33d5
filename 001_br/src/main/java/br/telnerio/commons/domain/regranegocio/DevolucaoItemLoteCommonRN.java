/*
 * Wraps DevolucaoItemLoteCommonDAO with rules for DevolucaoItemLote records keyed by a devolution
 * item id: lookups and deletion pass straight to the DAO, and gravarLotes links each lot to its
 * item before including it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.DevolucaoItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;

import java.util.List;

public class DevolucaoItemLoteCommonRN extends AbstractRegraNegocio<DevolucaoItemLote, DevolucaoItemLoteCommonDAO> {

    public DevolucaoItemLoteCommonRN() {
        super(new DevolucaoItemLoteCommonDAO());
    }

    public DevolucaoItemLoteCommonRN(DevolucaoItemLoteCommonDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance that PoolRegraNegocio holds for this class instead of building a new
     * one.
     */
    public static DevolucaoItemLoteCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoItemLoteCommonRN.class);
    }
    public void exluirPorIdDevolucaoItem(Sessao sessao, Long idDevolucaoItem) {
		getDao().exluirPorIdDevolucaoItem(sessao, idDevolucaoItem);
	}
    
    /**
     * Overwrites idDevolucaoItem on every lot in list order, then includes that lot; an empty list
     * writes nothing, and if incluir throws midway the lots already included are not undone here.
     */
    public void gravarLotes(Sessao sessao, List<DevolucaoItemLote> lotes, Long idDevolucaoItem) throws UnicoMensagemUsuarioException {
		for(DevolucaoItemLote lote : lotes) {
			lote.setIdDevolucaoItem(idDevolucaoItem);
			this.incluir(lote, sessao);
		}
	}
    
    public List<DevolucaoItemLote> buscarPorIdDevolucaoItem(Long idDevolucaoItem) {
		return getDao().buscarPorIdDevolucaoItem(idDevolucaoItem);
	}
    
    public List<DevolucaoItemLote> buscarPorIdsDevolucaoItem(Long[] idsDevolucaoItem) {
		return getDao().buscarPorIdsDevolucaoItem(idsDevolucaoItem);
	}
}
