/*
 * Reads per-family commission settings for a commission type, either all families of the type or
 * the entry for one type and family pair. Both lookups delegate directly to the family DAO, which
 * is reached through the base class.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFamilia;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoFamiliaCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoFamiliaDAO;

import java.util.List;

public class TipoComissaoFamiliaRN extends TipoComissaoFamiliaCommonRN {

    public TipoComissaoFamiliaRN() {
        super(new TipoComissaoFamiliaDAO());
    }

    /**
     * Instance comes from PoolRegraNegocio.
     */
    public static TipoComissaoFamiliaRN getInstance() {
        return (TipoComissaoFamiliaRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoFamiliaRN.class);
    }

    @Override
    public TipoComissaoFamiliaDAO getDao() {
        return (TipoComissaoFamiliaDAO) super.getDao();
    }

    public List<TipoComissaoFamilia> buscarFamiliasPorTipoComissao(Long idTipoComissao) {
        return getDao().buscarFamiliasPorTipoComissao(idTipoComissao);
    }
    
    public TipoComissaoFamilia buscarComissaoPorTipoComissaoFamilia(Long idTipoComissao, Long idFamilia) {
        return getDao().buscarComissaoPorTipoComissaoFamilia(idTipoComissao, idFamilia);
    }
}
