/*
 * Business rules for returned items: the constructor hands a DevolucaoItemDAO to the common base,
 * and both query methods forward to that DAO. Obtain the shared instance through getInstance,
 * which asks PoolRegraNegocio for it.
 */
package br.telnerio.commons.modulo.devolucao.regranegocio;

import br.telnerio.commons.domain.regranegocio.DevolucaoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.devolucao.dao.DevolucaoItemDAO;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoItemAuxMercaFacil;

import java.util.List;
import br.telnerio.commons.domain.pojo.DevolucaoItem;

public class DevolucaoItemRN extends DevolucaoItemCommonRN {

    public DevolucaoItemRN() {
        super(new DevolucaoItemDAO());
    }

    public List<DevolucaoItemAuxMercaFacil> buscaDevolucoesMercaFacil(Long... idsOper) {
        return getDao().buscaDevolucoesMercaFacil(idsOper);
    }

    public static DevolucaoItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoItemRN.class);
    }

    @Override
    public DevolucaoItemDAO getDao() {
        // The cast relies on the base returning the DevolucaoItemDAO passed in the constructor,
        // which gives callers the DAO-specific queries.
        return (DevolucaoItemDAO) super.getDao();
    }

    public List<DevolucaoItem> buscarListaPorIdDevolucao(Long idDevolucao) {
        return getDao().buscarListaPorIdDevolucao(idDevolucao);
    }
}
