/*
 * Reads profit-band commission settings for a commission type through the rule pool and its own
 * DAO. It can return all bands of a type or the band the DAO picks for a given profit percentage.
 * Both calls pass their arguments to the DAO unchanged.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaLucro;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoFaixaLucroCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoFaixaLucroDAO;

import java.math.BigDecimal;
import java.util.List;

public class TipoComissaoFaixaLucroRN extends TipoComissaoFaixaLucroCommonRN {

    public TipoComissaoFaixaLucroRN() {
        super(new TipoComissaoFaixaLucroDAO());
    }

    /**
     * Pool-managed instance, cast to this subclass.
     */
    public static TipoComissaoFaixaLucroRN getInstance() {
        return (TipoComissaoFaixaLucroRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoFaixaLucroRN.class);
    }

    @Override
    public TipoComissaoFaixaLucroDAO getDao() {
        return (TipoComissaoFaixaLucroDAO) super.getDao();
    }

    public List<TipoComissaoFaixaLucro> buscarFaixasLucroPorTipoComissao(Long idTipoComissao) {
        return getDao().buscarFaixasLucroPorTipoComissao(idTipoComissao);
    }
    
    /**
     * Band selection for the percentage happens in the DAO query; nothing here checks the range.
     */
    public TipoComissaoFaixaLucro buscarTipoComissaoFaixaLucroPorTipoComissao(Long idTipoComissao, BigDecimal percentualLucro) {
        return getDao().buscarTipoComissaoFaixaLucroPorTipoComissao(idTipoComissao, percentualLucro);
    }
}
