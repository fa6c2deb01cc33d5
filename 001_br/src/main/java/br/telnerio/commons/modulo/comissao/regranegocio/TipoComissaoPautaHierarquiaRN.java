/*
 * Reads hierarchy commission entries that hang under a price-schedule commission entry, not
 * directly under a commission type. TipoComissaoPautaRN uses the list lookup to fill each
 * schedule's hierarchies when a full load is requested.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaHierarquia;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoPautaHierarquiaCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoPautaHierarquiaDAO;

import java.util.List;

public class TipoComissaoPautaHierarquiaRN extends TipoComissaoPautaHierarquiaCommonRN {

    public TipoComissaoPautaHierarquiaRN() {
        super(new TipoComissaoPautaHierarquiaDAO());
    }

    /**
     * Instance is obtained from PoolRegraNegocio and cast.
     */
    public static TipoComissaoPautaHierarquiaRN getInstance() {
        return (TipoComissaoPautaHierarquiaRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoPautaHierarquiaRN.class);
    }

    @Override
    public TipoComissaoPautaHierarquiaDAO getDao() {
        return (TipoComissaoPautaHierarquiaDAO) super.getDao();
    }

    /**
     * Keyed by the schedule entry's own id, the value of tcp.getId() in TipoComissaoPautaRN, not
     * by the commission type id.
     */
    public List<TipoComissaoPautaHierarquia> buscarHierarquiasPorTipoComissaoPauta(Long idTipoComissaoPauta) {
        return getDao().buscarHierarquiasPorTipoComissaoPauta(idTipoComissaoPauta);
    }
    
    public TipoComissaoPautaHierarquia buscarComissaoPorTipoComissaoPautaHierarquia(Long idTipoComissaoPauta, Long idHierarquia) {
        return getDao().buscarComissaoPorTipoComissaoPautaHierarquia(idTipoComissaoPauta, idHierarquia);
    }
}
