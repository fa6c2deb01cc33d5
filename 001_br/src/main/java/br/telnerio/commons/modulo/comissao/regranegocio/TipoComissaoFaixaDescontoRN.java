/*
 * Reads discount-band commission settings for a commission type through the shared rule pool and a
 * dedicated DAO. It can return either all bands of a type or the single band matched to a given
 * discount percentage. How a percentage is matched to a band is decided by the DAO query.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaDesconto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoFaixaDescontoCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoFaixaDescontoDAO;

import java.math.BigDecimal;
import java.util.List;

public class TipoComissaoFaixaDescontoRN extends TipoComissaoFaixaDescontoCommonRN {

    public TipoComissaoFaixaDescontoRN() {
        super(new TipoComissaoFaixaDescontoDAO());
    }

    /**
     * Obtained from PoolRegraNegocio and cast to this class.
     */
    public static TipoComissaoFaixaDescontoRN getInstance() {
        return (TipoComissaoFaixaDescontoRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoFaixaDescontoRN.class);
    }

    @Override
    public TipoComissaoFaixaDescontoDAO getDao() {
        return (TipoComissaoFaixaDescontoDAO) super.getDao();
    }

    public List<TipoComissaoFaixaDesconto> buscarFaixasDescontoPorTipoComissao(Long idTipoComissao) {
        return getDao().buscarFaixasDescontoPorTipoComissao(idTipoComissao);
    }
    
    /**
     * Returns whatever one band the DAO resolves for the type and percentage, for example the band
     * a 7.5 percent discount falls into.
     */
    public TipoComissaoFaixaDesconto buscarTipoComissaoFaixaDescontoPorTipoComissao(Long idTipoComissao, BigDecimal percentualDesconto) {
        return getDao().buscarTipoComissaoFaixaDescontoPorTipoComissao(idTipoComissao, percentualDesconto);
    }
}
