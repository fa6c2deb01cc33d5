/*
 * Reads per-hierarchy commission settings for a commission type through the rule pool and a
 * hierarchy DAO. It returns either every hierarchy entry of a type or the entry for one type and
 * hierarchy pair, with the arguments passed through unchanged.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoHierarquiaCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoHierarquiaDAO;

import java.util.List;

public class TipoComissaoHierarquiaRN extends TipoComissaoHierarquiaCommonRN {

    public TipoComissaoHierarquiaRN() {
        super(new TipoComissaoHierarquiaDAO());
    }

    /**
     * Pool-managed instance, cast to this class.
     */
    public static TipoComissaoHierarquiaRN getInstance() {
        return (TipoComissaoHierarquiaRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoHierarquiaRN.class);
    }

    @Override
    public TipoComissaoHierarquiaDAO getDao() {
        return (TipoComissaoHierarquiaDAO) super.getDao();
    }

    public List<TipoComissaoHierarquia> buscarHierarquiasPorTipoComissao(Long idTipoComissao) {
        return getDao().buscarHierarquiasPorTipoComissao(idTipoComissao);
    }
    
    public TipoComissaoHierarquia buscarComissaoPorTipoComissaoHierarquia(Long idTipoComissao, Long idHierarquia) {
        return getDao().buscarComissaoPorTipoComissaoHierarquia(idTipoComissao, idHierarquia);
    }
}
