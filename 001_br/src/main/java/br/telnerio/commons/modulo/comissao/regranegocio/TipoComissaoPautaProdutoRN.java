/*
 * Reads product commission entries that belong to one price-schedule commission entry.
 * TipoComissaoPautaRN calls the list lookup during a full load, and the pair lookup returns the
 * entry for one schedule and product.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaProduto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoPautaProdutoCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoPautaProdutoDAO;

import java.util.List;

public class TipoComissaoPautaProdutoRN extends TipoComissaoPautaProdutoCommonRN {

    public TipoComissaoPautaProdutoRN() {
        super(new TipoComissaoPautaProdutoDAO());
    }

    /**
     * Pool-managed instance, cast to this subclass.
     */
    public static TipoComissaoPautaProdutoRN getInstance() {
        return (TipoComissaoPautaProdutoRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoPautaProdutoRN.class);
    }

    @Override
    public TipoComissaoPautaProdutoDAO getDao() {
        return (TipoComissaoPautaProdutoDAO) super.getDao();
    }

    /**
     * The argument is a schedule entry id, so products are scoped to one schedule rather than to
     * the whole commission type.
     */
    public List<TipoComissaoPautaProduto> buscarProdutosPorTipoComissaoPauta(Long idTipoComissaoPauta) {
        return getDao().buscarProdutosPorTipoComissaoPauta(idTipoComissaoPauta);
    }
    
    public TipoComissaoPautaProduto buscarComissaoPorTipoComissaoPautaProduto(Long idTipoComissaoPauta, Long idProduto) {
        return getDao().buscarComissaoPorTipoComissaoPautaProduto(idTipoComissaoPauta, idProduto);
    }
}
