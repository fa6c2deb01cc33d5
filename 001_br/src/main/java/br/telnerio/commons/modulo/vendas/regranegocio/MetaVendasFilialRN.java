/*
 * Manages the per-branch rows of a sales target. incluirLista stamps each row with its parent
 * target's id and saves it through the inherited incluir. excluirPorMetaVenda removes every row of
 * a target through the DAO. The shared instance comes from the rule pool, and the getDao override
 * only casts the DAO that the constructor supplied.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.MetaVendasFilialCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.domain.regranegocio.MetaVendasFilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.Iterator;
import java.util.List;

public class MetaVendasFilialRN
extends MetaVendasFilialCommonRN {

    public MetaVendasFilialRN() {
        super(new MetaVendasFilialCommonDAO());
    }
    
    public static MetaVendasFilialRN getInstance() {
        return (MetaVendasFilialRN)PoolRegraNegocio.getInstance().getRegraNegocio(MetaVendasFilialRN.class);
    }
    @Override
    public MetaVendasFilialCommonDAO getDao() {
        // The cast succeeds because the constructor always passes a MetaVendasFilialCommonDAO.
        return (MetaVendasFilialCommonDAO)super.getDao();
    }
    
    /**
     * A null list does nothing. Each row's idMetaVendas is overwritten with metaVendas.getId(), so
     * the parent must already have its id. If incluir throws, the loop stops and the rows already
     * handed over are not rolled back here.
     */
    public void incluirLista(Sessao sessao, MetaVendas metaVendas, List<MetaVendasFilial> list) throws UnicoMensagemUsuarioException {
        if (list != null) {
            for(Iterator localIterator = list.iterator(); localIterator.hasNext(); ) {
                MetaVendasFilial filial = (MetaVendasFilial)localIterator.next();
                filial.setIdMetaVendas(metaVendas.getId());
                this.incluir(filial, sessao);
            }
        }
    }

    public void excluirPorMetaVenda(Sessao sessao, Long idMetaVendas) {
        getDao().excluirPorMetaVenda(sessao, idMetaVendas);
    }
}
