/*
 * Deletes and loads commission-schedule product rows through AbstractDAO. Each object the base
 * class maps is then given the product's code and name, looked up by product id through
 * ProdutoCommonRN. Deletion filters on one column for a given schedule id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

public class TipoComissaoPautaProdutoCommonDAO extends AbstractDAO<TipoComissaoPautaProduto> {

    /**
     * Deletes every row whose filter column equals idTipoComissaoPauta, using the caller's session
     * so it joins that unit of work.
     */
    public void excluirProdutosPorTipoComissaoPauta(Sessao sessao, Long idTipoComissaoPauta) {
        excluir(sessao, new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissaoPauta));
    }

    @Override
    protected TipoComissaoPautaProduto getObjeto(Sql sql) {
        TipoComissaoPautaProduto tipoComissaoPautaProduto = super.getObjeto(sql);
        // A null result from the base mapping means no row, and it is returned unchanged without a
        // product lookup.
        if (tipoComissaoPautaProduto != null) {
            Produto produto = ProdutoCommonRN.getInstance().buscarPorId(tipoComissaoPautaProduto.getIdProduto());
            // A missing product leaves codigoProduto and nomeProduto untouched rather than failing
            // the load.
            if (produto != null) {
                tipoComissaoPautaProduto.setCodigoProduto(produto.getCodigo());
                tipoComissaoPautaProduto.setNomeProduto(produto.getNome());
            }
        }
        return tipoComissaoPautaProduto;
    }
}
