/*
 * Builds a virtual grid column whose value comes from the PRECO_PRODUTO SQL function rather than
 * from a table column. The argument list holds the session's branch id plus two values that each
 * take one of two alternatives. One depends on PrecoProdutoRN's price-formation setting and the
 * other on whether the GESTAO_CUSTO_PRECO feature is licensed. The incoming column is ignored.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import evdemex.pojo.Tributacao;

public class ColunaCustomizavelPreco extends ColunaCustomizavelGrid {

    public ColunaCustomizavelPreco(Sessao sessao) {
        super(sessao, Tributacao.IiIIiiiiiiIiiI(""));
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
        // The empty parameter array is only a placeholder, replaced on the next statement by
        // setParametrosFuncao.
        ColunaSQL colunaRetorno = new ColunaSQL(Funcao.PRECO_PRODUTO,
                PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                Tributacao.IiIIiiiiiiIiiI(""),
                new Object[0]);
        // Argument order is positional: the second is the branch id, the fourth depends on
        // isBuscarPrecoFormacaoPrecoProduto, and the sixth depends on GESTAO_CUSTO_PRECO; both
        // switches are read on each call.
        colunaRetorno.setParametrosFuncao(new Object[]{PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            this.getSessao().getIdFilial(),
            Tributacao.IiIIiiiiiiIiiI(""),
            (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()
            ? PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
            : Tributacao.IiIIiiiiiiIiiI("")),
            PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
            ? Tributacao.IiIIiiiiiiIiiI("")
            : PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))});
        // Marking the column virtual and filterable lets the grid treat the computed price as a
        // column users can filter on.
        colunaRetorno.setVirtual(true);
        colunaRetorno.setPermitiFiltrarColunaCustomizavel(true);
        return colunaRetorno;
    }
}
