package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoProduto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoProdutoCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoProdutoDAO;

import java.util.List;

public class TipoComissaoProdutoRN extends TipoComissaoProdutoCommonRN {

    public TipoComissaoProdutoRN() {
        super(new TipoComissaoProdutoDAO());
    }

    public static TipoComissaoProdutoRN getInstance() {
        return (TipoComissaoProdutoRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoProdutoRN.class);
    }

    @Override
    public TipoComissaoProdutoDAO getDao() {
        return (TipoComissaoProdutoDAO) super.getDao();
    }

    public List<TipoComissaoProduto> buscarProdutosPorTipoComissao(Long idTipoComissao) {
        return getDao().buscarProdutosPorTipoComissao(idTipoComissao);
    }

    public TipoComissaoProduto buscarComissaoPorTipoComissaoProduto(Long idTipoComissao, Long idProduto) {
        return getDao().buscarComissaoPorTipoComissaoProduto(idTipoComissao, idProduto);
    }
}
