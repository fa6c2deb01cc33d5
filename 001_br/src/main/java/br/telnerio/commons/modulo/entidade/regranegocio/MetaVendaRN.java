/*
 * Business rules for sales goals, extending MetaVendaCommonRN with a MetaVendaDAO supplied at
 * construction and instances taken from PoolRegraNegocio. getDao narrows the inherited DAO to that
 * type.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.entidade.MetaVenda;
import br.telnerio.commons.domain.regranegocio.MetaVendaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.MetaVendaDAO;

import java.util.List;

public class MetaVendaRN extends MetaVendaCommonRN {

    public static MetaVendaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MetaVendaRN.class);
    }

    public MetaVendaRN() {
        super(new MetaVendaDAO());
    }

    @Override
    public MetaVendaDAO getDao() {
        return (MetaVendaDAO) super.getDao();
    }

    /**
     * Loads the seller's goals, updates each in place through atualizaMetaVenda and returns the
     * same list; a null result is returned as null.
     */
    public List<MetaVenda> buscaListaMetasVendaAtualizadas(Long idVendedor) throws UnicoMensagemUsuarioException {
        List<MetaVenda> listaMv = this.buscaMetasPorVendedor(idVendedor);

        if (listaMv != null) {
            for (MetaVenda mv : listaMv) {
                this.atualizaMetaVenda(mv);
            }
        }

        return listaMv;
    }
}
